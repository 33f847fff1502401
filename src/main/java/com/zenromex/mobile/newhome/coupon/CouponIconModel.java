package com.zenromex.mobile.newhome.coupon;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * Gson result of getCouponIcon; hbimg is checked there only for emptiness.
 */
public class CouponIconModel extends BaseModel {

    @SerializedName("hbimg")
    public String hbimg;
}
