/*
 * Receives search results in one object. It holds several typed lists (goods, topics, activities,
 * users, routes, community posts, circles, recommendations), brand and child-store headers, and
 * paging totals. Inner classes describe the row shapes, and Gson @SerializedName maps the
 * snake_case keys onto them. hasList maps a numeric type code to one list and reports whether that
 * list has rows. getDynamicPictureModelList marks each recommendation row's item type before
 * handing the list back.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.newhome.model.GoodsBean;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationListModel;
import com.zenromex.mobile.util.Common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索_乱
 *
 */
public class SearchModelNew extends BaseModel{
	
	
	/**
	 * Id, link and image of the child store that comes under the childstore key.
	 */
	public class ChildStoreBean extends BaseModel{
		@SerializedName("id")
		public String id;
		@SerializedName("url")
		public String url;
		@SerializedName("image")
		public String image;
	}


	/**
	 * Topic row of topiclist. Here id is an int while category, clubId and userId are strings, so
	 * the JSON values for id must parse as integers.
	 */
	public class TypeTopic extends BaseModel{
		@SerializedName("id")
		public int id;
		
		@SerializedName("nickname")
		public String nickname;
		
		@SerializedName("category")
		public String category;
		
		@SerializedName("activity_code")
		public String activityCode;
		
		@SerializedName("title")
		public String title;
		
		@SerializedName("content")
		public String content;
		
		@SerializedName("club_id")
		public String clubId;
		
		@SerializedName("clubname")
		public String clubname;
		
		@SerializedName("images")
		public String images;
		
		@SerializedName("createdate")
		public String createdate;
		
		@SerializedName("webview")
		public String webview;
		
		@SerializedName("user_id")
		public String userId;
	}

	/**
	 * Club row whose width and height are ints; unlike the other row types here, it does not
	 * extend BaseModel.
	 */
	public class TypeClub{
		@SerializedName("city")
		public String city;
		
		@SerializedName("catename")
		public String catename;
		
		@SerializedName("image")
		public String image;
		
		@SerializedName("width")
		public int width;
		
		@SerializedName("title")
		public String title;
		
		@SerializedName("id")
		public int id;
		
		@SerializedName("height")
		public int height;
		
		@SerializedName("cate_id")
		public String cateId;
		
		@SerializedName("cityname")
		public String cityname;
	}
	
	/**
	 * Activity row of activitylist. Prices, trip days and times are kept as strings, width and
	 * height as ints, and category as an int, unlike TypeTopic where category is text.
	 */
	public class TypeActive extends BaseModel{
		
		@SerializedName("id")
		public int id;
		
		@SerializedName("category")
		public int category;
		
		@SerializedName("club_id")
		public String club_id;
		
		@SerializedName("catename")
		public String catename;
		
		@SerializedName("catedesc")
		public String catedesc;
		
		@SerializedName("original_price")
		public String originalPrice;
		
		@SerializedName("backgroudcolor")
		public String backgroudcolor;
		
		@SerializedName("activity_code")
		public String activityCode;
		
		@SerializedName("title")
		public String title;
		
		@SerializedName("trip_days")
		public String tripDays;
		
		@SerializedName("cityname")
		public String cityname;
		
		@SerializedName("image")
		public String image;
		
		@SerializedName("price")
		public String price;
		
		@SerializedName("show_tuan")
		public String show_tuan;//是否显示团购标记
		
		@SerializedName("show_qi")
		public String show_qi;//是否显示期
		
		@SerializedName("width")
		public int width;
		
		@SerializedName("min_price")
		public String minPrice;
		
		@SerializedName("height")
		public int height;
		
		@SerializedName("batch_count")
		public String batchCount;
		
		@SerializedName("tourtime")
		public String tourtime;
		
		@SerializedName("images")
		public String images;
		
		/**
		 * Declared as List<Object>, so Gson fills the entries with generic maps, lists, strings or
		 * numbers rather than a typed model.
		 */
		@SerializedName("tags")
		public List<Object> tags;
		
		public String webview;
		
		@SerializedName("starttime_intval")
		public String starttime_intval;
		
		@SerializedName("club_info")
		public ClubInfo club_info;
		
		/**
		 * Short club summary read from club_info inside an activity row; it declares Serializable
		 * itself.
		 */
		public class ClubInfo implements Serializable{
			
			@SerializedName("id")
			public String id;
			@SerializedName("title")
			public String title;
			@SerializedName("image")
			public String image;
			
		}
	}
	
	/**
	 * User row of userlist; every field comes from UserInfo.
	 */
	public class TypeUser extends UserInfo{}
	
	@SerializedName("status")
	public String status;
	
	/**
	 * Route rows arrive under the plain key list and reuse the destination list's row model.
	 */
	@SerializedName("list")
	public ArrayList<DestinationListModel.ListModel> lineList;
	
	@SerializedName("communitylist")
	public ArrayList<DynamicActiveModel.CommunitylistEntity> communitylist;
	@SerializedName("circle_list")
	public ArrayList<DynamicActiveModel.CircleList> circle_list;
	@SerializedName("childstore")
	public ChildStoreBean childstore;
	
	/**
	 * Has no annotation, so it binds to the key equiplist; hasList(0) checks this list.
	 */
	public ArrayList<GoodsBean> equiplist;
	/**
	 * Recommendation rows under the key recommend. Read them through getDynamicPictureModelList so
	 * each row's item type gets set.
	 */
	@SerializedName("recommend")
	public ArrayList<RecommendModel> dynamicsList;
	
	@SerializedName("brandinfo")
	public BrandinfoBean brandinfo;
	
	/**
	 * Static, unlike the other nested classes, so it can be created without an enclosing
	 * SearchModelNew instance.
	 */
	public static class BrandinfoBean extends BaseModel {
		@SerializedName("brand_id")
		public String brandId;
		@SerializedName("brand_name")
		public String brandName;
		@SerializedName("brand_logo")
		public String brandLogo;
		@SerializedName("short_desc")
		public String shortDesc;
		@SerializedName("goods_num")
		public String goodsNum;
		@SerializedName("brand_banner")
		public String brandBanner;
	}
	
	public int totalPage;
	
	
	/**
	 * Returns null rather than an empty list when Common.isEmpty judges the list empty, so callers
	 * must null-check. Otherwise it calls setItemTye on every row, which changes the stored rows
	 * themselves, and returns the same list object.
	 */
	public List<RecommendModel> getDynamicPictureModelList() {
		if (Common.isEmpty(dynamicsList)) return null;
		for (RecommendModel d : dynamicsList) {
			d.setItemTye();
		}
		return dynamicsList;
	}

	public int getTotalPage() {
		return totalPage;
	}
	
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	
	public int total;
	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<TypeTopic> topiclist;

	/**
	 * Getters and setters hand over and replace the list references directly; no copies are made.
	 */
	public ArrayList<TypeTopic> getTopiclist() {
		return topiclist;
	}

	public void setTopiclist(ArrayList<TypeTopic> topiclist) {
		this.topiclist = topiclist;
	}
	
	public ArrayList<GoodsBean> getEquiplist() {
		return equiplist;
	}

	public void setEquiplist(ArrayList<GoodsBean> equiplist) {
		this.equiplist = equiplist;
	}

	public ArrayList<TypeActive> activitylist;
	
	public ArrayList<TypeUser> userlist;

	public ArrayList<TypeActive> getActivitylist() {
		return activitylist;
	}

	public ArrayList<DestinationListModel.ListModel> getLineList() {
		return lineList;
	}

	public void setLineList(ArrayList<DestinationListModel.ListModel> lineList) {
		this.lineList = lineList;
	}

	public void setActivitylist(ArrayList<TypeActive> activitylist) {
		this.activitylist = activitylist;
	}

	public ArrayList<TypeUser> getUserlist() {
		return userlist;
	}

	public void setUserlist(ArrayList<TypeUser> userlist) {
		this.userlist = userlist;
	}
	
	/**
	 * Type codes: 0 goods, 1 topics, 6 activities, 3 users. Any other code falls through to false.
	 * For example, hasList(6) with two activities gives true, and hasList(2) gives false whatever
	 * the lists hold.
	 */
	public boolean hasList(int type) {
		
		switch (type) {
		case 0:
			return !Common.isEmpty(equiplist);
		case 1:
			return !Common.isEmpty(topiclist);
		case 6:
			return !Common.isEmpty(activitylist);
		case 3:
			return !Common.isEmpty(userlist);
		}
		return false;
	}
	
	// 需要的话直接写需要的字段
	public class Dynamic extends BaseModel {

		/**
		 * The fields are package-private with no accessors, so only code in this package reads
		 * them; Gson sets them by reflection.
		 */
		@SerializedName("id")
		String id;

		@SerializedName("dynamic_type")
		String dynamic_type;
		@SerializedName("content")
		String content;
		@SerializedName("img")
		String img;
		@SerializedName("video_url")
		String video_url;
		@SerializedName("video_fileId")
		String video_fileId;
		@SerializedName("video_time")
		String video_time;
		@SerializedName("is_like")
		String is_like;
		@SerializedName("img_num")
		String img_num;
		@SerializedName("like_num")
		String like_num;
		/** 是否是精选*/
		@SerializedName("is_selected")
		String is_selected;
		@SerializedName("user_info")
		UserInfoBeanModel user_info;
		@SerializedName("img_width")
		String img_width;
		@SerializedName("img_height")
		String img_height;
		@SerializedName("video_size")
		String video_size;
	}
}
