/*
 * Gson model for a list response: a title, totalpage and total, plus a list of ItemBean entries.
 * Every scalar, including counts and flags such as like_status and is_vertical, is kept as a
 * String, so callers must parse them. Each item may hold a nested ActivityBean, a list of image
 * URLs and a note array. Any key absent from the JSON leaves its field null.
 */
package com.zenromex.mobile.newhome.discover;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class DiscoverHomeMainListModel extends BaseModel {
    @SerializedName("title")
    public String title;

    @SerializedName("totalpage")
    public String totalpage;

    @SerializedName("total")
    public String total;

    @SerializedName("list")
    public List<ItemBean> list;

    public static class ItemBean {
        @SerializedName("topic_id")
        public String topicId;
        @SerializedName("reply_total")
        public String replyTotal;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("is_vertical")
        public String isVertical;
        @SerializedName("like_status")
        public String likeStatus;
        @SerializedName("like_num")
        public String likeNum;
        @SerializedName("type")
        public String type;
        @SerializedName("place")
        public String place;
        @SerializedName("timelong")
        public String timelong;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("style")
        public String style;

        @SerializedName("nickname")
        public String nickname;
        @SerializedName("activity")
        public ActivityBean activity;
        @SerializedName("headicon")
        public String headicon;

        @SerializedName("all_image")
        public String allImage;

        @SerializedName("image_list")
        public List<String> imageList;

        /**
         * Declared as an array while image_list is a List; Gson fills either from a JSON array.
         */
        @SerializedName("note")
        public String[] note;

        public static class ActivityBean {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("link")
            public String link;
        }
    }
}
