/*
 * Gson-mapped talent entry holding an integer id, an image url, description text and the author's
 * UserInfoBeanModel, with the rest inherited from BaseModel.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;

public class TalentListBean extends BaseModel {

    @SerializedName("id")
    public int id;
    @SerializedName("img")
    public String img;
    @SerializedName("description")
    public String description;
    @SerializedName("user_info")
    public UserInfoBeanModel userInfo;

}
