/*
 * Gson model with three lists of reason strings, read from the keys applyexgoods, applygoods and
 * applyrefund. A list stays null when its key is missing from the response.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class RefundReasonModel extends BaseModel {

    @SerializedName("applyexgoods")
    public List<String> applyexgoods;
    @SerializedName("applygoods")
    public List<String> applygoods;
    @SerializedName("applyrefund")
    public List<String> applyrefund;


}
