/*
 * Gson page of goods for an equipment channel; the getters return the goodslist items as GoodsBean
 * and the page count.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.GoodsBean;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class EquipChannelMainModel extends BaseModel {

    @SerializedName("totalpage")
    public String totalpage;

    @SerializedName("totNum")
    public String totNum;

    @SerializedName("goodslist")
    public List<GoodsBean> goodsdata;

    public List<GoodsBean> getEquipList() {
        return goodsdata;
    }

    /**
     * Converts totalpage with Common.string2int, so "5" gives 5.
     */
    public int getTotalPage() {
        return Common.string2int(totalpage);
    }

}
