/*
 * Flat Gson model of one live entry, filled field by field from the JSON keys named in its
 * annotations, with no logic of its own.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class LiveBean extends BaseModel {

    @SerializedName("live_id")
    public String live_id;
    @SerializedName("main_page_img")
    public String main_page_img;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("start")
    public String start;
    @SerializedName("path")
    public String path;
    @SerializedName("title")
    public String title;
    @SerializedName("cover_img")
    public String cover_img;
    @SerializedName("tag")
    public String tag;
    @SerializedName("description")
    public String description;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headicon")
    public String headicon;
    /**
     * This is the only int field. A numeric JSON value parses directly, and when the key is absent
     * it keeps the default 0.
     */
    @SerializedName("live_status")
    public int live_status;
    @SerializedName("view_num")
    public String view_num;
    @SerializedName("program_id")
    public String program_id;
    /**
     * The key subscribe_status lands in subScribeStatus, so code reading it must use that exact
     * field spelling.
     */
    @SerializedName("subscribe_status")
    public String subScribeStatus;
    @SerializedName("start_time")
    public String start_time;
    @SerializedName("end_time")
    public String end_time;
    @SerializedName("banner")
    public String banner;
}
