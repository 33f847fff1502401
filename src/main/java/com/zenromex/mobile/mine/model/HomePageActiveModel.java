/*
 * Maps a paged Gson response of list entries with title, creation date, image, minimum price, club
 * id and an end flag, plus a message and totals.
 */
package com.zenromex.mobile.mine.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class HomePageActiveModel extends BaseModel {

    @SerializedName("message")
    public String message;
    @SerializedName("total")
    public String total;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("list")
    public List<ListEntity> list;

    /**
     * ListEntity is a static nested class that does not extend BaseModel. Gson fills it only
     * through its annotated fields.
     */
    public static class ListEntity {

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("img")
        public String img;
        /**
         * The Java names here are camelCase and differ from the JSON keys. Parsing depends only on
         * the annotation values, so renaming a field is harmless but changing the annotation is
         * not.
         */
        @SerializedName("min_price")
        public String minPrice;
        @SerializedName("club_id")
        public String clubId;
        @SerializedName("is_end")
        public String isEnd;
    }
}
