/*
 * Supplies one page of goods to LSEquipBaseModel's paging contract, taking the goods from the
 * bestgoods list and the page count from the totalpage string.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EquipHomeModel extends LSEquipBaseModel {

    @SerializedName("bestgoods")
    public List<EquipEntity> bestgoods;

    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("totNum")
    public String totNum;

    @Override
    public int getTotalPage() {
        // Integer.parseInt throws NumberFormatException when totalpage is null or not numeric.
        return Integer.parseInt(totalpage);
    }

    @Override
    public List<EquipEntity> getEquipList() {
        return bestgoods;
    }


    public class FenLei {
    }
}
