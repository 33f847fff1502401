/*
 * Binds a paid advertisement's JSON keys to Java fields through Gson @SerializedName;
 * ScreenAdModel nests it as paidAdInfo.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

public class PaidAdModel extends BaseModel {
	
	@SerializedName("open_ID")
	public String openID;
	
	@SerializedName("open_type")
	public String openType;
	
	@SerializedName("type")
	public String type;
	
	@SerializedName("url")
	public String url;

}
