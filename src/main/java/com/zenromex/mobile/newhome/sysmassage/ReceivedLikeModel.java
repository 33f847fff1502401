/*
 * Gson-mapped page of received-like notifications. The paging and new-count values arrive as
 * strings, and info holds one LikeBean per like, which ReceivedLikeAdapter binds to a row.
 */
package com.zenromex.mobile.newhome.sysmassage;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class ReceivedLikeModel extends BaseModel {
	
	@SerializedName("total_page")
	public String totalPage;
	/**
	 * Arrives as a string, whereas the adapter's setNewNum takes an int count.
	 */
	@SerializedName("new_num")
	public String newNum;
	@SerializedName("info")
	public List<LikeBean> info;
	
	public static class LikeBean extends BaseModel {
		@SerializedName("object_id")
		public String objectId;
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
		@SerializedName("headicon")
		public String headicon;
		@SerializedName("createtime")
		public String createtime;
		@SerializedName("fromuser_id")
		public String fromuserId;
		/**
		 * The adapter treats "1" as deleted content and refuses to open it.
		 */
		@SerializedName("obj_status")
		public String objStatus;
		
		/**
		 * Client-side flag that defaults to 0. A value of 1 paints the row highlighted; setNewNum
		 * sets it and a row click resets it to 0.
		 */
		public int isNew;
	}
}
