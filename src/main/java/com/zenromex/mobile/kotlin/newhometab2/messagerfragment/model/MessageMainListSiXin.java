/*
 * Holds the private-message conversation list with a per-conversation unread count string.
 * getAllDotNum totals the badges, and cleanDot zeroes them.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class MessageMainListSiXin extends BaseModel {
    @SerializedName("lists")
    public List<ListsEntity> lists;
    @SerializedName("total")
    public int total;

    /**
     * Adds count only for entries whose parsed count is above zero, so "2", "-1" and "5" give 7.
     * The list must not be null.
     */
    public int getAllDotNum() {
        int res = 0;
        for(ListsEntity entity : lists)
        {
            if(entity.haveDot()) res += Common.string2int(entity.count);
        }

        return res;
    }

    /**
     * Writes "0" into every count, so getAllDotNum returns 0 and haveDot is false for each entry
     * afterwards.
     */
    public void cleanDot() {
        for(ListsEntity entity : lists)
        {
            entity.cleanDot();
        }
    }

    public static class ListsEntity extends BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("friend_id")
        public String friendId;
        @SerializedName("receiver_name")
        public String receiverName;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("receiver_headicon")
        public String receiverHeadicon;
        @SerializedName("content")
        public String content;
        @SerializedName("count")
        public String count;

        /**
         * A negative or zero parsed count means no badge.
         */
        public boolean haveDot()
        {
            return Common.string2int(count) > 0;
        }

        public void cleanDot() {
            count = "0";
        }
    }
}
