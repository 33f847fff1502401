/*
 * Holds one page of fan notifications as parsed by Gson: the outer object carries paging totals
 * and an info list, and each InfoEntity describes one notice with its sender, read flag and the
 * sender's counts. Every value, counts and flags included, is kept as a String, so callers convert
 * before comparing or adding.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class MessageFansListModel extends BaseModel {
    @SerializedName("total_page")
    public String totalPage;
    /**
     * Gson leaves this null when the response has no info key, so check it before iterating.
     */
    @SerializedName("info")
    public List<InfoEntity> info;
    @SerializedName("total")
    public String total;
    @SerializedName("new_num")
    public String newNum;

    /**
     * Fields bind to the JSON keys in the annotations, not the Java names, so editing an
     * annotation string changes which key is read.
     */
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
        @SerializedName("is_follow")
        public String isFollow;
        @SerializedName("fans_num")
        public String fansNum;
        @SerializedName("type_id")
        public String typeId;
        @SerializedName("dynamic_num")
        public String dynamicNum;
        @SerializedName("object_name")
        public String objectName;
        @SerializedName("reply_id")
        public String replyId;
        @SerializedName("notice_content")
        public String noticeContent;
        @SerializedName("code")
        public String code;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("topic_num")
        public String topicNum;
        @SerializedName("fromuser_id")
        public String fromuserId;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("createtime")
        public String createtime;
    }
}
