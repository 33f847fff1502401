/*
 * Holds one page of like and reply notifications parsed by Gson, with the same paging fields as
 * the fan list. Each InfoEntity shares the notice fields of the fan model but carries the liked or
 * replied object's status, title, image and URLs instead of follower counts. All values stay
 * Strings for the caller to interpret.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class MessageLikeReplyListModel extends BaseModel {
    @SerializedName("total_page")
    public String totalPage;
    /**
     * Null when the response omits the info key, since Gson only fills keys it finds.
     */
    @SerializedName("info")
    public List<InfoEntity> info;
    @SerializedName("total")
    public String total;
    @SerializedName("new_num")
    public String newNum;

    public static class InfoEntity extends BaseModel {
        @SerializedName("notice_id")
        public String noticeId;
        @SerializedName("is_read")
        public String isRead;
        @SerializedName("type")
        public String type;
        @SerializedName("object_id")
        public String objectId;
        @SerializedName("parentid")
        public String parentid;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("type_id")
        public String typeId;
        @SerializedName("notice_content")
        public String noticeContent;
        @SerializedName("object_name")
        public String objectName;
        @SerializedName("code")
        public String code;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("reply_id")
        public String replyId;
        /**
         * Kept as the raw String; nothing here checks its values.
         */
        @SerializedName("obj_status")
        public String objStatus;
        @SerializedName("fromuser_id")
        public String fromuserId;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("title")
        public String title;
        @SerializedName("createtime")
        public String createtime;
        /**
         * The two URLs arrive ready-made from the server and are stored unchanged, not built
         * locally.
         */
        @SerializedName("comment_url")
        public String commentUrl;
        @SerializedName("img")
        public String img;
        @SerializedName("detail_url")
        public String detailUrl;
    }
}
