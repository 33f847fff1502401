package com.zenromex.mobile.search.model;

import com.google.gson.annotations.SerializedName;

/**
 * One filter chip of a goods list: a category, a price range or a flag such as "check_stock".
 */
public class Filter {
	@SerializedName("type")
	public String type;
	@SerializedName("id")
	public String id;
	@SerializedName("name")
	public String name;
	@SerializedName("price_start")
	public String priceStart;
	@SerializedName("price_end")
	public String priceEnd;
	public transient boolean isSelected;

	public Filter(String type, String id, String name, String priceStart, String priceEnd, boolean isSelected) {
		this.type = type;
		this.id = id;
		this.name = name;
		this.priceStart = priceStart;
		this.priceEnd = priceEnd;
		this.isSelected = isSelected;
	}
}
