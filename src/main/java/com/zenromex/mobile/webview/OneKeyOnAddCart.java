/*
 * Response model for the one-key add-to-cart request; msg and error come from BaseModel.
 */
package com.zenromex.mobile.webview;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * 实体类,一键加购时的相应的返回值
 * 
 */
public class OneKeyOnAddCart extends BaseModel {

	@SerializedName("cartinfo")
	String cartInfo;

}
