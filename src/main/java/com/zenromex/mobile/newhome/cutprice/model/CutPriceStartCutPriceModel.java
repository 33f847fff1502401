/*
 * Gson target with an int status and an int bargain user id, so non-numeric values for either key
 * fail parsing.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class CutPriceStartCutPriceModel extends BaseModel {

    @SerializedName("status")
    public int status;
    @SerializedName("bargain_user_id")
    public int bargainUserId;
}
