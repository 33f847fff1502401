/*
 * Gson model with a single url string, read from the JSON key "url".
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class WebViewUrlModel extends BaseModel {

    @SerializedName("url")
    public String url;
}
