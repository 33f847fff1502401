/*
 * Holds the header of a list page as Gson reads it: each serialized name maps a JSON key onto a
 * public field, and each getter returns its field as it is, so a key absent from the JSON leaves
 * that getter returning null.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * Header of a list ("清单") page: its titles, share url and the cart count.
 */
public class QingDanInfoHeaderModel extends BaseModel {

    @SerializedName("coloumsdata")
    public ColoumsdataBean coloumsdata;
    @SerializedName("shareurl")
    public String shareurl;
    /**
     * The cart count stays the String it was sent as and is never parsed here.
     */
    @SerializedName("cartnum")
    public String cartnum;

    public ColoumsdataBean getColoumsdata() {
        return coloumsdata;
    }

    public String getShareUrl() {
        return shareurl;
    }

    public String getCartnum() {
        return cartnum;
    }

    public static class ColoumsdataBean {
        @SerializedName("title")
        public String title;
        @SerializedName("toptitle")
        public String toptitle;
    }
}
