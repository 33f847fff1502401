/*
 * Gson mapping for a paged list of posts, where each MyDongTaiBean carries text, images, optional
 * video details, tags, an activity link and author info. Most values stay as strings straight from
 * JSON; isVideo is the only logic.
 */
package com.zenromex.mobile.club;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class MyDongTaiModel extends BaseModel{
	@SerializedName("message")
	public String message;
	
	@SerializedName("total")
	public String total;
	@SerializedName("totalpage")
	public String totalpage;
	
	@SerializedName("list")
	public List<MyDongTaiBean> list;


	public static class MyDongTaiBean extends BaseModel{
		@SerializedName("id")
		public String id;
		
		@SerializedName("content")
		public String content;
		
		/**
		 * Image size kept as text, so callers must parse it before any layout math.
		 */
		@SerializedName("img_height")
		public String imgHeight;
		
		@SerializedName("img_width")
		public String imgWidth;
    	
		@SerializedName("createtime")
		public String createtime;
    	
		@SerializedName("is_like")
		public String isLike;
    	
		@SerializedName("img")
		public List<String> img;
    	
		@SerializedName("headicon")
		public String headicon;
    	
		@SerializedName("type")
		public String type;
		
		@SerializedName("dynamic_type")
		public String dynamic_type; // 1视频
		
		@SerializedName("video_fileId")
		public String video_fileId;
		
		@SerializedName("video_url")
		public String video_url;
		
		@SerializedName("video_time")
		public String video_time;
		
		@SerializedName("video_size")
		public String video_size;
		
		@SerializedName("nickname")
		public String nickname;
    	
		/**
		 * Tags arrive both as this raw string and as the parsed tagList from the tag key; the two
		 * are not kept in sync here.
		 */
		@SerializedName("tagjson")
		public String tagjson;
    	
		@SerializedName("tag")
		public List<TagBean> tagList;
    	
		@SerializedName("user_id")
		public String userId;
    	
		@SerializedName("longlattext")
		public String longlattext;
    	
		@SerializedName("dynamics_code")
		public String dynamicsCode;
    	
		@SerializedName("like_num")
		public String likeNum;
    	
		@SerializedName("reply_num")
		public String replyNum;
    	
		@SerializedName("activity")
		public ActivityBean activity;
    	
		@SerializedName("user_info")
		public UserInfo userInfo;
		
		/**
		 * Stored as text and not interpreted by this class.
		 */
		@SerializedName("is_vertical")
		public String is_vertical;
		
		/**
		 * True only for the exact string "1"; null or any other value counts as not a video.
		 */
		public boolean isVideo()
		{
			return "1".equals(dynamic_type);
		}
		
		public int index;
		
		/**
		 * Unlike MyArticleModel's UserInfo, these fields keep the JSON key names.
		 */
		public class UserInfo extends BaseModel
		{
			@SerializedName("user_id")
			public String user_id;
			
			@SerializedName("nickname")
			public String nickname;
			
			@SerializedName("is_follow")
			public String is_follow;
			
			@SerializedName("headicon")
			public String headicon;
		}
		
		public static class TagBean
		{
			@SerializedName("link")
			public String link;
			
			/**
			 * Maps the tag_name key to title.
			 */
			@SerializedName("tag_name")
			public String title;
		}
		
		public static class ActivityBean extends BaseModel
		{
			@SerializedName("id")
			public String id;
	    	
			@SerializedName("title")
			public String title;
	    	
			@SerializedName("link")
			public String link;
		}
	}
}
