/*
 * Parses a flat list of id and name pairs from the list key; a missing key leaves list null.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class TvCategoryLeftModel extends BaseModel {
    @SerializedName("list")
    public List<ListModel> list;

    public static class ListModel extends BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
