/*
 * Gson-mapped page of reply notifications, with the total and page counts as strings and one
 * ReplyBean per reply in info. ReplyMeAdapter binds these beans to rows and uses them to build the
 * comment-list request.
 */
package com.zenromex.mobile.newhome.sysmassage;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class ReplyMeModel extends BaseModel {
	
	@SerializedName("total")
	public String total;
	@SerializedName("total_page")
	public String totalPage;
	/**
	 * Arrives as a string, while ReplyMeAdapter.setNewNum takes an int.
	 */
	@SerializedName("new_num")
	public String newNum;
	@SerializedName("info")
	public List<ReplyBean> info;
	
	public static class ReplyBean extends BaseModel {
		/**
		 * ReplyMeAdapter passes this as the first-level comment id when opening the comment list.
		 */
		@SerializedName("reply_id")
		public String replyId;
		@SerializedName("user_id")
		public String userId;
		@SerializedName("nickname")
		public String nickname;
		@SerializedName("notice_content")
		public String noticeContent;
		@SerializedName("type")
		public String type;
		@SerializedName("object_name")
		public String objectName;
		@SerializedName("img")
		public String img;
		@SerializedName("topicid")
		public String topicid;
		@SerializedName("createtime")
		public String createtime;
		@SerializedName("headicon")
		public String headicon;
		@SerializedName("type_id")
		public String typeId;
		@SerializedName("object_id")
		public String objectId;
		@SerializedName("url")
		public String url;
		/**
		 * ReplyMeAdapter passes this, not objectId, as the comment list's object id.
		 */
		@SerializedName("code")
		public String code;
		@SerializedName("fromuser_id")
		public String fromuserId;
		/**
		 * The value "1" makes the adapter show the deleted toast instead of opening the comments.
		 */
		@SerializedName("obj_status")
		public String objStatus;
		
		/**
		 * Client-side flag that defaults to 0. setNewNum sets it to 1 for highlighted rows, and a
		 * row click resets it to 0.
		 */
		public int isNew;
	}
}
