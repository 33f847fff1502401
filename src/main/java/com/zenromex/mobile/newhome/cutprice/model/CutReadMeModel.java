/*
 * Gson target holding a single rule text taken from the response.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class CutReadMeModel extends BaseModel {

    @SerializedName("rule") public String rule;
}
