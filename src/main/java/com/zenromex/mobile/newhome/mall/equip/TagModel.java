package com.zenromex.mobile.newhome.mall.equip;

import com.google.gson.annotations.SerializedName;

/**
 * One category tag of a brand page; TagAdapter marks the chosen one.
 */
public class TagModel {

    @SerializedName("cat_id")
    public String cat_id;
    @SerializedName("cat_name")
    public String cat_name;
    public boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
