/*
 * Parses two image sets from one response: the list key gives promotional entries with many raw
 * string columns, and the advertise key is read into BannerBean objects stored in the banner
 * field.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.PaidAdModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

/**
 * 首页广告 和 页面banner
 */
public class TvFindBannerModel extends BaseModel {
    @SerializedName("list")
    public List<ListModel> list;// 首页的广告

    /**
     * The Java field name differs from the JSON key, so this is banner in code but advertise in
     * the payload.
     */
    @SerializedName("advertise")
    public List<BannerBean> banner; // 页面的 banner


    /**
     * Every flag, id and timestamp here stays a string, so callers must parse status, is_delete,
     * type and weight or compare them as text; paidAd is kept as a string next to the structured
     * paidAdInfo object.
     */
    public class ListModel extends BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("image")
        public String image;
        @SerializedName("bigImage")
        public String bigImage;
        @SerializedName("smallImage")
        public String smallImage;
        @SerializedName("video_url")
        public String video_url;
        @SerializedName("h5_url")
        public String h5_url;
        @SerializedName("club_id")
        public String club_id;
        @SerializedName("program_id")
        public String program_id;
        @SerializedName("dynamic_id")
        public String dynamic_id;
        @SerializedName("type")
        public String type;
        @SerializedName("status")
        public String status;
        @SerializedName("is_delete")
        public String is_delete;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("update_time")
        public String update_time;
        @SerializedName("weight")
        public String weight;
        @SerializedName("jumpto")
        public String jumpto;
        @SerializedName("paidAd")
        public String paidAd;
        @SerializedName("paidAdInfo")
        public PaidAdModel paidAdInfo;
    }
}
