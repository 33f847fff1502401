/*
 * Splash advertisement data bound by Gson: a show time, image and video strings, a paidAd string,
 * and a nested PaidAdModel under paidAdInfo.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

public class ScreenAdModel extends BaseModel {
	
	@SerializedName("show_time")
	public String showTime;
	
	@SerializedName("images")
	public String images;
	
	@SerializedName("paidAd")
	public String paidAd;
	
	@SerializedName("paidAdInfo")
	public PaidAdModel paidAdInfo;
	
	@SerializedName("video")
	public String video;

}
