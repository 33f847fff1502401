/*
 * Describes a paged Gson list response. Each entry holds text, timestamps, year and month strings,
 * a card id, a type and a list of image URLs.
 */
package com.zenromex.mobile.mine.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/*
* 全部彩蛋列表 model
*/
public class AllExperienceListModel extends BaseModel {

    @SerializedName("list")
    public List<ListModel> list;
    /**
     * The page count key here is snake_case total_page, unlike the totalPage keys in other models.
     * The annotation must match this endpoint's exact key or the field stays null.
     */
    @SerializedName("total_page")
    public String total_page;
    @SerializedName("total")
    public String total;

    public class ListModel extends BaseModel{
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("dynamic_id")
        public String dynamic_id;
        @SerializedName("create_at")
        public String create_at;
        @SerializedName("update_at")
        public String update_at;
        @SerializedName("experience_time")
        public String experience_time;
        @SerializedName("is_delete")
        public String is_delete;
        @SerializedName("card_id")
        public String card_id;
        @SerializedName("year")
        public String year;
        @SerializedName("month")
        public String month;
        @SerializedName("type")
        public String type;
        /**
         * experience_img is the only list-typed field. The JSON value must be an array of strings;
         * a single string or an object there makes Gson fail to parse the response.
         */
        @SerializedName("experience_img")
        public List<String> experience_img;
        @SerializedName("experience_desc")
        public String experience_desc;
        @SerializedName("is_create_dynamic")
        public String is_create_dynamic;
    }
}
