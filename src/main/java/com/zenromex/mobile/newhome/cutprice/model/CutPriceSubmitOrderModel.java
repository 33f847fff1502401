/*
 * Gson target mapping a payment id, an order number and an order id, all Strings, from an order
 * submission reply.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class CutPriceSubmitOrderModel extends BaseModel {

    @SerializedName("pay_id") public String payId;
    @SerializedName("order_sn") public String order_sn;
    @SerializedName("order_id") public String orderId;

}
