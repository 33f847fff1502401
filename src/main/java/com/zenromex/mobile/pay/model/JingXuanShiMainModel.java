/*
 * Gson fills these home-page fields from the JSON keys in the annotations. Each value, including
 * the price and the freeze flag, is kept as a raw String with no parsing.
 */
package com.zenromex.mobile.pay.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * 精选师 主页model
 *
 */
public class JingXuanShiMainModel extends BaseModel {

    @SerializedName("is_freeze")
    public String isFreeze;
    @SerializedName("pay_type")
    public String payType;



    @SerializedName("selections_detail")
    public String selectionsDetail;
    @SerializedName("selections_agreement")
    public String selectionsAgreement;
    @SerializedName("selections_price")
    public String selectionsPrice;
}
