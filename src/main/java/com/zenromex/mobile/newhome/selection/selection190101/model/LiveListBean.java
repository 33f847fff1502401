/*
 * Flat Gson model of one live list item: plain string fields plus a nested UserInfoBeanModel read
 * from the userInfo key.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;

public class LiveListBean extends BaseModel {

    @SerializedName("program_id")
    public String programId;
    @SerializedName("tips")
    public String tips;
    @SerializedName("cover_img")
    public String coverImg;
    @SerializedName("path")
    public String path;
    @SerializedName("description")
    public String description;
    @SerializedName("title")
    public String title;
    @SerializedName("tag")
    public String tag;
    /**
     * Unlike LiveBean, live_status is kept as a String here, so checks against it compare text,
     * not numbers.
     */
    @SerializedName("live_status")
    public String liveStatus;
    @SerializedName("live_id")
    public String liveId;
    @SerializedName("subscribe_status")
    public String subscribeStatus;
    /**
     * The key here is camelCase userInfo, not user_info as in the other models of this package.
     */
    @SerializedName("userInfo")
    public UserInfoBeanModel userInfo;

}
