/*
 * Gson-mapped tab setup for the equipment mall page: search and hot words, the tabs by name and
 * type, and the selected value.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipMainTabModel extends BaseModel {

	@SerializedName("search_words")
	public String searchWords;

	@SerializedName("hot_words")
	public String hotWords;

	@SerializedName("tab_list")
	public List<TabListBean> tabList;

	/**
	 * Starts as an empty string rather than null when field initializers run and the key is
	 * absent.
	 */
	@SerializedName("selected")
	public String selected = "";

	public static class TabListBean extends BaseModel{

		@SerializedName("name")
		public String name;

		@SerializedName("type")
		public String type;


	}
}
