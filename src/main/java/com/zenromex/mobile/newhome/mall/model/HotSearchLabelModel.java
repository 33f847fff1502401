/*
 * Gson model for hot search terms, given as a plain list of strings, plus the current cart count.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class HotSearchLabelModel extends BaseModel {
    @SerializedName("hotdata")
    public List<String> hotdata;

    @SerializedName("cartnum")
    public String cartnum;
}
