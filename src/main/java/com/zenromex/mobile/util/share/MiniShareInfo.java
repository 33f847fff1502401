/*
 * Gson-mapped mini-program share data; showType, read from JSON key wx_sharetype, selects the
 * display mode through two exact string checks.
 */
package com.zenromex.mobile.util.share;

import com.google.gson.annotations.SerializedName;

public class MiniShareInfo {
    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("path")
    public String path;

    @SerializedName("programid")
    public String programid;

    @SerializedName("weburl")
    public String weburl;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("wx_sharetype")
    public String showType;

    /**
     * True only for exactly "2"; null or any other value gives false, as weixinIsMini does for
     * "3".
     */
    public boolean bothShow(){
        return "2".equals(showType);
    }

    public boolean weixinIsMini(){
        return "3".equals(showType);
    }
}
