/*
 * Gson model of a paged activity list. Page counts arrive as strings, entries arrive as
 * ActivityListModel items, and getTotalPage gives the page count as an int.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class HomeActivityListModel extends BaseModel {


    @SerializedName("total_page")
    public String total_page;
    @SerializedName("total")
    public String total;
    @SerializedName("activity_list")
    public List<ActivityListModel> activity_list;

    /**
     * Returns the result of Common.string2int as is. Unlike the size getters in
     * DynamicPictureModel, no -1 correction happens, so callers get whatever that helper yields
     * for an empty or bad value.
     */
    public int getTotalPage(){
        return Common.string2int(total_page);
    }

    /**
     * Declared as an inner class rather than static, so every instance is tied to an enclosing
     * HomeActivityListModel.
     */
    public class ActivityListModel extends BaseModel {

        @SerializedName("id")
        public String id;
        @SerializedName("image")
        public String image;
        @SerializedName("url")
        public String url;
        @SerializedName("end_time")
        public String end_time;
        @SerializedName("is_top")
        public String is_top;
        @SerializedName("top_time")
        public String top_time;
        @SerializedName("is_hot")
        public String is_hot;
        @SerializedName("is_long")
        public String is_long;
        @SerializedName("type")
        public String type;
        @SerializedName("top_type")
        public String top_type;
        @SerializedName("title_of_prize")
        public String title_of_prize;
        @SerializedName("dynamics_num")
        public String dynamics_num;
        /**
         * user_info here is a list of plain strings, not a UserInfoBeanModel object as in the
         * other feed models.
         */
        @SerializedName("user_info")
        public List<String> user_info;
    }

}
