/*
 * Gson-mapped response wrapping a single contribute object whose fields are image URLs,
 * description text and contact details, each read as a raw string.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class DisplayContributeModel extends BaseModel {
    /**
     * This stays null when the response has no contribute key, so readers must check it before
     * reaching the nested strings.
     */
    @SerializedName("contribute")
    public ContributeModel contribute;

    public class ContributeModel extends BaseModel {
        @SerializedName("layer_background")
        public String layer_background;
        @SerializedName("description")
        public String description;
        @SerializedName("nav_img")
        public String nav_img;
        @SerializedName("email")
        public String email;
        @SerializedName("weixin")
        public String weixin;
    }
}
