/*
 * Describes a target for the app to open: type holds one of the string codes below, and the other
 * fields carry what each target reads, which can be an encrypted id, an address, product details,
 * a category, a promotion id or a column id.
 */
package com.zenromex.mobile.wxapi;

import com.zenromex.mobile.club.model.BaseModel;

public class MiniProgramOpenAppModel extends BaseModel {
	// 小程序 跳 app
	public static final String SpecialSell = "0";// 特卖商品详情
	public static final String EqiupDetail = "1";// 专柜商品详情
	public static final String OpenVipDetail = "2";// 找人
	public static final String SubSell = "3";// 限时折扣
	public static final String FullSubtract = "4";// 首页精选
	public static final String DistributionSell = "5";// 超货详情
	public static final String BuyVip = "6";// 购买VIP
	public static final String EquipCategoryList = "7";// 专柜全部商品
	/**
	 * Both kill codes read promotion; by their comments, Seckill pairs it with encrypt_id and
	 * SecondKill with its own id.
	 */
	public static final String Seckill = "8";// 秒杀-用promotion、encrypt_id
	public static final String EquipQingDan = "9";// 清单
	public static final String Withdraw = "10";// 个人中心提现
	public static final String SecondKill = "11";// 秒杀-用promotion 对应的是新秒杀，用id

	public String type;
	public String encrypt_id;
	public String url;
	public EquipDetail equipDetail;
	public Category category;
	public Promotion promotion;
	public Coloums coloums;

	/**
	 * Only EquipDetail is static; Category, Promotion and Coloums are inner classes, so each of
	 * their instances is bound to an enclosing model.
	 */
	public static class EquipDetail {
		public String goodsId;
		public String goodsName;
		public String webViewUrl;
		public String image;
	}
	
	public class Category{
		public String type;
		public String id;
	}
	
	public class Promotion{
		public String id;
	}
	
	public class Coloums extends BaseModel{
	    public String id;
	}
}
