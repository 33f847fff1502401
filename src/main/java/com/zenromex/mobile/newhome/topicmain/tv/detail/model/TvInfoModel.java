/*
 * Gson model for a TV program page, grouping videoInfo, userInfo, programInfo and videoGoods, each
 * parsed from its own key.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;

import java.util.List;

public class TvInfoModel extends BaseModel {
	public static class ProgramInfoEntity extends BaseModel {
		@SerializedName("id")
		public String id;
		@SerializedName("name")
		public String name;
		/**
		 * The logo key fills logoUrl, and is_book below fills isFollow, so code sees only the Java
		 * names.
		 */
		@SerializedName("logo")
		public String logoUrl;
		@SerializedName("desc")
		public String desc;
		@SerializedName("is_book")
		public String isFollow;
		@SerializedName("sub_number")
		public String subNumber;
		@SerializedName("intro")
		public String intro;
	}

	/**
	 * Pairs a goods_number string with a list of goods entries, each of which reads shop_price
	 * into goodsPrice.
	 */
	public static class VideoGoodsEntity extends BaseModel {
		@SerializedName("goods_number")
		public String goodsNumber;
		@SerializedName("list")
		public List<ListEntity> list;

		public static class ListEntity extends BaseModel {
			@SerializedName("goods_id")
			public String goodsId;
			@SerializedName("original_img")
			public String originalImg;
			@SerializedName("goods_name")
			public String goodsName;
			@SerializedName("shop_price")
			public String goodsPrice;
			@SerializedName("market_price")
			public String marketPrice;

			public String allGoodsNumber; // 装备的总商品数量
		}
	}
	@SerializedName("videoInfo")
	public VideoInfoModel videoInfo;

	@SerializedName("userInfo")
	public UserInfoBeanModel userInfo;
	@SerializedName("programInfo")
	public ProgramInfoEntity programInfo;
	@SerializedName("videoGoods")
	public VideoGoodsEntity videoGoods;
}
