/*
 * Maps one feed card from JSON through Gson and hands it to a multi-type RecyclerView adapter as a
 * MultiItemEntity. Fields for every card kind sit side by side: dynamic posts, videos, goods,
 * circles, users, ads, live, TV, talent and business cards. Only the fields present in the server
 * payload get filled. After deserialization, setItemTye must be called; it reads type (and, for
 * dynamic cards, dynamic_type) and stores one of the int constants in itemType, which getItemType
 * returns to the adapter so it can pick a layout. Until then itemType is 0, the value of MENU.
 * getGoodsGroupModelList turns the goods list into GoodsGroupModel rows.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.mine.model.AllExperienceListModel;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.newhome.activeline1902.model.ClubTagModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.selection.selection1911.model.CirCleMainListModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.CircleInfoModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.ReplyList;
import com.zenromex.mobile.newhome.topicmain.model.CircleDetailModel;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.search.model.ContentHeight;
import com.zenromex.mobile.util.Common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendModel extends BaseModel implements MultiItemEntity {
	
	/**
	 * Layout ids returned by getItemType. The values are not consecutive, and every one in this
	 * list is distinct, so a new constant must use an unused number. MENU shares 0 with the
	 * default value of itemType.
	 */
	public static final int MENU = 0; // 九宫格
	public static final int BANNER = 1;
	public static final int AD = 3; // 广告
	public static final int DYNAMIC = 4; // 动态
	public static final int TOPIC = 5; // 话题
	public static final int GOODS_COL0UM = 6; // 正常拍
	public static final int ACTIVITY_COLOUM = 7; // 精品赛事
	public static final int ON_THE_ROAD = 8; // 骑在路上
	public static final int REWARD = 9; // 清单
	public static final int THEME = 17; // 主题
	/**
	 * GOODS is 16 and THEME is 17 despite their order here; setItemTye maps "goods" and "theme" to
	 * them.
	 */
	public static final int GOODS = 16; // 商品
	public static final int NO_INTENT = 18; // 无意向
	public static final int DYNAMIC_VIDEO = 19; // 动态(视频)
	public static final int NEW_GOODS_COLOUM = 20;
	public static final int EMPTY_VIEW = 21;
	public static final int ARTICLE = 22;
	public static final int FOLLOW_ARTICLE = 25;
	public static final int FOLLOW_DYNAMIC = 23;
	public static final int FOLLOW_VIDEO = 24;
	public static final int FOLLOW_TOPIC = 32;
	public static final int RECOMMEND_ARTICLE = 33;
	public static final int RECOMMEND_DYNAMIC = 34;
	public static final int RECOMMEND_VIDEO = 35;
	public static final int RECOMMEND_QINGDAN = 39;
	public static final int RECOMMEND_AD = 37; // 推荐广告
	public static final int LOCATION_XIANGCE = 40; // 定位相册
	public static final int RECOMMEND_DYNAMIC_LINE = 41;
	public static final int RECOMMEND_LINE = 48;
	public static final int LS_USER_TIME = 49;
	public static final int LS_USER_EXPERIENCE = 50;
	public static final int LS_USER_LIVE = 51;
	public static final int FOLLOW_PEOPLE = 52; // 推荐的人
	public static final int FOLLOW_CIRCLE = 53; // 推荐的圈子
	public static final int FOLLOW_AD = 54; // 推荐广告
	public static final int TYPE_EXPLORE = 55; //发现
	public static final int TYPE_LIVE = 56; //直播
	public static final int TYPE_TALENT = 57; //达人
	public static final int TYPE_TV = 64; //TV
	public static final int TYPE_COMMUNITY = 65; //社区
	public static final int TYPE_BUSINESS = 66; //商家
	
	@SerializedName("content_arr")
	public List<ContentHeight> ContentArr;
	@SerializedName("img_width")
	public String imgWidth;
	@SerializedName("timelong")
	public String timelong;
	@SerializedName("scan_num")
	public String scan_num;
	@SerializedName("recall")
	public Recall recall;
	@SerializedName("location_id")
	public String location_id;
	public String followPage;
	
	@SerializedName("topic_code")
	public String topicCode;
	
	@SerializedName("category_tag")
	public String categoryTag;
	
	/**
	 * Gson calls this no-argument constructor when deserializing. Fields keep their defaults, and
	 * type stays null until the JSON or a caller sets it.
	 */
	public RecommendModel(){
		
	}
	
	/**
	 * Builds a dynamic card without JSON. The sixth argument is stored in dynamicsCode and the
	 * seventh in type, the field setItemTye switches on, so the seventh must be a type string such
	 * as "dynamic" and never null.
	 */
	public RecommendModel(List<String> img,String like,String reply,String isLike,String id,String type,String code,UserInfoBeanModel user_inf){
		this.img = img;
		this.likeNum = like;
		this.replyNum = reply;
		this.isLike = isLike;
		this.id = id;
		this.dynamicsCode = type;
		this.type = code;
		this.userInfo = user_inf;
	}
	
	/**
	 * Copies like, reply, image and author data from the dynamic of a full-screen video model and
	 * fixes type to "dynamic". When vm or vm.dynamic is null, every field keeps its default and
	 * type stays null, so a later setItemTye call would throw a NullPointerException on its string
	 * switch.
	 */
	public RecommendModel(VideoFullScreenModel vm){
		if(vm != null && vm.dynamic != null){
			this.img = vm.dynamic.appImg;
			this.originImg = vm.dynamic.originImg;
			this.likeNum = vm.dynamic.likeNum;
			this.replyNum = vm.dynamic.replyNum;
			this.isLike = vm.dynamic.likeStatus;
			this.id = vm.dynamic.id;
			this.type = "dynamic";
			this.userInfo = vm.dynamic.userInfo;
			this.dynamicsCode = vm.dynamic.dynamicsCode;
		}
	}
	
	public String is_delete;
	
	@SerializedName("details")
	private List<DetailsBean> details;
	
	/**
	 * Gson fills the X-suffixed fields from the plain id, title, link and img keys; price has no
	 * annotation, so its own field name serves as the key.
	 */
	public static class DetailsBean {

		@SerializedName("id")
		private String idX;
		private String price;
		@SerializedName("title")
		private String titleX;
		@SerializedName("link")
		private String linkX;
		@SerializedName("img")
		private String imgX;

		public String getIdX() {
			return idX;
		}

		public void setIdX(String idX) {
			this.idX = idX;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getTitleX() {
			return titleX;
		}

		public void setTitleX(String titleX) {
			this.titleX = titleX;
		}

		public String getLinkX() {
			return linkX;
		}

		public void setLinkX(String linkX) {
			this.linkX = linkX;
		}

		public String getImgX() {
			return imgX;
		}

		public void setImgX(String imgX) {
			this.imgX = imgX;
		}
	}
	
	
	
	/**
	 * This key matches the "user_list" type that setItemTye maps to FOLLOW_PEOPLE; likewise
	 * circle_list below pairs with FOLLOW_CIRCLE.
	 */
	@SerializedName("user_list")
	public List<CircleDetailModel.CircleRecommendUser> userList;
	
	@SerializedName("circle_list")
	public List<CirCleMainListModel.ListEntity> circle_list;
	
	@SerializedName("circle_info")
	public CircleInfoModel circle_info;
	
	@SerializedName("place")
	public String place; // 标签
	
	@SerializedName("style")
	public String style;
	
	@SerializedName("banner")
	public List<BannerBean> banner;
	
	@SerializedName("banner_img_new")
	public String bannerImgNew;
	@SerializedName("hot_new_icon")
	public String hot_new_icon;
	
	@SerializedName("tag_info")
	public TagInfo tag_info;
	@SerializedName("tags_info")
	public List<TagInfo> tag_infos;
	/**
	 * Holds the single tag read from tag_info and is also the element type of the tags_info list.
	 */
	public class TagInfo extends BaseModel{
		@SerializedName("id")
		public String id;
		@SerializedName("name")
		public String name;
		
	}
	
	public AllExperienceListModel experienceListNew;//	经历列表
	
	public AllExperienceListModel highLightListNew;//	高光列表
	
	public boolean noExperienceList = false;
	
	@SerializedName("route_title")
	public String route_title;//设计线路
		
	@SerializedName("prize_image")
	public String prize_image;//大池子参与奖品
	
	@SerializedName("is_prize")
	public String is_prize; // 是不是大池子
	
	@SerializedName("location_num")
	public String location_num;//定位相册照片数量
	
	public boolean isUserItem = false; // 用户列表
	
	public boolean isCircle = false;
	
	public boolean showMenu;
	
	@SerializedName("styleType")
	public String styleType;
	@SerializedName("circle_id")
	public String circle_id;
	@SerializedName("image")
	public String image; // 背景
	@SerializedName("corner_image")
	public String corner_image; // 角标
	@SerializedName("corner_title")
	public String corner_title; // 角标
	@SerializedName("join_num")
	public String join_num; // 参加人数
	@SerializedName("headicon")
	public List<String> headicon;
	
	/**
	 * The two non-default constructors copy a dynamic's id into this field.
	 */
	@SerializedName("id")
	public String id;
	@SerializedName("title")
	public String title;
	@SerializedName("link")
	public String link; //跳转链接
	@SerializedName("tab_list")
	public List<TabListBean> tabList;
	
	@SerializedName("look_number")
	public String look_number;
	
	@SerializedName("updateId")
	public String updateId;
	
	// 广告
	@SerializedName("advertise")
	public BannerBean advertise;
	
	// 商品
	@SerializedName("goods")
	public List<GoodsBean> goods;
	@SerializedName("goods_num")
	public String goods_num; //  商品个数
	
	// 文章
	@SerializedName("community")
	public List<CommunityBean> community;
	@SerializedName("dynamic_num")
	public String dynamic_num; //  动态个数
	
	// 动态
	@SerializedName("type")
	public String type;
	@SerializedName("images")
	public String images;
	@SerializedName("dynamics_id")
	public String dynamics_id;
	@SerializedName("user_id")
	public String user_id;
	/**
	 * These dynamic fields, together with id and type, are the ones the two non-default
	 * constructors fill; originImg is filled only by the video constructor.
	 */
	@SerializedName("user_info")
	public UserInfoBeanModel userInfo;
	@SerializedName("dynamic_type")
	public String dynamic_type; // 动态 dynamic 的属性
	@SerializedName("img")
	public List<String> img;
	@SerializedName("origin_image_show")
	public List<String> originImg;
	@SerializedName("dynamics_code")
	public String dynamicsCode;
	@SerializedName("like_num")
	public String likeNum;
	@SerializedName("reply_num")
	public String replyNum;
	@SerializedName("is_like")
	public String isLike;
	@SerializedName("is_rich")
	public String isRich;
	
	// 主题
	@SerializedName("cover_img")
	public String cover_img;
	
	@SerializedName("community_name")
	public String community_name; // 标签名
	
	@SerializedName("tags")
	public ClubTagModel.TagsBean tags;
	
	@SerializedName("content")
	public String content; // 内容
	
	@SerializedName("longlattext")
	public String longlattext;
	
	@SerializedName("images_type")
	public String images_type; //图片 | 直出图片 0 图片 | 1 直出图片
	
	@SerializedName("data_type")
	public String dataType;
	
	@SerializedName("img_type") // 区分视频和照片 0 img 1:video
	public String img_type;
	
	@SerializedName("img_count") // 图片数量
	public String img_count;
	
	// 视频
	
	@SerializedName("video_gif")
	public String video_gif;
	@SerializedName("video_size")
	public String video_size;
	@SerializedName("video_fileId")
	public String video_fileId;
	@SerializedName("video_url")
	public String video_url;
	@SerializedName("video_time")
	public String video_time;
	
	public VideoSendModel sendModel;
	
	@SerializedName("activity")
	public ActivityBean activity;
	
	
	
	public String cardId; // 知识卡片的id
	public String userName; // 用户昵称 留言版用
	
	@SerializedName("reply_list")
	public ReplyList reply_list;
	
	@SerializedName("img_height")
	public String imgHeight;
	
	@SerializedName("is_selected")
	public String is_selected;
	
	
	/**
	 * The keys tv, communityCard, daren and liveInfo match type strings that setItemTye maps to
	 * TYPE_TV, TYPE_COMMUNITY, TYPE_TALENT and TYPE_LIVE.
	 */
	@SerializedName("tv")
	public TvListBean tvListBean;
	@SerializedName("communityCard")
	public TopicListBean topicListBean;
	@SerializedName("daren")
	public TalentListBean talentListBean;
	@SerializedName("liveInfo")
	public LiveListBean liveListBean;
	public List<LiveBean> live;
	/**
	 * Filled from the business key, the same string that setItemTye maps to TYPE_BUSINESS.
	 */
	@SerializedName("business")
	public Business business;
	public class Business extends BaseModel{
		@SerializedName("id")
		public String id;
		@SerializedName("image")
		public String image;
		@SerializedName("title")
		public String title;
		@SerializedName("type")
		public String type;
		@SerializedName("url")
		public String url;
		@SerializedName("goods_img")
		public ArrayList<String> goodsImg;
	}
	
	
	
	
	/**
	 * Read by the multi-type adapter to pick a view. It returns whatever setItemTye last stored,
	 * or 0 (MENU) if setItemTye was never called.
	 */
	@Override
	public int getItemType() {
		return itemType;
	}
	
	/**
	 * Written by setItemTye; the field is public, so other code can also set it directly.
	 */
	public int itemType;
	
	/**
	 * Derives itemType from type with a string switch, so type must be non-null or a
	 * NullPointerException is thrown. Matching is exact and case-sensitive: "hightLight" must
	 * arrive spelled that way to become LS_USER_TIME. Calling it again after type changes
	 * recomputes itemType.
	 */
	public void setItemTye(){
		
		switch(type){
		case "dynamic":
			
			// Only dynamic cards look at dynamic_type; when Common.notEmpty rejects it, the card
			// falls back to RECOMMEND_DYNAMIC.
			if(Common.notEmpty(dynamic_type)){
				
				// The first step turns the dynamic_type string into a code: "0" gives 1, "1" gives
				// 2, "3" gives 3, "4" gives 4, and anything else gives -1.
				int i = 0;
				switch (dynamic_type){
				case "0":
					i = 1;
					break;
				case "1":
					i = 2;
					break;
				case "3":
					i = 3;
					break;
				case "4":
					i = 4;
					break;
				default:
					i = -1;
					break;
				}
				
				// The second step maps codes 3 and 4 to RECOMMEND_DYNAMIC_LINE (41) and all other
				// codes to RECOMMEND_DYNAMIC (34). For example, dynamic_type "4" yields 41, while
				// "2" becomes -1 and yields 34.
				switch (i){
				case 1:
					itemType = RECOMMEND_DYNAMIC;
					break;
				case 2:
					itemType = RECOMMEND_DYNAMIC;
					break;
				case 3:
				case 4:
					itemType = RECOMMEND_DYNAMIC_LINE;
					break;
				default:
					itemType = RECOMMEND_DYNAMIC;
					break;
				}
			}else{
				itemType = RECOMMEND_DYNAMIC;
			}
			
			break;
		case "user_list":
			itemType = FOLLOW_PEOPLE;
			break;
		case "circle_list":
			itemType = FOLLOW_CIRCLE;
			break;
			
		case "follow_banner":
			itemType = FOLLOW_AD;
			break;
			
		// "followDynamic" gets FOLLOW_DYNAMIC here, the same value the default branch gives to any
		// unlisted type.
		case "followDynamic":
			itemType = FOLLOW_DYNAMIC;
			break;
			
		case "activity_coloum":
			itemType = ACTIVITY_COLOUM;
			break;
		case "advertise":
			itemType = RECOMMEND_AD;
			break;
		// "community" maps to FOLLOW_TOPIC, while "topic" below maps to RECOMMEND_ARTICLE.
		case "community":
			itemType = FOLLOW_TOPIC;
			break;
		case "goods":
			itemType = GOODS;
			break;
		case "tab_activities":
			itemType = ON_THE_ROAD;
			break;
		case "goods_coloum":
			itemType = GOODS_COL0UM;
			break;
		
		case "theme":
			itemType = THEME;
			break;
		case "topic":
			itemType = RECOMMEND_ARTICLE;
			break;
		case "newGoodsColoums":
			itemType = NEW_GOODS_COLOUM;
			break;
			
		case "line":
			itemType = RECOMMEND_LINE;
			break;
			
		case "hightLight":
			itemType = LS_USER_TIME;
			break;
		case "experience":
			itemType = LS_USER_EXPERIENCE;
			break;
		case "live":
			itemType = LS_USER_LIVE;
			break;
			
		case "interest"://新版四大标签首页发现
			itemType = TYPE_EXPLORE;
			break;
		case "liveInfo"://新版四大标签首页直播
			itemType = TYPE_LIVE;
			break;
		case "daren"://新版四大标签首页达人
			itemType = TYPE_TALENT;
			break;
		case "tv"://新版四大标签首页TV
			itemType = TYPE_TV;
			break;
		case "communityCard"://新版四大标签首页社区
			itemType = TYPE_COMMUNITY;
			break;
		case "business":
			itemType = TYPE_BUSINESS;
			break;
		// Any type not listed above, including an empty string, renders as FOLLOW_DYNAMIC.
		default:
			itemType = FOLLOW_DYNAMIC;
		}
	}
	
	/**
	 * Element of tabList; tabImage is read from the tab_image key.
	 */
	public static class TabListBean extends BaseModel{
		@SerializedName("id")
		public String id;
		@SerializedName("tab_type")
		public String tab_type;
		@SerializedName("tab_image")
		public String tabImage;
	}
	
	
	public int videoRotation = -1;
	public int isContentOpen = 0;
	
	/**
	 * Starts at -1, which is below any valid list position.
	 */
	public int index = -1; // 可播放的index
	
	/**
	 * Returns null, not an empty list, when Common.isEmpty reports goods as null or empty, so
	 * callers must null-check the result. Otherwise it builds a new list with one GoodsGroupModel
	 * per GoodsBean, in the same order; for two goods the result has two rows.
	 */
	public List<GoodsGroupModel> getGoodsGroupModelList(){
		
		if(Common.isEmpty(goods)){
			return null;
		}
		
		List<GoodsGroupModel> tempList = new ArrayList<>();
		
		for(GoodsBean gb:goods){
			// goods_name fills both title and goodsName, and the icon comes from img_original
			// rather than original_img. shop_price becomes the shown price and market_price the
			// origin price; all are copied as strings with no parsing.
			GoodsGroupModel gg = new GoodsGroupModel();
			gg.title = gb.goods_name;
			gg.describe = gb.goods_brief;
			gg.discount_type = gb.discount_type;
			gg.ivIconUrl = gb.img_original;
			gg.tvPrice = gb.shop_price;
			gg.tvPriceOrigin = gb.market_price;
			gg.discount = gb.discount;
			gg.goodsName = gb.goods_name;
			gg.goodsId = gb.goods_id;
			gg.webView = gb.webview;
			gg.goodsSn = gb.goods_sn;
			gg.message = gb.message;
			
			tempList.add(gg);
		}
		
		return tempList;
		
	}
	
	public static class GoodsBean implements Serializable{
		
		private String goods_id;
		private String goods_sn;
		private String goods_name;
		private String market_price;
		private String discount_type;
		private String goods_brief;
		private String shop_price;
		private String original_img;
		private String goods_stocks;
		private String discount;
		private String price_name;
		private String webview;
		private String img_original;
		private String message; // 分享标题
		
		public String getGoods_id() {
			return goods_id;
		}
		
		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}
		
		public String getGoods_sn() {
			return goods_sn;
		}
		
		public void setGoods_sn(String goods_sn) {
			this.goods_sn = goods_sn;
		}
		
		public String getGoods_name() {
			return goods_name;
		}
		
		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}
		
		public String getMarket_price() {
			return market_price;
		}
		
		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}
		
		public String getDiscount_type() {
			return discount_type;
		}
		
		public void setDiscount_type(String discount_type) {
			this.discount_type = discount_type;
		}
		
		public String getGoods_brief() {
			return goods_brief;
		}
		
		public void setGoods_brief(String goods_brief) {
			this.goods_brief = goods_brief;
		}
		
		public String getShop_price() {
			return shop_price;
		}
		
		public void setShop_price(String shop_price) {
			this.shop_price = shop_price;
		}
		
		public String getOriginal_img() {
			return original_img;
		}
		
		public void setOriginal_img(String original_img) {
			this.original_img = original_img;
		}
		
		public String getGoods_stocks() {
			return goods_stocks;
		}
		
		public void setGoods_stocks(String goods_stocks) {
			this.goods_stocks = goods_stocks;
		}
		
		public String getDiscount() {
			return discount;
		}
		
		public void setDiscount(String discount) {
			this.discount = discount;
		}
		
		public String getPrice_name() {
			return price_name;
		}
		
		public void setPrice_name(String price_name) {
			this.price_name = price_name;
		}
		
		public String getWebview() {
			return webview;
		}
		
		public void setWebview(String webview) {
			this.webview = webview;
		}
		
		public String getImg_original() {
			return img_original;
		}
		
		public void setImg_original(String img_original) {
			this.img_original = img_original;
		}
		
		public String getMessage() {
			return message;
		}
		
		public void setMessage(String message) {
			this.message = message;
		}
	}
	
	/**
	 * Element of the community list; is_prize and is_prize_goods are kept as strings, not
	 * booleans.
	 */
	public static class CommunityBean extends BaseModel{
		
		@SerializedName("id")
		public String id;
		@SerializedName("join_num")
		public String join_num;
		@SerializedName("title")
		public String title;
		@SerializedName("icon_img")
		public String icon_img;
		@SerializedName("top_image")
		public String topImage;
		@SerializedName("short_desc")
		public String shortDesc;
		@SerializedName("headicon")
		public List<String> headicon;
		@SerializedName("is_prize")
		public String is_prize; // 是否为首页大池子
		@SerializedName("hot_new_icon")
		public String hot_new_icon;
		@SerializedName("link")
		public String link; //跳转链接
		@SerializedName("scan_num")
		public String scan_num;//文章查看人数
		
		@SerializedName("is_prize_goods")
		public String is_prize_goods; // 与商品关联
	}
	
	/**
	 * The object under the activity key; its fields stay null when the key is absent.
	 */
	public static class ActivityBean extends BaseModel {
		
		@SerializedName("id")
		public String id;
		@SerializedName("title")
		public String title;
		@SerializedName("link")
		public String link;
		@SerializedName("hot_new_icon")
		public String hot_new_icon;
	}
	
	/**
	 * Data read from the recall key; every field is a string, including index and page.
	 */
	public class Recall implements Serializable{
		public String id;
		public String origin_id;
		public String origin;
		public String origin_name;
		public String index;
		public String place;
		public String page;
	}
}
