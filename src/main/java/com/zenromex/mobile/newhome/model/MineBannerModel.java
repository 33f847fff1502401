/*
 * Mine-page links and a banner list parsed by Gson; every URL and status is a String, and
 * advertise holds BannerBean entries.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

public class MineBannerModel extends BaseModel {

    @SerializedName("experience_url")
    public String experience_url;
    @SerializedName("coupon_center")
    public String couponCenter;
    @SerializedName("invite_status")
    public String inviteStatus;
    /**
     * The key is spelled "counpon_url" and must stay so to match the JSON; it is separate from
     * coupon_center.
     */
    @SerializedName("counpon_url")
    public String counpon_url;
    @SerializedName("invite_url")
    public String invite_url;
    @SerializedName("integral_mall")
    public String integral_mall;

    @SerializedName("advertise")
    public List<BannerBean> advertise;
}
