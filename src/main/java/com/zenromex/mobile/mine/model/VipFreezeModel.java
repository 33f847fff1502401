/*
 * Carries the JSON is_member value in a field named isFreeze; the key decides what fills it.
 */
package com.zenromex.mobile.mine.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class VipFreezeModel extends BaseModel {

    @SerializedName("is_member")
    public String isFreeze;
}
