/*
 * Holds the value of the "firsttab" key in the field named index.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class TabIndexModel extends BaseModel {
    @SerializedName("firsttab")
    public String index;
}
