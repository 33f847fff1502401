/*
 * Gson model pairing a content string with its highlight keyword, both read from JSON keys of the
 * same names.
 */
package com.zenromex.mobile.search.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * 关键字高亮
 * 
 */
public class ContentHeight extends BaseModel {

	@SerializedName("highlight")
	public String highlight;	// 关键字

	@SerializedName("string")
	public String string;		// 内容

}
