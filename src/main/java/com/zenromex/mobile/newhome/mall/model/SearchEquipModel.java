/*
 * Search result page with goods under "equiplist", a cart count and paging strings, returned
 * through the LSEquipBaseModel overrides.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchEquipModel extends LSEquipBaseModel {
    @SerializedName("cartnum")
    public String cartnum;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("totNum")
    public String totNum;
    @SerializedName("equiplist")
    public List<EquipEntity> equiplist;

    @Override
    public List<EquipEntity> getEquipList() {
        return equiplist;
    }

    /**
     * totalpage must parse as an int, or Integer.parseInt throws NumberFormatException, including
     * when the key is absent and the field is null.
     */
    @Override
    public int getTotalPage() {
        return Integer.parseInt(totalpage);
    }
}
