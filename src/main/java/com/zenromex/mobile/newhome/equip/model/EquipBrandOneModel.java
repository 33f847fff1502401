/*
 * Gson-mapped response that carries a list of brand entries, each with an id and a display name.
 */
package com.zenromex.mobile.newhome.equip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipBrandOneModel extends BaseModel {

	@SerializedName("brand_list")
	public List<BrandEntity> brandList;

	public static class BrandEntity
	{
		/**
		 * Filled from the JSON key rank_name, not name.
		 */
		@SerializedName("rank_name")
		public String name;
		
		@SerializedName("id")
		public String id;
		
		/**
		 * Has no annotation, so Gson matches it by its own field name; it starts false.
		 */
		public boolean isLast = false;
	}
	
}
