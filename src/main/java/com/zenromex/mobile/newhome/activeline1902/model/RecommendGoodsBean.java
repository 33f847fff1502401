/*
 * Gson fills each public field from the JSON key named in its SerializedName, all kept as strings,
 * so shop_price arrives unparsed; the remaining fields come from BaseModelStatistics.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.util.comefrom.BaseModelStatistics;

/**
 * A goods item recommended beside an activity, destination or exercise.
 */
public class RecommendGoodsBean extends BaseModelStatistics {
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("goods_sn")
    public String goodsSn;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("shop_price")
    public String shopPrice;
    @SerializedName("original_img")
    public String originalImg;
    @SerializedName("webview")
    public String webview;
}
