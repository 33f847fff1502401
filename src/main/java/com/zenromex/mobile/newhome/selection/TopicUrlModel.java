/*
 * Gson model that holds a single string read from the webview key of a BaseModel response.
 */
package com.zenromex.mobile.newhome.selection;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class TopicUrlModel extends BaseModel {

    @SerializedName("webview")
    public String webview;
}
