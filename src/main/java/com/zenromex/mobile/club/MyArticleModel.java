/*
 * Gson mapping for a paged list of articles, with a message, totals and one MyArticleBean per
 * entry. @SerializedName fixes each JSON key, so Java fields can be renamed freely while keys must
 * not change.
 */
package com.zenromex.mobile.club;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class MyArticleModel extends BaseModel {
	
	@SerializedName("message")
	public String message;
	
	/**
	 * Totals arrive as strings and are left unparsed here.
	 */
	@SerializedName("total")
	public String total;
	@SerializedName("totalpage")
	public String totalpage;
	
	@SerializedName("list")
	public List<MyArticleBean> list;


	public static class MyArticleBean extends BaseModel{
		@SerializedName("id")
		public String id;
		
		@SerializedName("title")
		public String title;
		
		@SerializedName("createtime")
		public String createtime;
		
		/**
		 * ArticleAdapter reads this list without a null check, so a row whose JSON lacks img fails
		 * to bind.
		 */
		@SerializedName("img")
		public List<String> img;
		@SerializedName("like_num")
		public String likeNum;
		@SerializedName("scan_num")
		public String scanNum;
		@SerializedName("is_rich")
		public String isRich;
		@SerializedName("topic_code")
		public String topicCode;
		@SerializedName("reply_num")
		public String replyNum;
		
		
		
		@SerializedName("user_info")
		public UserInfo userInfo;
		public class UserInfo{
			
			@SerializedName("user_id")
			public String userId;
			
			/**
			 * The JSON nickname and headicon keys feed userName and userHeadUrl.
			 */
			@SerializedName("nickname")
			public String userName;
			
			@SerializedName("headicon")
			public String userHeadUrl;
			
			@SerializedName("is_follow")
			public String isFollow;
		}
	
    
	}
	
}
