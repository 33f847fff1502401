/*
 * Gson model that adds one string, code, read from the JSON key code.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

public class UserStatusModel extends BaseModel {

    @SerializedName("code")
    public String code;
}
