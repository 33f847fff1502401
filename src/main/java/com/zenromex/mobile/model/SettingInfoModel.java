/*
 * Holds the user's settings profile: id, avatar, mobile, nickname, sex, birth, password flag, note
 * and creation time, all as Strings.
 */
package com.zenromex.mobile.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class SettingInfoModel extends BaseModel {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("headicon")
    public String headicon;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public String sex;
    @SerializedName("birth")
    public String birth;
    @SerializedName("password_set")
    public String passwordSet;
    @SerializedName("note")
    public String note;
    @SerializedName("create_time")
    public String createTime;
    /**
     * infoType and addressInfo have no SerializedName, so Gson matches them only to JSON keys
     * spelled infoType and addressInfo.
     */
    public String infoType;
    public String addressInfo;
}
