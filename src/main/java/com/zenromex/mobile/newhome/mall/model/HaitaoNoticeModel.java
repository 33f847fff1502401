/*
 * Gson model that carries a single notice string from the server response.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class HaitaoNoticeModel extends BaseModel {

    @SerializedName("notice")
    public String notice;// 海淘购买须知

}
