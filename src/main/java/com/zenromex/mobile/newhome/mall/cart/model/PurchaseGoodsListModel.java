/*
 * Gson-mapped page of goods: total and total_page arrive as strings, and the goods key fills
 * goodsList with GoodsInfoBean entries.
 */
package com.zenromex.mobile.newhome.mall.cart.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;

import java.util.List;

public class PurchaseGoodsListModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("total_page")
    public String total_page;
    @SerializedName("goods")
    public List<GoodsInfoBean> goodsList;
}
