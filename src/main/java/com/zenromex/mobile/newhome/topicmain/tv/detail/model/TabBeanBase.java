/*
 * Gson model for one tag entry, pairing an id with a name; VideoInfoModel.tagsInfo holds a list of
 * these.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class TabBeanBase extends BaseModel {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;
}
