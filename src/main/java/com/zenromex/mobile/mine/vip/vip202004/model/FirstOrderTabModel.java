/*
 * Describes a header image, title, member type and a category tree for tabs. Each ListEntity can
 * hold further ListEntity children through childs, so the tree may nest to any depth.
 */
package com.zenromex.mobile.mine.vip.vip202004.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class FirstOrderTabModel extends BaseModel {

    @SerializedName("head_img")
    public String headImg;
    @SerializedName("title")
    public String title;
    @SerializedName("member_type")
    public String member_type;
    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity extends BaseModel{

        @SerializedName("cate_id")
        public String cateId;
        @SerializedName("cate_name")
        public String cateName;
        @SerializedName("weight")
        public String weight;
        @SerializedName("childs")
        public List<ListEntity> childs;

        /**
         * Has no SerializedName and starts false on each new entry.
         */
        public boolean isSelected = false;
    }
}
