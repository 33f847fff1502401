/*
 * Gson model for a paged response: the JSON "list" array becomes CommunitylistEntity items,
 * alongside the total page count. Each entry type maps JSON keys to public fields through
 * @SerializedName, so field names can differ from the keys.
 */
package com.zenromex.mobile.newhome.discover.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.search.model.ContentHeight;

import java.util.List;

public class DynamicActiveModel extends BaseModel {

    /**
     * The JSON key is "list" while the field is communitylist.
     */
    @SerializedName("list")
    public List<CommunitylistEntity> communitylist;
    /**
     * Lowercase "totalpage" here, unlike DynamicLocationModel's "totalPage".
     */
    @SerializedName("totalpage")
    public int                       totalPage;

    /**
     * A circle entry whose member and post counts arrive as strings.
     */
    public static class CircleList extends BaseModel {

        @SerializedName("id")
        public String               id;
        @SerializedName("user_number")
        public String               user_number;
        @SerializedName("dynamic_number")
        public String               dynamic_number;
        @SerializedName("background_image")
        public String               background_image;
        @SerializedName("image")
        public String               image;
        @SerializedName("title")
        public String               title;
        @SerializedName("describe")
        public String               describe;
        /**
         * The key must match the server spelling exactly, "user_headicoon_arr", or the list stays
         * null.
         */
        @SerializedName("user_headicoon_arr")
        public List<String>         user_headicoon_arr;
        /**
         * Mapped from "title_arr", not "content_arr" as in CommunitylistEntity.
         */
        @SerializedName("title_arr")
        public List<ContentHeight>  ContentArr;
    }

    public static class CommunitylistEntity extends BaseModel {

        @SerializedName("card_id")
        public String              card_id;
        @SerializedName("code")
        public String              code;
        @SerializedName("title")
        public String              title;
        @SerializedName("short_desc")
        public String              short_desc;
        /**
         * Despite the name, this is a list of strings, not a number.
         */
        @SerializedName("image_num")
        public List<String>         image_num;
        @SerializedName("icon_img")
        public String              icon_img;
        @SerializedName("image")
        public String              image;
        @SerializedName("link")
        public String              link;
        @SerializedName("start_time")
        public String              start_time;
        @SerializedName("end_time")
        public String              end_time;
        @SerializedName("create_time")
        public String              create_time;
        @SerializedName("hot_new")
        public String              hot_new;
        @SerializedName("scan_num")
        public String              scan_num;
        @SerializedName("join_num")
        public String              join_num;
        @SerializedName("hot_new_icon")
        public String              hot_new_icon;
        /**
         * Parsed as an int, while the other counts here are strings.
         */
        @SerializedName("community_dynamic_num")
        public int              communityDynamicNum;
        @SerializedName("content_arr")
        public List<ContentHeight>  ContentArr;
    }
}
