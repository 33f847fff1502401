/*
 * Gson-mapped response for the cart's buy-now check: a top-level flag and message, plus goods
 * grouped into entries that each carry totals, shop details, a cart type and a list of line items.
 */
package com.zenromex.mobile.newhome.mall.cart.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class CartBuyNowModel extends BaseModel {

    @SerializedName("is_frame")
    public String          isFrame;
    @SerializedName("alertAddPurchase")
    public String          alertAddPurchase;
    @SerializedName("content")
    public String          content;
    @SerializedName("goods_data")
    public List<GoodsDataEntity> goodsData;

    /**
     * True only when is_frame is exactly the string "1"; null, "0" or any other text gives false,
     * because equals is called on the literal.
     */
    public boolean visibleFrame () {
        return "1".equals(isFrame);
    }

    public static class GoodsDataEntity extends BaseModel {

        @SerializedName("rec_id_str")
        public String                recIdStr;
        @SerializedName("total_price")
        public String                totalPrice;
        @SerializedName("shop_logo")
        public String                shopLogo;
        @SerializedName("shop_name")
        public String                shopName;
        @SerializedName("allfullreduceid")
        public String                allfullreduceid = "";
        @SerializedName("allnum")
        public int                   allnum;
        @SerializedName("cart_type")
        public int                   cartType;
        @SerializedName("goods_info")
        public List<GoodsInfoEntity> goodsInfo;

        // 跨境商品
        public boolean isCrossBorder () {
            // A cartType of 2 marks the group as cross-border; any other value, including the int
            // default 0, gives false.
            return cartType == 2;
        }

        /**
         * Line items extend GoodsBean, so goodsId, goodsName and imgOriginal come from that
         * parent, and the fields here add cart ids, quantity and attributes.
         */
        public static class GoodsInfoEntity extends GoodsBean {

            @SerializedName("rec_id")
            public String recId;
            @SerializedName("packages_id")
            public String packagesId;
            @SerializedName("goods_number")
            public String goodsNumber;
            @SerializedName("product_id")
            public String productId;
            @SerializedName("goods_attr_id")
            public String goodsAttrId;
            @SerializedName("show_price")
            public String showPrice;
            @SerializedName("goods_attr")
            public String goodsAttr;

            /**
             * Each call builds a fresh EquipEntity from the inherited id, name and original image,
             * with an empty string as the fourth argument.
             */
            public EquipEntity getEntity () {
                return new EquipEntity(goodsId, goodsName, imgOriginal, "");
            }
        }
    }
}
