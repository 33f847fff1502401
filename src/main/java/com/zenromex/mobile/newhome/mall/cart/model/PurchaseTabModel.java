/*
 * Gson-mapped list of tabs, each with an id and a title.
 */
package com.zenromex.mobile.newhome.mall.cart.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class PurchaseTabModel extends BaseModel {

    @SerializedName("tab")
    public List<TabModel> tabs;

    /**
     * TabModel is a non-static inner class, so each instance is tied to an enclosing
     * PurchaseTabModel.
     */
    public class TabModel extends BaseModel {

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
    }
}
