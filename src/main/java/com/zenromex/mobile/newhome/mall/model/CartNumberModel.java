/*
 * Gson model carrying only the cart item count, as the string cartnum.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class CartNumberModel extends BaseModel {

    @SerializedName("cartnum")
    public String cartnum;
}
