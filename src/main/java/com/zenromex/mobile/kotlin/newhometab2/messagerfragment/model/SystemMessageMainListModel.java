/*
 * Holds one page of system messages parsed by Gson, with total and page counts as Strings and a
 * list of entries. Each entry may carry message text, an image, jump settings and a nested goods
 * object that Gson builds as a GoodsInfoBean.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;

import java.util.List;

public class SystemMessageMainListModel extends BaseModel {
    @SerializedName("totNum")
    public String totNum;
    @SerializedName("totPage")
    public String totPage;
    /**
     * Null if the response has no lists key.
     */
    @SerializedName("lists")
    public List<ListsEntity> lists;

    public static class ListsEntity extends BaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("is_new")
        public String isNew;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("message")
        public String message;
        @SerializedName("bold_message")
        public String boldMessage;
        @SerializedName("weixin")
        public String weixin;
        @SerializedName("id")
        public String id;
        @SerializedName("obj_id")
        public String objId;
        /**
         * Filled only when the JSON has a goods object, otherwise null.
         */
        @SerializedName("goods")
        public GoodsInfoBean goods;
        @SerializedName("image")
        public String image;
        /**
         * These two jump fields are plain Strings.
         */
        @SerializedName("is_jump")
        public String isJump;
        @SerializedName("jump_type")
        public String jumpType;
    }
}
