/*
 * Gson-mapped data for a first-order goods block: member type, an allow-first flag, two background
 * strings and recommended items that each have a name and an image.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class FirstOrderGoodsModel  extends BaseModel {

	@SerializedName("memberType")
	public String memberType;
	@SerializedName("allow_first")
	public String allowFirst;
	@SerializedName("background")
	public String background;
	@SerializedName("background_goods")
	public String background_goods;
	@SerializedName("recommend")
	public List<RecommendEntity> recommend;

	public static class RecommendEntity extends BaseModel{

		@SerializedName("name")
		public String name;
		@SerializedName("image")
		public String image;
	}
}
