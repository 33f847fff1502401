/*
 * Gson model for one episode item, shared by TvSeasonListModel and TvRecommendModel; every value
 * is kept as a string.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class TvSeasonListItem extends BaseModel {
    @SerializedName("program_id")
    public String programId;
    @SerializedName("program_name")
    public String programName;
    @SerializedName("period")
    public String period;
    @SerializedName("dynamic_id")
    public String dynamicId;
    @SerializedName("dynamics_code")
    public String dynamicsCode;
    @SerializedName("title")
    public String title;
    @SerializedName("fire")
    public String fire;
    @SerializedName("video_image")
    public String images;
    @SerializedName("video_time")
    public String videoTime;
    @SerializedName("look_number")
    public String lookNumber;
    @SerializedName("time_text")
    public String timeText;
    @SerializedName("browse_per")
    public String browsePer;
    @SerializedName("playing")
    public String playing;
}
