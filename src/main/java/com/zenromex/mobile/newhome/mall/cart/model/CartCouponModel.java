/*
 * Gson-mapped response holding one nested coupon entry with a code string and an image; the entry
 * stays null when the key is missing.
 */
package com.zenromex.mobile.newhome.mall.cart.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class CartCouponModel extends BaseModel {

    @SerializedName("couponInfo")
    public CouponInfoEntity couponInfo;

    public static class CouponInfoEntity {

        @SerializedName("wxCode")
        public String wxCode;
        @SerializedName("image")
        public String image;
    }
}
