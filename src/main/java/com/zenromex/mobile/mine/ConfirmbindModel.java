/*
 * Holds a user record from a JSON response: ids, nickname, avatar, member and new-user flags, and
 * width and height, all read by Gson as strings.
 */
package com.zenromex.mobile.mine;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class ConfirmbindModel extends BaseModel {
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("encrypt_id")
    public String encrypt_id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headicon")
    public String headicon;
    @SerializedName("is_member")
    public String is_member;
    @SerializedName("width")
    public String width;
    @SerializedName("height")
    public String height;
    @SerializedName("is_new")
    public String is_new;
}
