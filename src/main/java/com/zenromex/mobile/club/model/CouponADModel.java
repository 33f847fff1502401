/*
 * Ad entry model whose String type is matched against the TYPE_ constants to choose a reaction.
 * JSON keys for annotated fields come from SerializedName, so renaming those Java fields keeps
 * their keys, while unannotated ones like mallinfo follow the field name.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;

/**
 * 优惠券，内购，积分兑换 页面上的大图广告接口,已全部改版，为广告(浮窗)
 * 1大图不用了
 * 2换接口
 * 3 模拟屏幕密度，偏移量根据这个比例换算
 *
 */
public  class CouponADModel extends BaseModel {
	
	/** 装备清单 */
	public static final String TYPE_QINGDAN = "10";
	/** device goods 装备信息 3，12 */
	public static final String TYPE_MALLINFO = "11";
	/** coupon 优惠券 12,原来weburl点击没反应 3 ，12*/
	public static final String TYPE_COUPON = "12";
	/**coupon_pack\11\item 礼包*/
	public static final String TYPE_GIFTBAG = "16";
	/** url跳转 */
	public static final String TYPE_URL = "3";
	/** 什么都不做 */
	public static final String TYPE_NOTHING = "0";
	
	/**
	 * No SerializedName here, so under Gson's default naming this maps to the JSON key mallinfo.
	 */
	public EquipEntity mallinfo;
	
	@SerializedName("paidAdInfo")
	public PaidAdModel paidAdInfo;
	
	@SerializedName("paidAd")
	public String paidAd; //是否付费广告位,0非付费，1付费
	
	@SerializedName("id")
    public String  id;
	
    @SerializedName("ad_id")
    public String ad_id;
    
	@SerializedName("image")
    public String imgUrl;
    
	/**
	 * type is a String, so compare it with equals against the TYPE_ constants, not with ==.
	 */
	@SerializedName("type")
    public String type;
	
	/**
	 * 换算后的偏移量
	 */
	public int offsetX,offsetY;
    
}
