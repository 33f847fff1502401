/*
 * Gson target holding a bargain user id and the is_cut code, both as Strings.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class BargainStatusModel extends BaseModel {

    @SerializedName("bargain_user_id")
    public String bargain_user_id;
    @SerializedName("is_cut")
    public String isCut;//1正在砍  2 第一次 0砍价失败 3 已下单
}
