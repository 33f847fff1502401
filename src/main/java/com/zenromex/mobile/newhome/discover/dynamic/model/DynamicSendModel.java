/*
 * Gson model for the publish response, holding the new item's id.
 */
package com.zenromex.mobile.newhome.discover.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * 发布动态返回值
 */
public class DynamicSendModel extends BaseModel {

    /**
     * Parsed as an int, so a non-numeric id in the JSON fails parsing.
     */
    @SerializedName("id")
    public int id;
}
