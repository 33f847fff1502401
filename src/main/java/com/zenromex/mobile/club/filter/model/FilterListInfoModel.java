/*
 * Gson model for one page of activity search results: a total count, a page count and the activity
 * entries that FliterNewAdapter renders. Entry fields keep most values as server strings, so
 * prices, dates and counts are displayed verbatim rather than parsed.
 */
package com.zenromex.mobile.club.filter.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * 搜索列表数据
 */
public class FilterListInfoModel extends BaseModel {


    /**
     * total : 927
     * totalpage : 78
     * lists : [{"id":"231","category":"4","activity_code":"AC20151022210951486","harddesc":"bbbb","batch_count":"4","starttime_intval":"2015年05月02日","setcityname":"深圳","height":"640","width":"640","original_price":"900","catename":"浮潜","min_price":"64","title":"cccc","trip_days":"4日3夜"},{"id":"54","category":"4","activity_code":"AC20151016165912339","harddesc":"阿迪神经的送肉丝旺仔牛奶IE7挨冬天气神七二去","batch_count":"2","starttime_intval":"2015年07月06日","setcityname":"松江","height":"640","width":"640","original_price":"500","catename":"浮潜","min_price":"399","title":"ggggggf","trip_days":"2日1夜"}]
     */


    @SerializedName("total")
    public String total;
    /**
     * totalpage is mapped to an int, while the total above stays a string.
     */
    @SerializedName("totalpage")
    public int totalpage;
    @SerializedName("lists")
    public List<ListsEntity> lists;

    /**
     * One search result row; extending BaseModel gives each entry the base response fields as
     * well.
     */
    public static class ListsEntity extends BaseModel{
        /**
         * id : 231
         * category : 4
         * activity_code : AC20151022210951486
         * harddesc : bbbb
         * batch_count : 4
         * starttime_intval : 2015年05月02日
         * setcityname : 深圳
         * height : 640
         * width : 640
         * original_price : 900
         * catename : 浮潜
         * min_price : 64
         * title : cccc
         * trip_days : 4日3夜
         */

        @SerializedName("id")
        public String id;
        @SerializedName("category")
        public int category;
        @SerializedName("activity_code")
        public String activityCode;
        @SerializedName("harddesc")
        public String harddesc;
        @SerializedName("batch_count")
        public String batchCount;
        /**
         * Start date text already formatted by the server; the adapter joins it with batchCount in
         * a single line.
         */
        @SerializedName("starttime_intval")
        public String starttimeIntval;
        @SerializedName("setcityname")
        public String setcityname;
        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
        /**
         * Kept as text. The adapter shows originalPrice struck through beside minPrice.
         */
        @SerializedName("original_price")
        public String originalPrice;
        @SerializedName("catename")
        public String catename;
        @SerializedName("min_price")
        public String minPrice;
        @SerializedName("title")
        public String title;
        @SerializedName("trip_days")
        public String tripDays;
        /**
         * images is absent from the sample response, so it stays null when the server omits it;
         * the adapter passes it to ImageLoader as the image address.
         */
        @SerializedName("images")
        public String images;

    }
}
