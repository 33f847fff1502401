/*
 * Parses a recommendation list of RecommendModel items together with a user info object; the
 * user_info key maps to the camel-case userInfo field.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;

import java.util.List;

public class TvMainPageRecommendListModel extends BaseModel {
    @SerializedName("list")
    public List<RecommendModel> list;
    @SerializedName("user_info")
    public UserInfoBeanModel userInfo;

}
