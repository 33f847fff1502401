/*
 * Carries an order number and a pay type, each parsed from its snake_case JSON key.
 */
package com.zenromex.mobile.mine.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class VIpPayModel extends BaseModel {

    @SerializedName("order_sn")
    public String orderSn;
    @SerializedName("pay_type")
    public String payType;
}
