/*
 * Gson model for a tree of tags, with the top level under "tag_list".
 */
package com.zenromex.mobile.newhome.discover.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class DynamicSprotTypeModel extends BaseModel {

    @SerializedName("tag_list")
    public List<TagListEntity> tagList;
    /**
     * Without an annotation, Gson maps this by its field name, so a "select" key in the JSON would
     * fill it.
     */
    public TagListEntity       select;

    public List<TagListEntity> getTagList() {
        return tagList;
    }

    public static class TagListEntity extends BaseModel {

        @SerializedName("id")
        public String              id;
        @SerializedName("pid")
        public String              pid;
        @SerializedName("name")
        public String              name;
        @SerializedName("images")
        public String              images;
        /**
         * Children use the same type, so the tree can nest to any depth.
         */
        @SerializedName("child_tag")
        public List<TagListEntity> childTag;
    }

}
