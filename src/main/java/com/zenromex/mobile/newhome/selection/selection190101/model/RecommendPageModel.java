/*
 * Gson model for the recommend page header: a notice string, fixed entries as Fixation objects,
 * and banner and advertise lists that both hold BannerBean items. AdvertiseBean is a separate
 * static nested type with its own ad fields and two nested info objects, ColoumsinfoBeanX and
 * MallinfoBeanX.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

public class RecommendPageModel extends BaseModel {
	
	@SerializedName("notice")
	public String notice;// 公告
	
	@SerializedName("fixation")
	public List<Fixation> fixation;
	
	@SerializedName("banner")
	public List<BannerBean> banner;
	
	@SerializedName("advertise")
	public List<BannerBean> advertise;
	
	/**
	 * Non-static inner type; each entry in fixation carries a title, an image and a type string.
	 */
	public class Fixation extends BaseModel{
		@SerializedName("title")
		public String title;
		@SerializedName("img")
		public String img;
		@SerializedName("type")
		public String type;
	}
	
	
	/**
	 * Every value, including height, width and weight, is held as a string, so sizes must be
	 * parsed before any arithmetic.
	 */
	public static class AdvertiseBean extends BaseModel{
		@SerializedName("id")
		public String id;
		@SerializedName("channel")
		public String channel;
		@SerializedName("cate_type")
		public String cateType;
		/**
		 * shareType reads the camelCase key shareType, while shar_type below reads share_type; the
		 * two fields are filled independently.
		 */
		@SerializedName("shareType")
		public String shareType;
		@SerializedName("parent_id")
		public String parentId;
		@SerializedName("main_goods_id")
		public String mainGoodsId;
		@SerializedName("ad_id")
		public String adId;
		@SerializedName("ad_title")
		public String adTitle;
		@SerializedName("title")
		public String title;
		@SerializedName("sub_title")
		public String subTitle;
		@SerializedName("image")
		public String image;
		@SerializedName("height")
		public String height;
		@SerializedName("width")
		public String width;
		@SerializedName("image_old")
		public String imageOld;
		@SerializedName("topicview")
		public String topicview;
		@SerializedName("type")
		public String type;
		@SerializedName("link")
		public String link;
		@SerializedName("images")
		public String images;
		@SerializedName("version")
		public String version;
		@SerializedName("weight")
		public String weight;
		@SerializedName("share_type")
		public String shar_type;
		@SerializedName("coloumsinfo")
		public ColoumsinfoBeanX coloumsinfo;
		@SerializedName("mallinfo")
		public MallinfoBeanX mallinfo;
		
		/**
		 * Column info nested under coloumsinfo; create_at and update_at stay as raw strings.
		 */
		public static class ColoumsinfoBeanX {
			
			@SerializedName("id") public String id;
			@SerializedName("coloums_sn") public String coloumsSn;
			@SerializedName("title") public String title;
			@SerializedName("is_show") public String isShow;
			@SerializedName("banner_img") public String bannerImg;
			@SerializedName("create_at") public String createAt;
			@SerializedName("update_at") public String updateAt;
			@SerializedName("weburl") public String weburl;
			@SerializedName("weight") public String weight;
		}
		
		/**
		 * Goods info nested under mallinfo; prices and stock stay as strings.
		 */
		public static class MallinfoBeanX {
			
			@SerializedName("goods_id") public String goodsId;
			@SerializedName("goods_sn") public String goodsSn;
			@SerializedName("goods_name") public String goodsName;
			@SerializedName("market_price") public String marketPrice;
			@SerializedName("goods_stocks") public String goodsStocks;
			@SerializedName("shop_price") public String shopPrice;
			@SerializedName("discount") public String discount;
			@SerializedName("original_img") public String originalImg;
			/**
			 * original_img and img_original are distinct keys, bound to originalImg and
			 * imgOriginal respectively.
			 */
			@SerializedName("img_original") public String imgOriginal;
			@SerializedName("price_name") public String priceName;
			@SerializedName("webview") public String webview;
			
			
		}
	}
}
