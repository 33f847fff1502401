/*
 * Holds one page of a JSON activity list response, with the entries and String page and item
 * totals. Each entry is bound by @SerializedName and works as a multi-type adapter item through
 * its type field.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class LineLineModel extends BaseModel
{
    @SerializedName("activity_list")
    public List<ActivityList> activityList;
    @SerializedName("total_page")
    public String totalPage;
    @SerializedName("total")
    public String total;
    
    
    public static class ActivityList extends BaseModel implements MultiItemEntity
    {
        /**
         * Not bound to a JSON key. It stays 0 after the no-arg constructor unless the second
         * constructor sets it, and getItemType returns it as the adapter view type.
         */
        public int type = 0;
        @SerializedName("id")
        public String id;
        @SerializedName("activity_img")
        public String activityImg;
        @SerializedName("price")
        public String price;
        @SerializedName("depart")
        public String depart;
        @SerializedName("club_name")
        public String clubName;
        @SerializedName("club_img")
        public String clubImg;
        @SerializedName("title")
        public String title;
        @SerializedName("date")
        public String date;
        @SerializedName("show_qi")
        public String show_qi;
        @SerializedName("show_tuan")
        public String show_tuan;
        /**
         * The JSON key is tags, while the field is named tabs.
         */
        @SerializedName("tags")
        public List<ActivityHomeModel.IdNameBean> tabs;
        
        public ActivityList()
        {
        }
        
        public ActivityList(int type) {
            this.type = type;
        }
        
        @Override
        public int getItemType() {
            return type;
        }
    }
}
