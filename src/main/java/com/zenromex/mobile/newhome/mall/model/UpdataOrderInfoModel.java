/*
 * Order reference model. orderSn is read from "order_sn", while order_id and pay_type have no
 * annotation, so Gson matches them by their own field names.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class UpdataOrderInfoModel extends BaseModel {

    @SerializedName("order_sn")
    public String orderSn;
    public String order_id;
    public String pay_type;
}
