/*
 * Reads only the privateAdviser JSON object, into kfInfo, reusing
 * OpenVipAfterModel.PrivateAdviserBean; other keys in the response are not kept.
 */
package com.zenromex.mobile.kotlin.newhometab2.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel;

public class KFModel extends BaseModel {
    @SerializedName("privateAdviser")
    public OpenVipAfterModel.PrivateAdviserBean kfInfo;
}
