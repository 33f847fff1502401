/*
 * Maps a paged Gson response: a topic total as a string, a page count as an int and a list of
 * topic entries.
 */
package com.zenromex.mobile.mine.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class ManagerApplyListModel extends BaseModel {

    @SerializedName("topictot")
    public String topictot;
    /**
     * totpage is declared int, so the JSON value must be numeric or a numeric string. A
     * non-numeric value makes parsing fail.
     */
    @SerializedName("totpage")
    public int totpage;
    @SerializedName("topiclist")
    public List<TopiclistEntity> topiclist;

    public static class TopiclistEntity {

        @SerializedName("id")
        public String id;
        @SerializedName("club_id")
        public String club_id;
        @SerializedName("title")
        public String title;
        @SerializedName("img")
        public String img;
        @SerializedName("createdate")
        public String createdate;

        /**
         * is_baoming is public and also has an accessor pair below. Both routes read and write the
         * same field.
         */
        @SerializedName("is_baoming")
        public String is_baoming;

        public String getIs_baoming() {
            return is_baoming;
        }

        public void setIs_baoming(String is_baoming) {
            this.is_baoming = is_baoming;
        }
    }
}
