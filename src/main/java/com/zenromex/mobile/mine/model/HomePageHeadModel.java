/*
 * Maps a Gson profile-header response: counts, nickname, sex, follow state, avatar, tags, live and
 * share flags. It also holds a list of explore entries, each with a nested smallProgram path and
 * programId.
 */
package com.zenromex.mobile.mine.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class HomePageHeadModel extends BaseModel {

    @SerializedName("activity_num")
    public String activityNum;
    @SerializedName("dynamic_num")
    public String dynamicNum;
    @SerializedName("topic_num")
    public String topicNum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public String sex;
    /**
     * The JSON key experi fills a field named maxValue. Parsing follows the key, not the Java
     * name.
     */
    @SerializedName("experi")
    public String maxValue;
    @SerializedName("like_num")
    public String like_num;
    @SerializedName("follow_num")
    public String followNum;
    @SerializedName("fan_num")
    public String fanNum;
    @SerializedName("is_follow")
    public String isFollow;
    @SerializedName("note")
    public String note;
    @SerializedName("headicon")
    public String headicon;
    @SerializedName("uid")
    public String uid;
    @SerializedName("is_admin")
    public String isAdmin;
    @SerializedName("user_tag")
    public List<UserTag> userTag;
    /**
     * exploreList is filled from the max_explore key. It stays null when the response omits that
     * key.
     */
    @SerializedName("max_explore")
    public List<Explore> exploreList;
    @SerializedName("live_status")
    public String live_status;
    @SerializedName("is_show_share")
    public String is_show_share;
    @SerializedName("video_number")
    public String video_number;
    @SerializedName("card_id")
    public String card_id;
    /**
     * UserTag has no annotations, so Gson matches the JSON keys name and images to the field names
     * directly. Renaming either field breaks parsing.
     */
    public class UserTag{
        public String name;//标签名
        public String images;//标签图片
    }

    public static class Explore {
        @SerializedName("activityType")
        public String activityType;
        @SerializedName("title")
        public String title;
        @SerializedName("background")
        public String background;
        @SerializedName("smallProgram")
        public SmallProgram smallProgram;

        /**
         * SmallProgram is nested inside Explore, matching a smallProgram object inside each
         * max_explore element.
         */
        public static class SmallProgram{

            @SerializedName("path")
            public String path;
            @SerializedName("programId")
            public String programId;

        }

    }
}
