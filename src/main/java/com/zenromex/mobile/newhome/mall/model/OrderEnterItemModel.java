/*
 * One group of goods in the order confirmation data: a type string and the items in it. Each
 * GoodsinfoEntity carries ids, a quantity, a weight, several price variants and source ids. Every
 * value is a String, so quantities and prices must be parsed before any arithmetic, and a missing
 * key leaves its field null.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class OrderEnterItemModel extends BaseModel{
    @SerializedName("type")
    public String type;
    @SerializedName("goodsinfo")
    public List<GoodsinfoEntity> goodsinfo;

    /**
     * Does not extend BaseModel, so items here have no pv_log.
     */
    public static class GoodsinfoEntity {
        @SerializedName("rec_id")
        public String recId;// 购物车标识

        @SerializedName("goods_id")
        public String goodsId;

        @SerializedName("goods_name")
        public String goodsName;

        @SerializedName("goods_number")
        public String goodsNumber;//购买数量

        @SerializedName("goods_weight")
        public String goodsWeight;

        @SerializedName("goods_sn")
        public String goodsSn;//货号

        @SerializedName("img_original")
        public String imgOriginal;

        @SerializedName("goods_attr")
        public String goodsAttr;

        @SerializedName("product_id")
        public String productId;

        @SerializedName("packages_id")
        public String packagesId;

        /**
         * Several price fields follow (market, shop, package, deal, member). Nothing in this class
         * chooses between them; that is left to whoever reads the model.
         */
        @SerializedName("market_price")
        public String marketPrice;//市场价

        @SerializedName("member_exclusive")
        public String memberExclusive;

        @SerializedName("shop_price")
        public String shopPrice;//店铺价

        @SerializedName("packages_price")
        public String packagesPrice;

        @SerializedName("deal_price")
        public String deal_price;//商品现在的价格

        @SerializedName("brand_id")
        public String brandId;

        @SerializedName("member_price")
        public String memberPrice;//会员价格

        @SerializedName("corner_icon")
        public String corner_icon;// 与该商品相关的角标

        @SerializedName("replace_delivery")//替代配送
        public String replaceDelivery;

        @SerializedName("goods_attr_id")
        public String goodsAttrId;

        @SerializedName("rake_back")
        public String rakeBack;
        /**
         * Three levels of source ids and names, each filled on its own; any of them is null when
         * the server leaves its key out.
         */
        @SerializedName("first_fromid")
        public String firstFromid;
        @SerializedName("second_fromid")
        public String secondFromid;
        @SerializedName("three_fromid")
        public String threeFromid;
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("second_name")
        public String secondName;
        @SerializedName("three_name")
        public String threeName;
        @SerializedName("cat_id")
        public String catId;
        @SerializedName("is_haitao")
        public String is_haitao;//1 海淘商品


    }
}
