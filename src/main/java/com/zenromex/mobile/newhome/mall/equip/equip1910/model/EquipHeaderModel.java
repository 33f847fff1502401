/*
 * Gson-mapped header data for the equipment mall page: search and hot words, HTML fragments, two
 * banner lists, channel entries, notices, ranking lists with their modules, and brand
 * recommendations. The nested types are static, so each can be created without an EquipHeaderModel
 * instance. ChannelAccessEntity and NoticeListEntity implement MultiItemEntity, so they can feed
 * multi-type adapters directly.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

public class EquipHeaderModel extends BaseModel {

	@SerializedName("search_words")
	public String searchWords;
	@SerializedName("hot_words")
	public String hotWords;
	@SerializedName("guarantee_url")
	public String guaranteeUrl;
	@SerializedName("tophtml")
	public String tophtml;
	@SerializedName("midhtml")
	public String midhtml;
	/**
	 * The key banner_list fills brandBanner, while sale_banner_list fills banner, so code reading
	 * these must go by the key and not by the field name.
	 */
	@SerializedName("banner_list")
	public List<BannerBean> brandBanner;
	@SerializedName("sale_banner_list")
	public List<BannerBean> banner;
	@SerializedName("channel_access")
	public List<ChannelAccessEntity> channelAccess;
	@SerializedName("notice_list")
	public List<NoticeListEntity> noticeList;
	@SerializedName("toprank_list")
	public List<ToprankListEntity> toprankList;
	@SerializedName("brand_recommend_list")
	public List<BrandRecommendListEntity> brandRecommendList;


	public static class NoticeListEntity extends BaseModel implements MultiItemEntity {

		@SerializedName("id")
		public String id;
		@SerializedName("title")
		public String title;
		@SerializedName("type")
		public String type;
		@SerializedName("totype")
		public String totype;

		/**
		 * Always 0, so every notice uses the same view type.
		 */
		@Override
		public int getItemType() {
			return 0;
		}
	}

	public static class ToprankListEntity extends BaseModel {

		@SerializedName("id")
		public String id;
		@SerializedName("rank_name")
		public String rankName;
		@SerializedName("short_desc")
		public String shortDesc;
		/**
		 * weight arrives as a string, so any ordering by it needs the caller to parse it as a
		 * number first.
		 */
		@SerializedName("weight")
		public String weight;
		@SerializedName("module_list")
		public List<ModuleList> moduleList;

		public static class ModuleList extends BaseModel {
			@SerializedName("image")
			public String image;
			@SerializedName("type")
			public String type;
			@SerializedName("jumpto")
			public String jumpto;
			/**
			 * Filled from the JSON key url.
			 */
			@SerializedName("url")
			public String webviewUrl;
		}
	}

	public static class BrandRecommendListEntity extends BaseModel {

		@SerializedName("id")
		public String id;
		@SerializedName("brand_id")
		public String brandId;
		@SerializedName("brand_site_entrance")
		public String brandSiteEntrance;
		@SerializedName("brand_site_type")
		public String brandSiteType;
		@SerializedName("brand_site_name")
		public String brandSiteName;
		@SerializedName("brand_site_starttime")
		public String brandSiteStarttime;
		@SerializedName("brand_site_endtime")
		public String brandSiteEndtime;
		@SerializedName("brand_site_brief")
		public String brandSiteBrief;
		/**
		 * diff_time is a string, so any countdown built on it must convert it first.
		 */
		@SerializedName("diff_time")
		public String diffTime;
	}
}
