/*
 * Carries a banner list and a recommendation list. Each entry is an image with a link and a string
 * type.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveMainHeadNewModel extends BaseModel{
	
	@SerializedName("bannerList")
	public List<BannerListEntity> bannerList;
	@SerializedName("commendList")
	public List<CommendListEntity> commendList;
	
	
	public static class CommendListEntity{
		@SerializedName("images")
		public String images;
		@SerializedName("jumpto")
		public String jumpto;
		@SerializedName("type")
		public String type;  // 类型
	}
	
	public static class BannerListEntity{
		@SerializedName("images")
		public String images;
		/**
		 * Banners take their link from a "url" key, while recommendations use "jumpto".
		 */
		@SerializedName("url")
		public String url;
		@SerializedName("type")
		public String type;  // 类型
	}
}
