package com.zenromex.mobile.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * The author of a travel note: id, name, avatar, follow state ("1" followed) and medals.
 */
public class UserInfoModel extends BaseModel {
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("headicon")
    public String headicon;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("is_follow")
    public String isFollow;
    @SerializedName("user_tag")
    public List<UserInfoBeanModel.UserTag> userTag;
}
