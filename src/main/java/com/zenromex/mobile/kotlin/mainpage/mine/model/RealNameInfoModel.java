/*
 * Gson-mapped model whose single "info" object is read into InfoEntity, a flat record of string
 * fields bound one-to-one to JSON keys by @SerializedName. Every value, ids and timestamps
 * included, stays a String, so any parsing is left to the caller.
 */
package com.zenromex.mobile.kotlin.mainpage.mine.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class RealNameInfoModel extends BaseModel {

    /**
     * Stays null when the response has no "info" key, so readers must check it before reaching the
     * nested fields.
     */
    @SerializedName("info")
    public InfoEntity info;

    public static class InfoEntity extends BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("real_name")
        public String realName;
        @SerializedName("identify_no")
        public String identifyNo;
        @SerializedName("country")
        public String country;
        @SerializedName("front_image")
        public String frontImage;
        @SerializedName("back_image")
        public String backImage;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("modify_time")
        public String modifyTime;
        @SerializedName("identify_type")
        public String identifyType;
        @SerializedName("front_image_cdn")
        public String frontImageCdn;
        @SerializedName("back_image_cdn")
        public String backImageCdn;
    }
}
