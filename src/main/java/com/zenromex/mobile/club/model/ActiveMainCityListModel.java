package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The provinces the activities can be filtered by; select "1" marks the one chosen. */
public class ActiveMainCityListModel extends BaseModel {

	@SerializedName("provinceList")
	public ArrayList<CitylistEntity> provinceList;

	public static class CitylistEntity {
		@SerializedName("id")
		public String id;
		@SerializedName("name")
		public String name;
		@SerializedName("select")
		public String select = "0";
	}
}
