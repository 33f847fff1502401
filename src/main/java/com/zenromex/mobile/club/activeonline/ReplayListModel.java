/*
 * Gson mapping for a paged list of replies, with a total count, a page count and one
 * ApplylistEntity per reply. @SerializedName fixes each JSON key, including mixed-case ones.
 */
package com.zenromex.mobile.club.activeonline;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ReplayListModel extends BaseModel {
    @SerializedName(value = "applylist")
    public ArrayList<ApplylistEntity> applylist;

    /**
     * Counts are int fields here, unlike the string totals in the other list models. Gson must
     * find a number or numeric text under these keys.
     */
    @SerializedName(value = "totaltot")
    public int totaltot;

    @SerializedName(value = "totpage")
    public int totpage;


    /**
     * One reply, with its author, floor, likes, tags and the reply it answers.
     */
    public static class ApplylistEntity extends BaseModel{
        @SerializedName(value = "content")
        public String content;

        @SerializedName(value = "createtime")
        public String createtime;

        @SerializedName(value = "nickname")
        public String nickname;

        /**
         * replyId, replyContent and reply_nickname describe the reply being answered, apart from
         * this entry's own content and nickname.
         */
        @SerializedName(value = "reply_id")
        public String replyId;

        @SerializedName(value = "reply_content")
        public String replyContent;


        @SerializedName(value = "reply_nickname")
        public String reply_nickname;

        @SerializedName(value = "is_vip")
        public int isVip;

        @SerializedName(value = "headicon")
        public String headicon;

        @SerializedName(value = "user_id")
        public String userId;

        /**
         * The floor number is stored as an int here but as a String in floor below.
         */
        @SerializedName(value = "reply_floor")
        public int replyFloor;

        /**
         * tags holds integer values and tagsName holds title and tag pairs; this class does not
         * tie the two lists together.
         */
        @SerializedName(value = "tags")
        public List<Integer> tags;

        @SerializedName(value = "tags_name")
        public List<TagsNameEntity> tagsName;

        @SerializedName(value = "floor")
        public String floor;

        @SerializedName(value = "id")
        public String id;

        /**
         * These keys are case-sensitive: likeNum is camelCase and LikeStatus starts with a
         * capital, unlike the snake_case keys elsewhere.
         */
        @SerializedName(value = "likeNum")
        public int likeNum;

        @SerializedName(value = "LikeStatus")
        public int LikeStatus;

        @SerializedName(value = "is_lander")
        public int  isLander;
        /**
         * Kept as text, unlike the int flags above.
         */
        @SerializedName(value = "moderator")
        public String  moderator;


        public static class TagsNameEntity {

            @SerializedName(value = "title")
            public String title;
            @SerializedName(value = "tags")
            public String tags;
        }
    }
}
