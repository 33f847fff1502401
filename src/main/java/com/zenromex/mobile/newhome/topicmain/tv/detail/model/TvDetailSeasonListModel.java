/*
 * Gson model for a paged list of episode entries: list holds ListEntity items, while total and
 * totalPage arrive as strings.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.search.model.ContentHeight;

import java.util.List;

public class TvDetailSeasonListModel extends BaseModel {

	@SerializedName("list")
	public List<ListEntity> list;
	@SerializedName("total")
	public String total;
	@SerializedName("totalPage")
	public String totalPage;

	/**
	 * period and is_book are parsed as ints, content_arr as a list of ContentHeight objects, and
	 * every other field as a string.
	 */
	public static class ListEntity extends BaseModel {

		@SerializedName("id")
		public String id;
		@SerializedName("dynamic_id")
		public String dynamicId;
		@SerializedName("last_dynamic_id")
		public String lastDynamicId;
		@SerializedName("name")
		public String name;
		@SerializedName("period")
		public int period;
		@SerializedName("program_id")
		public String program_id;
		@SerializedName("dynamics_code")
		public String dynamicsCode;
		@SerializedName("is_delete")
		public String is_delete;
		@SerializedName("title")
		public String title;
		@SerializedName("fire")
		public String fire;
		@SerializedName("video_image")
		public String video_image;
		@SerializedName("image")
		public String image;
		@SerializedName("logo")
		public String logo;
		@SerializedName("browse_per")
		public String browse_per;
		@SerializedName("time_text")
		public String time_text;
		@SerializedName("content")
		public String content;
		@SerializedName("content_arr")
		public List<ContentHeight> content_arr;
		@SerializedName("sub_number")
		public String subNumber;
		/**
		 * An int here, whereas TvInfoModel reads the same key as a string into isFollow.
		 */
		@SerializedName("is_book")
		public int isBook;
		@SerializedName("desc")
		public String desc;
		@SerializedName("look_number")
		public String lookNumber;
	}

}
