/*
 * Gson-mapped holder for the type, corner_title and corner_image keys.
 */
package com.zenromex.mobile.newhome.selection.selection1808.mvp.model;

import com.google.gson.annotations.SerializedName;

public class test {

    @SerializedName("type")
    public String type;
    @SerializedName("corner_title")
    public String cornerTitle;
    @SerializedName("corner_image")
    public String cornerImage;
}
