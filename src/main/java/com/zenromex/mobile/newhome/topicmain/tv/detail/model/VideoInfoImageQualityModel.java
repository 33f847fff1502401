/*
 * Gson model for one playback quality option: a name, a video_url and an is_default flag.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class VideoInfoImageQualityModel extends BaseModel {

    @SerializedName("name")
    public String name;

    @SerializedName("is_default")
    public String is_default; // 1： 默认，0:不默认

    @SerializedName("video_url")
    public String video_url;

    /**
     * Only the exact string "1" counts as default; "0", null or any other value gives false, and
     * calling equals on the literal avoids a null dereference.
     */
    public boolean isDefult() {
        return "1".equals(is_default);
    }
}
