/*
 * Gson model that fills a single id from the "id" key.
 */
package com.zenromex.mobile.newhome.video.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class VideoUpdataModel extends BaseModel {

    @SerializedName("id")
    public String id;
}
