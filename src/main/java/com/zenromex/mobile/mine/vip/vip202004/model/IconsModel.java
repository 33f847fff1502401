/*
 * Gson holder for one icon entry with title, icon and desc, each read from the JSON key of the
 * same name.
 */
package com.zenromex.mobile.mine.vip.vip202004.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class IconsModel extends BaseModel {

    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("desc")
    public String desc;
}
