/*
 * Paged goods list read from "goodsdata" and exposed through the LSEquipBaseModel list and
 * page-count overrides.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QingDanInfoModel extends LSEquipBaseModel {

    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("totNum")
    public String totNum;
    @SerializedName("goodsdata")
    public List<EquipEntity> goodsdata;

    @Override
    public List<EquipEntity> getEquipList() {
        return goodsdata;
    }

    /**
     * totalpage must hold a decimal integer, because Integer.parseInt throws NumberFormatException
     * for null or non-numeric text.
     */
    @Override
    public int getTotalPage() {
        return Integer.parseInt(totalpage);
    }
}
