/*
 * Gson-mapped page of second-kill goods: the goodslist array, total kept as a string, and
 * totalpage as an int that stays 0 when the key is missing.
 */
package com.zenromex.mobile.newhome.secondkill.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class SecondKillGoodsModel extends BaseModel {

    /**
     * goodsList
     */
    @SerializedName("goodslist")
    public List<SecondKillGoodsBean> goodslist;
    /**
     * total
     */
    @SerializedName("total")
    public String total;
    /**
     * totalpage
     */
    @SerializedName("totalpage")
    public int totalpage;
}
