/*
 * Gson-mapped response that holds a type string and a list of brands. Each brand carries its name
 * in several forms, a description, an image and a logo. Both the outer model and each brand entry
 * extend BaseModel.
 */
package com.zenromex.mobile.newhome.equip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipBrandSecendModel extends BaseModel {

	/**
	 * Kept as a plain String, and no value is checked here.
	 */
	@SerializedName("type")
	public String type;
	
	@SerializedName("brand_list")
	public List<BrandListBean> brandList;

	public static class BrandListBean extends BaseModel{
		
		@SerializedName("brand_name")
		public String brandName;
		
		@SerializedName("brand_desc")
		public String brandDesc;
		
		@SerializedName("img")
		public String img;
		
		@SerializedName("brand_id")
		public String brandId;
		
		/**
		 * The Chinese and English names come from keys separate from brand_name, so all three can
		 * differ.
		 */
		@SerializedName("chinese_name")
		public String chineseName;
		
		@SerializedName("english_name")
		public String englishName;
		
		@SerializedName("brand_logo")
		public String brandLogo;
		
	}
	
}
