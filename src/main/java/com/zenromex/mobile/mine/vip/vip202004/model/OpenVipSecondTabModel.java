/*
 * Describes a purchase button and the list of tabs for a member page. Each TabBean pairs a
 * goodsType key with a display name.
 */
package com.zenromex.mobile.mine.vip.vip202004.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class OpenVipSecondTabModel extends BaseModel {

    @SerializedName("button")
    public ButtonBean button;
    @SerializedName("tab")
    public List<TabBean> tab;

    public static class ButtonBean {

        @SerializedName("price")
        public String price;
        @SerializedName("price_desc")
        public String priceDesc;
        @SerializedName("top_text")
        public String topText;
        @SerializedName("text")
        public String text;
        /**
         * save_price and price are Strings here, unlike the int savePrice in the OpenVipAfterModel
         * goods beans.
         */
        @SerializedName("save_price")
        public String save_price;
        @SerializedName("type")
        public String type;
    }

    public static class TabBean {

        /**
         * This key is camelCase goodsType, while the name key is snake_case tab_name.
         */
        @SerializedName("goodsType")
        public String goodsType;
        @SerializedName("tab_name")
        public String tabName;
    }
}
