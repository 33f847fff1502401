/*
 * Groups four lists read from one response: banners, aims, categories and recommendations. Each
 * entry type names its JSON keys through Gson annotations. Most entries share the images and
 * jumpto strings, and banners also carry a share type and an integer width and height.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveMainHeadBannerModel extends BaseModel {
	
	/**
	 * The keys "bannerLists" and "commendLists" are plural while the field bannerList is not, so
	 * renaming a field does not change which key is read.
	 */
	@SerializedName("bannerLists") public List<BannerListEntity> bannerList;
	@SerializedName("aimList") public List<AimListEntity> aimList;
	@SerializedName("cateList") public List<CateListEntity> cateList;
	@SerializedName("commendLists") public List<CommendListEntity> commendLists;
	
	public static class CateListEntity {
		@SerializedName("name") public String name;			// 名称
		@SerializedName("images") public String images;		// 缩略图
		@SerializedName("desc") public String desc;			// 描述
		@SerializedName("jumpto") public String jumpto;		// 跳转链接
	}

	public static class AimListEntity {
		@SerializedName("aim_id") public String aim_id;		// ID
		@SerializedName("name") public String name;			// 名称
		@SerializedName("images") public String images;		// 缩略图
		@SerializedName("desc") public String desc;			// 描述
		@SerializedName("jumpto") public String jumpto;		// 跳转链接
	}

	public static class CommendListEntity {
		/**
		 * type is an int here but a String in BannerListEntity, so a non-numeric type in this list
		 * fails to parse. location is filled from "short_title".
		 */
		@SerializedName("type") public int type;			// 类型 
		@SerializedName("short_title") public String location;	// 地点
		@SerializedName("images") public String images;		// 缩略图
		@SerializedName("title") public String title;			// 标题
		@SerializedName("jumpto") public String jumpto;		// 跳转链接 
	}
	
	public static class BannerListEntity {
		@SerializedName("type") public String type;			// 类型
		@SerializedName("share_type") public String share_type;	// 分享类型
		@SerializedName("images") public String images;		// 图片
		@SerializedName("jumpto") public String jumpto;	// 跳转链接
		@SerializedName("height") public int height;	// 模块高度
		@SerializedName("width") public int width;	// 模块宽度
	}
}
