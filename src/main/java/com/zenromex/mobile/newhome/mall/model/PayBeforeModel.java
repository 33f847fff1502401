/*
 * Gson response model with a single code string, read from the JSON key "code".
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class PayBeforeModel extends BaseModel {

    @SerializedName("code")
    public String code;
}
