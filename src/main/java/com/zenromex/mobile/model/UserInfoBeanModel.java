/*
 * Holds a user's public profile, with counts and flags kept as Strings. isForbid and isFollow turn
 * the "1" flags into booleans. The two tag lists, tags and user_tag, use the same UserTag type.
 */
package com.zenromex.mobile.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class UserInfoBeanModel extends BaseModel {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("headicon")
    public String headicon;
    @SerializedName("nickname")
    public String nickname;
    /**
     * is_forbid has no SerializedName, so Gson reads it from the key is_forbid by field name.
     */
    public String is_forbid;
    @SerializedName("like_num")
    public String likeNum;
    /**
     * The key fan_num fills followNum.
     */
    @SerializedName("fan_num")
    public String followNum;
    public boolean isForbid(){
        return "1".equals(is_forbid);
    }
    /**
     * True only for the string "1"; "0", null or any other value gives false.
     */
    public boolean isFollow(){
        return "1".equals(isFollow);
    }
    @SerializedName("content_num")
    public String contentNum;
    @SerializedName("is_follow")
    public String isFollow;
    @SerializedName("tags")
    public List<UserTag> tags;
    @SerializedName("intro")
    public String intro;

    @SerializedName("user_tag")
    public List<UserTag> userTag;


    public static class UserTag implements Serializable {
        /**
         * id is package-private, while images and name are public.
         */
        @SerializedName("id")
        String id;
        @SerializedName("images")
        public String images;
        @SerializedName("name")
        public String name;
    }
}
