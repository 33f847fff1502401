package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * Sibling categories of a category goods list: one tab each, with the list's title.
 */
public class CategoryModelNew extends BaseModel {

    @SerializedName("title")
    public String title;
    @SerializedName("category")
    public List<CategoryEntity> category;

    public static class CategoryEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
    }
}
