/*
 * Gson-mapped member category goods. cate is a flat list of categories, while list nests each top
 * category's childs, and each child holds its own list of GoodsInfoBean goods. Goods sit only at
 * that third level, so rendering a category walks list, then childs, then each child's list.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;

import java.util.List;

public class MemberCateGoodsAllModel extends BaseModel {

	/**
	 * Declared as an int, so an absent key leaves 0 and a non-numeric JSON value fails parsing.
	 */
	@SerializedName("test_list")
	public int test_list;
	@SerializedName("cate")
	public List<CateModel> cate;
	@SerializedName("list")
	public List<ListModel> list;

	public class ListModel extends BaseModel{

		@SerializedName("cate_id")
		public String cate_id;
		@SerializedName("cate_name")
		public String cate_name;
		@SerializedName("display_cate")
		public String display_cate;
		@SerializedName("weight")
		public String weight;

		@SerializedName("childs")
		public List<ChildsModel> childs;
	}
	public static class CateModel extends BaseModel {

		@SerializedName("cate_id")
		public String cate_id;
		@SerializedName("cate_name")
		public String cate_name;
		@SerializedName("weight")
		public String weight;
		@SerializedName("display_cate")
		public String display_cate;

	}


	public static class ChildsModel extends BaseModel{

		@SerializedName("cate_id")
		public String cate_id;
		@SerializedName("cate_name")
		public String cate_name;
		@SerializedName("weight")
		public String weight;
		@SerializedName("list")
		public List<GoodsInfoBean> list;

	}
}
