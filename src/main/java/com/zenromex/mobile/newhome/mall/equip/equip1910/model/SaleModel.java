/*
 * Gson-mapped page of brand sale sites. It holds totals as strings plus a list of sites, each with
 * brand id, type, name, entrance, start and end times, cover, brief, URL, admin fields, weight,
 * delete and recommend flags, diff_time and time_status.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class SaleModel extends BaseModel {

	/**
	 * totalNum and totalPage are strings, so paging logic must parse them and handle null when a
	 * key is missing.
	 */
	@SerializedName("total_num")
	public String totalNum;
	@SerializedName("total_page")
	public String totalPage;
	@SerializedName("list")
	public List<ListBean> list;

	public static class ListBean extends BaseModel {

		@SerializedName("id")
		public String id;
		@SerializedName("brand_id")
		public String brandId;
		@SerializedName("brand_site_type")
		public String brandSiteType;
		@SerializedName("brand_site_name")
		public String brandSiteName;
		@SerializedName("brand_site_entrance")
		public String brandSiteEntrance;
		@SerializedName("brand_site_starttime")
		public String brandSiteStarttime;
		@SerializedName("brand_site_endtime")
		public String brandSiteEndtime;
		@SerializedName("brand_site_brief")
		public String brandSiteBrief;
		@SerializedName("brand_site_url")
		public String brandSiteUrl;
		@SerializedName("admin_id")
		public String adminId;
		@SerializedName("admin_name")
		public String adminName;
		@SerializedName("weight")
		public String weight;
		/**
		 * is_delete is kept as text, and nothing here filters deleted entries out of list.
		 */
		@SerializedName("is_delete")
		public String isDelete;
		@SerializedName("brand_site_cover")
		public String brandSiteCover;
		@SerializedName("brand_site_recommend")
		public String brandSiteRecommend;
		@SerializedName("brand_site_createtime")
		public String brandSiteCreatetime;
		@SerializedName("diff_time")
		public String diffTime;
		@SerializedName("time_status")
		public String timeStatus;
	}
}
