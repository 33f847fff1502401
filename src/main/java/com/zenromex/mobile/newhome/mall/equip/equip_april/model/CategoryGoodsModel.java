/*
 * Gson-mapped page of category goods that fills the LSEquipBaseModel contract, so shared paging
 * code can read the goods list and the page count through the overridden getters.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.model.LSEquipBaseModel;

import java.util.List;

public class CategoryGoodsModel extends LSEquipBaseModel {

    @SerializedName("totalpage")
    public String totalpage;

    @SerializedName("totNum")
    public String totNum;

    @SerializedName("goodslist")
    public List<EquipEntity> goodsList;

    @Override
    public List<EquipEntity> getEquipList() {
        return goodsList;
    }

    @Override
    public int getTotalPage() {
        // Integer.parseInt throws NumberFormatException when totalpage is null or not a number,
        // for example when the "totalpage" key is absent; a value of "4" gives 4.
        return Integer.parseInt(totalpage);
    }
}
