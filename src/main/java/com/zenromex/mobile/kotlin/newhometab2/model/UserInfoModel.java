package com.zenromex.mobile.kotlin.newhometab2.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;

public class UserInfoModel extends BaseModel {
    /**
     * The Java name userInfo maps from the snake_case key user_info.
     */
    @SerializedName("user_info")
    public UserInfoBeanModel userInfo;
}
