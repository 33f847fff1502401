/*
 * Gson-mapped response that lists categories. Each category has its name, image, parent, id and
 * type, and all of them are held as strings.
 */
package com.zenromex.mobile.newhome.equip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipCategorySecendModel extends BaseModel {

	@SerializedName("category")
	public List<CategoryEntity> category;

	public static class CategoryEntity extends BaseModel 
	{
		@SerializedName("name")
		public String name;
		
		@SerializedName("image")
		public String image;
		
		/**
		 * Held as a String, not a boolean, so any flag value reaches callers as text.
		 */
		@SerializedName("is_bigimg")
		public String is_bigimg;
		
		@SerializedName("parent")
		public String parent;
		
		@SerializedName("id")
		public String id;
		
		@SerializedName("type")
		public String type;
	}
	
}
