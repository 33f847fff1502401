/*
 * Gson model for a tab list response: tab_list becomes TabListEntity items, each holding a type,
 * an id and a tab_name display label.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class SelectionModel extends BaseModel {
	
	@SerializedName("tab_list")
	public List<TabListEntity> tabList;
	
	public static class TabListEntity extends BaseModel{
		@SerializedName("type")
		public String type;
		@SerializedName("id")
		public String id;
		@SerializedName("tab_name")
		public String tabName;
	}
}
