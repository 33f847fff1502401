/*
 * Gson model with three parts: a brand list, a category buy list and a message string. Both nested
 * types are non-static inner classes.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class ShopFirstTwoModel extends BaseModel{

	@SerializedName("brand_list")
	public List<BrandList> brandLists;
	
	/**
	 * One brand entry. type and notice are carried as raw Strings.
	 */
	public class BrandList extends BaseModel{
		
		@SerializedName("brand_id")
		public String brandId;
		
		@SerializedName("brand_name")
		public String brandName;
		
		@SerializedName("brand_img")
		public String brandImg;
		
		@SerializedName("brand_back")
		public String brandBack;
		
		@SerializedName("notice")
		public String notice;
		
		@SerializedName("type")
		public String type;
		
	}
	
	@SerializedName("buy_list")
	public List<BuyList> buyList;
	
	
	/**
	 * One category entry. buy_num and goods_num are Strings, and is_hot is a String flag.
	 */
	public class BuyList extends BaseModel{
		
		@SerializedName("cat_id")
		public String catId;
		
		@SerializedName("cat_name")
		public String catName;
		
		@SerializedName("category_img")
		public String categoryImg;
		
		@SerializedName("buy_num")
		public String buyNum;
		
		@SerializedName("goods_num")
		public String goodsNum;
		
		@SerializedName("type")
		public String type;

		@SerializedName("is_hot")
		public String isHot;

		/**
		 * The JSON key headicon fills a list named headicons, so the server must send an array
		 * under that key.
		 */
		@SerializedName("headicon")
		public List<String> headicons;
	}
	
	
	@SerializedName("message")
	public String message;
	
	
}
