/*
 * Gson model for the selection home header response, holding three lists: columns with their
 * goods, evaluation entries, and star activities. Field names follow the JSON keys given in each
 * SerializedName annotation.
 */
package com.zenromex.mobile.newhome.selection;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.special.SpecialModel;

import java.util.List;

/**
 * @des 精选首页 集合类
 */
public class SelectionHomeHeaderModel2 extends BaseModel {
	
	/**
	 * The JSON key is spelled "coloums", and the Java names keep that spelling.
	 */
	@SerializedName("coloums")
	public List<ColoumsBean> coloums;
	@SerializedName("evaluation")
	public List<EvaluationBean> evaluation;
	/**
	 * Uses the same entry type that MingXingActiveInJingXuanAdapter casts its items to.
	 */
	@SerializedName("star_activity")
	public List<SpecialModel.ListEntity> starActivity;
	
	/**
	 * One column: a banner, a web link, and a list of goods. ZhongCaoInJingXuanHomeAdapter reads
	 * pv_log from this type without declaring it, so it comes from BaseModel.
	 */
	public static class ColoumsBean extends BaseModel{
		@SerializedName("id")
		public String id;
		@SerializedName("title")
		public String title;
		@SerializedName("banner_img")
		public String bannerImg;
		@SerializedName("weburl")
		public String weburl;
		@SerializedName("shareurl")
		public String shareurl;
		@SerializedName("coloums_goods")
		public List<ColoumsGoodsBean> coloumsGoods;
		
		public static class ColoumsGoodsBean extends BaseModel{
			@SerializedName("goods_sn")
			public String goodsSn;
			@SerializedName("original_img")
			public String originalImg;
			@SerializedName("goods_name")
			public String goodsName;
			@SerializedName("webview")
			public String webview;
			/**
			 * Kept as a String; the adapter prefixes it with "¥" for display.
			 */
			@SerializedName("shop_price")
			public String shop_price;
			@SerializedName("goods_id")
			public String goodsId;
		}
	}
	/**
	 * Unlike the other beans here, this one does not extend BaseModel.
	 */
	public static class EvaluationBean {
		@SerializedName("id")
		public String id;
		@SerializedName("type")
		public String type;
		@SerializedName("title")
		public String title;
		@SerializedName("short_desc")
		public String shortDesc;
		@SerializedName("topicview")
		public String topicview;
		@SerializedName("coloumtitle")
		public String coloumtitle;
		@SerializedName("jumpto")
		public String jumpto;
		@SerializedName("weburl")
		public String weburl;
		@SerializedName("shareurl")
		public String shareurl;
		@SerializedName("sharetitle")
		public String sharetitle;
		/**
		 * The "image" key maps to a list of image strings, not a single value.
		 */
		@SerializedName("image")
		public List<String> image;
		@SerializedName("shareimg")
		public String shareimg;
	}
}
