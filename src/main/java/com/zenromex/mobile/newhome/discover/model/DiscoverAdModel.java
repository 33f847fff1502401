/*
 * Response model, mapped by Gson, for the discover page. It carries a list of welfare entries and,
 * under the JSON key "addata", a list of ad banners. Each WelfareEntity keeps every value,
 * including times, sizes and ids, as a string.
 */
package com.zenromex.mobile.newhome.discover.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

public class DiscoverAdModel extends BaseModel {

    @SerializedName("welfare")
    public List<WelfareEntity> welfare;

    //广告Banner
    @SerializedName("addata")
    public List<BannerBean> adBannerList;

    public static class WelfareEntity {
        /**
         * Has no SerializedName, so Gson matches it by its field name "id".
         */
        public String id;
        @SerializedName("category")
        public String category;
        @SerializedName("title")
        public String title;
        @SerializedName("endtime")
        public String endtime;
        @SerializedName("topic_id")
        public String topicId;
        @SerializedName("width")
        public String width;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("webview")
        public String webview;
        @SerializedName("starttime")
        public String starttime;
        @SerializedName("now_status")
        public String nowStatus;
        @SerializedName("height")
        public String height;
        @SerializedName("images")
        public String images;
        @SerializedName("short_desc")
        public String shortDesc;
        @SerializedName("ordertime")
        public String ordertime;
        /**
         * The only non-string field, and it carries no SerializedName, so any JSON match would be
         * by this field name.
         */
        public Bitmap bitmapColorBg;
    }
}
