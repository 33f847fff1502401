/*
 * Binds a page of topic posts from topic_list. Each entry carries text, images with their pixel
 * size, tags, a destination string, reply and like counts and the author's UserInfoModel, and each
 * entry acts as an adapter item.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoModel;

import java.util.List;

public class TravellingModel extends BaseModel
{
    @SerializedName("topic_list")
    public List<ListEntity> list;

    @SerializedName("total_page")
    public String totalPage;
    @SerializedName("total")
    public String total;

    public static class ListEntity extends BaseModel implements MultiItemEntity
    {
        /**
         * Not read from JSON and not used by getItemType, which returns 0 for every entry whatever
         * this field holds.
         */
        public String type ="topic";
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("topic_code")
        public String topicCode;
        @SerializedName("images")
        public String imageRes;
        @SerializedName("content")
        public String content;
        /**
         * The JSON key exercise_tag maps to Tag objects, whose unannotated id and name fields bind
         * by their own names.
         */
        @SerializedName("exercise_tag")
        public List<Tag> tags;
        /**
         * destination_tag binds to a plain String here, not to the Destination class below.
         */
        @SerializedName("destination_tag")
        public String destination;
        @SerializedName("reply_total")
        public String replyNum;
        @SerializedName("like_num")
        public String likeNum;
        @SerializedName("user_info")
        public UserInfoModel userInfo;
        @SerializedName("like_status")
        public String isLike;
        @SerializedName("img_width")
        public int imgWidth;
        @SerializedName("img_height")
        public int imgHeight;

        @Override
        public int getItemType() {
            return 0;
        }

        public static class Destination
        {
            public String id;
            public String name;
        }
        public static class Tag
        {
            public String id;
            public String name;
        }
    }

}
