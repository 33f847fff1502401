/*
 * Response model, mapped by Gson, for a paged hot-recommendation list. Item and page counts arrive
 * as strings, totNum and totalpage, so callers must parse them before doing arithmetic. Each
 * HotrecommendEntity keeps numbers and flags such as likenum and LikeStatus as strings as well.
 * Only imagelist is a list, and only isLast is a plain boolean.
 */
package com.zenromex.mobile.newhome.discover.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class DiscoverHotListModel extends BaseModel {
    @SerializedName("totNum")
    public String totNum;
    @SerializedName("hotrecommend")
    public List<HotrecommendEntity> hotrecommend;
    @SerializedName("totalpage")
    public String totalpage;

    public static class HotrecommendEntity {
        @SerializedName("LikeStatus")
        public String LikeStatus;
        @SerializedName("images")
        public String images;
        @SerializedName("publictime")
        public String publictime;
        @SerializedName("replytotal")
        public String replytotal;
        @SerializedName("is_original")
        public String is_original;
        @SerializedName("content")
        public String content;
        @SerializedName("category")
        public String category;
        @SerializedName("title")
        public String title;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("allimgnum")
        public String allimgnum;
        @SerializedName("likenum")
        public String likenum;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("topic_id")
        public String topicId;
        @SerializedName("timelong")
        public String timelong;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("note")
        public String note;
        @SerializedName("webview")
        public String webview;
        @SerializedName("imagescate")
        public String imagescate;
        @SerializedName("imagelist")
        public List<String> imagelist;

        /**
         * Has no SerializedName and starts as false.
         */
        public boolean isLast=false;
    }
}
