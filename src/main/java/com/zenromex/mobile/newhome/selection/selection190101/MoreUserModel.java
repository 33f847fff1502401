/*
 * Gson models for the more-users response: paging totals plus a list of recommended users, each
 * with avatar, nickname, follow flag, images, tags and a note.
 */
package com.zenromex.mobile.newhome.selection.selection190101;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class MoreUserModel extends BaseModel {

	@SerializedName("total")
	public String total;
	/**
	 * Kept as a string; MoreUserListActivity converts it with Common.string2int before handing it
	 * to Page.
	 */
	@SerializedName("total_page")
	public String totalPage;
	@SerializedName("recommend_list")
	public List<UserItem> recommendList;

	public static class UserItem extends BaseModel {

		@SerializedName("user_id")
		public String userId;
		@SerializedName("headicon")
		public String headicon;
		@SerializedName("nickname")
		public String nickname;
		@SerializedName("is_follow")
		public String isFollow;
		@SerializedName("dynamic_id")
		public String dynamicId;
		@SerializedName("images")
		public List<String> images;
		@SerializedName("user_tag")
		public List<UserTagBean> userTag;
		@SerializedName("note")
		public String note;

		public static class UserTagBean {

			@SerializedName("images")
			public String images;
			@SerializedName("name")
			public String name;
		}
	}
}
