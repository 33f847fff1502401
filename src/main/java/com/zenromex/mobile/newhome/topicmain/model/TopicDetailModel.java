/*
 * Gson model for a topic detail response: info holds the topic's own fields, dynamic_user a list
 * of strings, user_id one id, and prize_info the prize block, which nests a GoodsInfo record.
 * Every field is filled from its @SerializedName key, and every scalar value is a string.
 */
package com.zenromex.mobile.newhome.topicmain.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class TopicDetailModel extends BaseModel {
	/**
	 * InfoModel, GoodsInfo and PrizeInfo are inner classes, so creating one with new needs an
	 * enclosing TopicDetailModel instance.
	 */
	public class InfoModel extends BaseModel{

		@SerializedName("id")
		public String id;

		@SerializedName("title")
		public String title;

		@SerializedName("user_name")
		public String user_name;

		@SerializedName("user_image")
		public String user_image;

		@SerializedName("follow")
		public String follow;

		@SerializedName("image")
		public String image;

		@SerializedName("short_desc")
		public String short_desc;

		@SerializedName("h5")
		public String h5;

		@SerializedName("join_num")
		public String join_num;

		@SerializedName("scan_num")
		public String scan_num;

		@SerializedName("hot_new_icon")
		public String hot_new_icon;

		/**
		 * Kept as a raw string, so callers compare its text instead of reading a boolean.
		 */
		@SerializedName("is_prize")
		public String is_prize;
	}

	public class GoodsInfo extends BaseModel{

		@SerializedName("goods_id")
		public String goods_id;

		@SerializedName("goods_name")
		public String goods_name;

		@SerializedName("goods_sn")
		public String goods_sn;

		@SerializedName("img_original")
		public String img_original;

		@SerializedName("webview")
		public String webview;

		@SerializedName("market_price")
		public String market_price;
	}

	public class PrizeInfo extends BaseModel{

		/**
		 * Times and prize_open are raw strings, and no parsing happens in this class.
		 */
		@SerializedName("put_prize_time")
		public String put_prize_time;

		@SerializedName("prize_title")
		public String prize_title;

		@SerializedName("end_time")
		public String end_time;

		@SerializedName("start_time")
		public String start_time;

		@SerializedName("prize_open")
		public String prize_open;

		@SerializedName("goods_name")
		public String goods_name;

		/**
		 * prize_user is a list of plain strings, not user records.
		 */
		@SerializedName("prize_user")
		public List<String> prize_user;

		@SerializedName("goods_info")
		public GoodsInfo goods_info;
	}

	@SerializedName("info")
	public InfoModel info;

	@SerializedName("dynamic_user")
	public List<String> dynamic_user;

	@SerializedName("user_id")
	public String user_id;

	@SerializedName("prize_info")
	public PrizeInfo prize_info;
}
