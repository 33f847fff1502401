/*
 * Maps a paged list of detail entries plus the user's maxscore value and URL; unlike the other
 * models here, it does not extend BaseModel.
 */
package com.zenromex.mobile.mine;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntegralDetailModel {

    @SerializedName("total")
    public String total;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("user_maxscore")
    public String userMaxscore;
    @SerializedName("maxscore_url")
    public String maxscoreUrl;
    @SerializedName("detail")
    public List<DetailBean> detail;

    /**
     * Each entry keeps its image, title, total text, maxscore and time as strings.
     */
    public static class DetailBean {

        @SerializedName("img")
        public String img;
        @SerializedName("title")
        public String title;
        @SerializedName("total_str")
        public String totalStr;
        @SerializedName("maxscore")
        public String maxscore;
        @SerializedName("time")
        public String time;
    }
}
