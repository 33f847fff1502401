/*
 * Gson-mapped response for the list page, holding the banner size and image, the share texts, and
 * a list of ListEntity records that each describe one card. It implements ShareInterface by
 * returning bannerImages, share_title, share_desc and shareUrl. The other interface methods return
 * fixed 0 or null, and setStick does nothing. getTotalPage returns 1, so the data counts as a
 * single page.
 */
package com.zenromex.mobile.newhome.special;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;

import java.util.List;

//专题列表页
public class SpecialModel extends BaseModel implements ShareInterface
{

	@SerializedName("banner_height")
	public int bannerHeight;

	@SerializedName("list")
	public List<ListEntity> list;

	@SerializedName("banner_width")
	public int bannerWidth;

	@SerializedName("banner_images")
	public String bannerImages;

	/**
	 * One card. The adapter displays its title, dates, batch count, prices, trip days, category
	 * name, city name and image, and uses category and id to open the entry.
	 */
	public static class ListEntity extends BaseModel
	{

		@SerializedName("category")
		public int category;

		@SerializedName("width")
		public int width;

		@SerializedName("images")
		public String images;

		/**
		 * Kept as a string and shown exactly as received, with no number formatting.
		 */
		@SerializedName("min_price")
		public String minPrice;

		@SerializedName("trip_days")
		public String tripDays;

		@SerializedName("activity_code")
		public String activityCode;

		@SerializedName("height")
		public int height;

		/**
		 * A string in the JSON; the adapter converts it with Common.string2int before opening the
		 * entry.
		 */
		@SerializedName("id")
		public String id;
		
		//出团时间 starttimeIntval
		@SerializedName("starttime_intval")
		public String starttimeIntval;
		
		//批次 batchCount
		@SerializedName("batch_count")
		public String batchCount;
		
		//标题 title
		@SerializedName("title")
		public String title;
		
		@SerializedName("harddesc")
		public String harddesc;
		
		//原价 original_price
		@SerializedName("original_price")
		public String originalPrice;
		
		//分类 catename
		@SerializedName("catename")
		public String catename;
		
		@SerializedName("setcityname")
		public String setcityname;
	}

	@SerializedName("share_url")
	public String shareUrl;

	@SerializedName("share_desc")
	public String share_desc;
	
	@SerializedName("share_title")
	public String share_title;
	
	@Override
	public String getImageUrl() {
		return bannerImages;
	}

	@Override
	public String getTitle() {
		return share_title;
	}

	@Override
	public String getShareTxt() {
		return share_desc;
	}

	@Override
	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * Always one page, which matches the activity's footer refresh loading nothing more.
	 */
	public int getTotalPage() {
		return 1;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getClubId() {
		return null;
	}

	@Override
	public String getCategory() {
		return null;
	}

	@Override
	public String getTopicId() {
		return null;
	}

	@Override
	public String getNewActive() {
		return null;
	}

	@Override
	public String getIsJoin() {
		return null;
	}

	@Override
	public String getStick() {
		return null;
	}

	@Override
	public void setStick(String stick) {

	}

	@Override
	public int getVisibleWeChat() {
		return 0;
	}

}
