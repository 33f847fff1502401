/*
 * Gson-mapped response model that adds a coupon id and a face value, both strings, to BaseModel.
 */
package com.zenromex.mobile.newhome.coupon;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class CouponCodeModel extends BaseModel {

    @SerializedName("coupon_id")
    public String couponId;
    
    @SerializedName("face_value")
    public String faceValue;

}
