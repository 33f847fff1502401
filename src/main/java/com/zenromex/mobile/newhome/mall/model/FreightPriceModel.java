/*
 * Freight fee response in which the fee string sits in an inner object under the same freightfee
 * key as the outer one.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class FreightPriceModel extends BaseModel {

    @SerializedName("freightfee")
    public FreightfeeEntity freightfee;

    public static class FreightfeeEntity {
        @SerializedName("freightfee")
        public String freightfee;
    }

}
