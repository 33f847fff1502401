/*
 * Gson-mapped list of club tags read from the tags key, each an id/name pair with a string id.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class ClubTagModel extends BaseModel {

    @SerializedName("tags")
    public List<TagsBean> tags;

    public static class TagsBean extends BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
