package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * Whether a new-user offer may be bought: status true opens the SKU chooser, else code says why.
 */
public class CheckNewUserBind extends BaseModel {

    @SerializedName("status")
    public boolean status;
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
}
