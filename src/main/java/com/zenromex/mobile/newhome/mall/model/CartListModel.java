/*
 * Gson model for the cart screen response: cart count, all-selected flag and money totals as
 * strings, cart groups in cartdata, recommended goods from the JSON key "goodsdata" in bestgoods,
 * and the totNum and totalpage paging strings.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class CartListModel extends BaseModel {

    @SerializedName("cartnum")
    public String cartnum;

    @SerializedName("is_allselected")
    public String is_allselected;

    @SerializedName("total_money")
    public String totalMoney;

    @SerializedName("total_save_money")
    public String totalSaveMoney;

    @SerializedName("cartdata")
    public List<CartProductInfoModel> cartdata;

    @SerializedName("goodsdata")
    public List<GoodsBean> bestgoods;

    @SerializedName("totNum")
    public String totNum;

    @SerializedName("totalpage")
    public String totalpage;
}
