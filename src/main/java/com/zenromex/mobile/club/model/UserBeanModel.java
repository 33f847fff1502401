/*
 * Gson model that adds the encrypt_id string to BaseModel.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

public class UserBeanModel extends BaseModel{
    @SerializedName("encrypt_id")
    public String encrypt_id;
}
