/*
 * Gson result of an add-to-cart request: the server's cartinfo and type strings, on top of what
 * BaseModel holds.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class AddCartResultModel extends BaseModel {

    @SerializedName("cartinfo")
    public String cartinfo;

    @SerializedName("type")
    public String type;

}
