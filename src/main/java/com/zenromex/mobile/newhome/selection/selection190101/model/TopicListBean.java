/*
 * Gson-mapped topic card holding an id, title, code and cover image, integer view and join counts,
 * and a list of head-icon url strings, with the rest inherited from BaseModel.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class TopicListBean extends BaseModel {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("code")
    public String code;
    @SerializedName("image")
    public String image;
    @SerializedName("scan_num")
    public int scanNum;
    @SerializedName("join_num")
    public int joinNum;

    @SerializedName("headicon")
    public List<String> headicon;


}
