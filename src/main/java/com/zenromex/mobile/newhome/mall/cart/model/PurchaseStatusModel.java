/*
 * Gson-mapped pair of purchase counts, the maximum and the current number, both kept as strings.
 */
package com.zenromex.mobile.newhome.mall.cart.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class PurchaseStatusModel extends BaseModel {

    @SerializedName("purchase_max_num")
    public String purchase_max_num;
    @SerializedName("purchase_num")
    public String purchase_num;
}
