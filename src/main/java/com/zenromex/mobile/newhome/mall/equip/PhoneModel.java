/*
 * Gson model that adds a single mobile field to BaseModel's fields.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class PhoneModel extends BaseModel {

    @SerializedName("mobile")
    public String mobile;
}
