/*
 * Paged goods-list response that fulfils LSEquipBaseModel for EquipEntity items and accepts the
 * list under either of two JSON keys.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EquipListModel extends LSEquipBaseModel {

    @SerializedName("totNum")
    public String totNum;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("cartnum")
    public String cartnum;

    @SerializedName("goodslist")
    public List<EquipEntity> goodsdata;
    @SerializedName("goodsdata")
    public List<EquipEntity> goodsdata2;

    @Override
    public List<EquipEntity> getEquipList() {

        // Prefers the goodslist key and falls back to goodsdata. Returns null when the response
        // has neither.
        return goodsdata != null ? goodsdata : goodsdata2;
    }

    @Override
    public int getTotalPage() {
        // Integer.parseInt throws NumberFormatException when totalpage is null or not a plain
        // integer; for example, "3" gives 3.
        return Integer.parseInt(totalpage);
    }
}
