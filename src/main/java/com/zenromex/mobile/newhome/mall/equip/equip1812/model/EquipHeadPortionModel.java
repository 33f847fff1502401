/*
 * Gson model for the header payload of the equipment channel page. It holds top and middle ad
 * strings, three title strings, a guarantee URL, search words and a notice. It also holds banners,
 * channel entries, outdoor guide blocks with their goods, the cart count, a bargain block and
 * activity-area tiles. Every field is public and is filled by the key in its @SerializedName
 * annotation.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.ChannelAccessEntity;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;

import java.util.List;

public class EquipHeadPortionModel extends BaseModel
{
    //头部广告
    @SerializedName("tophtml")
    public String tophtml;
    
    //中部广告
    @SerializedName("midhtml")
    public String midhtml;
    
    /**
     * A non-static inner class, so each instance is tied to an enclosing EquipHeadPortionModel. It
     * carries the title strings under the keys first, second and third.
     */
    public class TitleName{
    	
    	@SerializedName("first")
		public String first;
		
		@SerializedName("second")
		public String second;
		
		@SerializedName("third")
		public String third;
		
    }
    
    @SerializedName("title")
    public TitleName title;
    
    @SerializedName("guarantee_url")
    public String guaranteeUrl;

    @SerializedName("search_words")
    public String searchWords;

    @SerializedName("notice")
    public String notice;

    @SerializedName("banner")
    public List<BannerBean> banner;

    @SerializedName("channel_access")
    public List<ChannelAccessEntity> channelAccess;

    @SerializedName("outdoor_guide")
    public List<OutdoorGuideEntity> outdoorGuide;

    /**
     * The cart count arrives as a String, so callers must parse it before doing arithmetic.
     */
    @SerializedName("cartnum")
    public String cartnum;

    @SerializedName("bargain_list")
    public BargainListEntity bargainList;

    @SerializedName("activity_area")
    public List<ActivityAreaEntity> activityArea;

	/**
	 * One outdoor-guide block. coverImg is a list of image strings, and the goods for the block
	 * sit one level down, under list.goodslist.
	 */
	public static class OutdoorGuideEntity extends BaseModel {

		@SerializedName("type")
		public String type;

		@SerializedName("cover_img")
		public List<String> coverImg;

		@SerializedName("title")
		public String title;

		@SerializedName("id")
		public String id;

		@SerializedName("list")
		public ListEntity list;

		@SerializedName("jumpto")
		public String jumpto;

		@SerializedName("webview")
		public String webview;

		/**
		 * Wraps the block's goods. Elements are EquipEntity objects, not the GoodslistEntity type
		 * declared inside this class.
		 */
		public static class ListEntity extends BaseModel {
			@SerializedName("goodslist")
			public List<EquipEntity> goodslist;

			/**
			 * Returns the field itself. It is null when the goodslist key is absent from the JSON.
			 */
			public List<EquipEntity> getGoodslist() {
				return goodslist;
			}

			public static class GoodslistEntity extends BaseModel {

					@SerializedName("discount")
					public String discount;

					@SerializedName("discount_type")
					public String discountType;

					@SerializedName("goods_id")
					public String goodsId;

					@SerializedName("goods_name")
					public String goodsName;

					@SerializedName("shop_price")
					public String shopPrice;

					@SerializedName("market_price")
					public String marketPrice;

					@SerializedName("goods_sn")
					public String goodsSn;

				@SerializedName("original_img")
				public String originalImg;

				@SerializedName("img_original")
				public String imgOriginal;

				@SerializedName("webview")
				public String webview;

				@SerializedName("max_brokerage")
				public String maxBrokerage;

				@SerializedName("message")
				public String message;

				@SerializedName("price_name")
				public String priceName;

				@SerializedName("goods_brief")
				public String goodsBrief;
				
			}

		}



	}

	/**
	 * The bargain block: a title, a subtitle, an icon and a list of image strings.
	 */
	public static class BargainListEntity extends BaseModel {

		@SerializedName("title")
		public String title;

		@SerializedName("image")
		public List<String> image;

		@SerializedName("sub_title")
		public String subTitle;

		@SerializedName("icon_image")
		public String iconImage;


	}

	/**
	 * One activity-area tile. It carries a type, id and jumpto value, plus a wxAppId and a wxPath.
	 */
	public static class ActivityAreaEntity extends BaseModel {

		@SerializedName("icon_image")
		public String iconImage;

		@SerializedName("title")
		public String title;

		@SerializedName("image")
		public List<String> image;

		@SerializedName("type")
		public String type;

		@SerializedName("id")
		public String id;

		@SerializedName("jumpto")
		public String jumpto;

		@SerializedName("sub_title")
		public String subTitle;

		@SerializedName("wxapp_id")
		public String wxAppId;

		/**
		 * The JSON key redirect_path is read into a field with a different Java name. Renaming the
		 * key means editing this annotation, not the field.
		 */
		@SerializedName("redirect_path")
		public String wxPath;

	}
}
