/*
 * Gson-mapped time tabs holding a list of slot entries and a flash_url string; list stays null
 * when the JSON has no list key.
 */
package com.zenromex.mobile.newhome.secondkill.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class TimeTabModel extends BaseModel {

    /**
     * list
     */
    @SerializedName("list")
    public List<ListModel> list;
    /**
     * flash_url
     */
    @SerializedName("flash_url")
    public String flash_url;

    /**
     * A non-static inner class, so each instance belongs to an enclosing TimeTabModel, and
     * creating one in code needs an outer instance. All slot fields, including times and statuses,
     * stay raw strings for callers to interpret.
     */
    public class ListModel extends BaseModel{
        /**
         * difftime
         */
        @SerializedName("difftime")
        public String difftime;
        /**
         * end_time
         */
        @SerializedName("end_time")
        public String end_time;
        /**
         * hour
         */
        @SerializedName("hour")
        public String hour;
        /**
         * id
         */
        @SerializedName("id")
        public String id;
        /**
         * start_time
         */
        @SerializedName("start_time")
        public String start_time;
        /**
         * status
         */
        @SerializedName("status")
        public String status;
        /**
         * time_status
         */
        @SerializedName("time_status")
        public String time_status;
    }
}
