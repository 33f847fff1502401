/*
 * Maps a paged Gson response of joined entries. Each entry carries ids, status text and
 * description, vote counts, a join date, a category and several dis_ values. Each value is stored
 * as a string under the JSON key named in its annotation.
 */
package com.zenromex.mobile.mine.maxExploreJoin.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 *  我参加的活动 model
 */
public class MyJoinModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("totalPage")
    public String totalPage;
    @SerializedName("path")
    public String path;
    @SerializedName("appId")
    public String appId;
    /**
     * Entries arrive in the JSON order. No sorting or filtering happens here.
     */
    @SerializedName("list")
    public List<ListModel> list;

    /**
     * Every field is a String, even counts and dates such as vote_num and join_date. Callers must
     * parse them and handle empty or malformed values themselves.
     */
    public class ListModel extends BaseModel{

        @SerializedName("id")
        public String id;
        @SerializedName("explore_id")
        public String explore_id;
        @SerializedName("reason")
        public String reason;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("status")
        public String status;
        @SerializedName("person_image")
        public String person_image;
        /**
         * today_vote_number, vote_num and vote_total are three separate keys. Each one is filled
         * only from its own JSON key, never computed from the others.
         */
        @SerializedName("today_vote_number")
        public String today_vote_number;
        @SerializedName("vote_num")
        public String vote_num;
        @SerializedName("project_name")
        public String project_name;
        @SerializedName("join_date")
        public String join_date;
        @SerializedName("wx_code")
        public String wx_code;
        @SerializedName("status_text")
        public String status_text;
        @SerializedName("status_desc")
        public String status_desc;
        @SerializedName("cate")
        public String cate;
        @SerializedName("dis_detail")
        public String dis_detail;
        @SerializedName("dis_service")
        public String dis_service;
        @SerializedName("dis_reason")
        public String dis_reason;
        @SerializedName("dis_edit")
        public String dis_edit;
        /**
         * The dis_ fields are plain strings copied from the response. Nothing in this class
         * interprets them.
         */
        @SerializedName("dis_rejoin")
        public String dis_rejoin;
        @SerializedName("vote_total")
        public String vote_total;
        @SerializedName("dis_share")
        public String dis_share;
        @SerializedName("type")
        public String type;
    }
}
