/*
 * Gson-mapped model holding a list of ad entries, each with a description, an image, a paidAd
 * string and a nested PaidAdModel, keyed by the JSON names in the annotations.
 */
package com.zenromex.mobile.newhome.sysmassage.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.PaidAdModel;

import java.util.ArrayList;

public class SysAdModel extends BaseModel{

	public static class ListEntity extends BaseModel{
		@SerializedName("desc")
		public String desc;
		@SerializedName("paidAdInfo")
		public PaidAdModel paidAdInfo;
		@SerializedName("paidAd")
		public String paidAd;
		@SerializedName("image")
		public String image;
	}
	@SerializedName("list")
	public ArrayList<ListEntity> list;
}
