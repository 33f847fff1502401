/*
 * Carries a product's selectable attributes and the SKU data looked up from a chosen combination,
 * plus a share link and a cart count.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.HashMap;
import java.util.List;

public class AttributeModelTest extends BaseModel{

    /**
     * Attribute groups in response order, each with its own list of options.
     */
    @SerializedName("attrdata")
    public List<AttrdataBean> attrdata;
    /** Keyed by the selected attribute combination. */
    @SerializedName("skuinfo")
    public HashMap<String,SKUBean> skuinfo;
    @SerializedName("shareurl")
    public String shareurl;
    @SerializedName("cartnum")
    public String cartnum;

    public static class AttrdataBean {

        @SerializedName("attr_id")
        public String attrId;
        @SerializedName("attr_name")
        public String attrName;
        /**
         * The options for this attribute. Each option repeats attrId, which links it back to its
         * parent entry.
         */
        @SerializedName("spe")
        public List<SpeBean> spe;

        public static class SpeBean {

            @SerializedName("attr_value")
            public String attrValue;
            @SerializedName("goods_attr_id")
            public String goodsAttrId;
            @SerializedName("attr_id")
            public String attrId;
        }
    }

    /**
     * Price, product number and product id for one combination, all as Strings that callers must
     * parse.
     */
    public static class SKUBean {

        @SerializedName("shop_price")
        public String shopPrice;
        @SerializedName("product_number")
        public String productNumber;
        @SerializedName("product_id")
        public String productId;
    }
}
