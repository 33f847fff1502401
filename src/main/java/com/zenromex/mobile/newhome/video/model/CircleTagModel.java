/*
 * Two strings, id and title, each filled from the JSON key of the same name.
 */
package com.zenromex.mobile.newhome.video.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * 发帖 添加到讨论圈子model
 *
 */
public class CircleTagModel extends BaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;
}
