/*
 * Gson target mapping a status and an order's sn, id and price, all as Strings.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class CutInfoBuyModel extends BaseModel {

    @SerializedName("status") public String status;
    @SerializedName("order_sn") public String order_sn;
    @SerializedName("order_id") public String order_id;
    @SerializedName("price") public String price;
}
