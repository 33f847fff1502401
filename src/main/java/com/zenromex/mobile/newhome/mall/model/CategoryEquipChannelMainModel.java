/*
 * Gson page of category goods; the getters return the goodslist items and the page count.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.CategoryGoodsBean;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class CategoryEquipChannelMainModel extends BaseModel {

    @SerializedName("totalpage")
    public String totalpage;

    @SerializedName("totNum")
    public String totNum;

    @SerializedName("goodslist")
    public List<CategoryGoodsBean> goodsdata;

    public List<CategoryGoodsBean> getEquipList() {
        return goodsdata;
    }

    /**
     * Converts totalpage with Common.string2int, so "3" gives 3.
     */
    public int getTotalPage() {
        return Common.string2int(totalpage);
    }

}
