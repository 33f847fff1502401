package com.zenromex.mobile.mine;

import com.google.gson.annotations.SerializedName;

/**
 * One goods that coins can pay part of: score coins take money off shopPrice.
 */
public class DeductionGoodsModel {

    @SerializedName("img_original")
    public String imgOriginal;
    @SerializedName("goods_name")
    public String goodsName;
    public String score;
    public String money;
    @SerializedName("shop_price")
    public String shopPrice;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("goods_sn")
    public String goodsSn;
    public String webview;
    public com.zenromex.mobile.util.comefrom.StatisticsEntity pv_log;
}
