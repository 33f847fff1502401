/*
 * Gson model for a page of new-arrival groups. It carries totals and a list of groups. Each group
 * has an obj_id, title, goods_num, buy_num, images string and its own goods list. All counts and
 * prices are Strings.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class NewModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("total_page")
    public String totalPage;
    @SerializedName("newgoodslist")
    public List<NewgoodslistBean> newgoodslist;

    /**
     * One new-arrival group. goods_num and buy_num come from the JSON and are not derived from
     * goodslist.size().
     */
    public static class NewgoodslistBean extends BaseModel{
        @SerializedName("obj_id")
        public String objId;
        @SerializedName("title")
        public String title;
        @SerializedName("goods_num")
        public String goodsNum;
        @SerializedName("buy_num")
        public String buyNum;
        @SerializedName("images")
        public String images;
        @SerializedName("goodslist")
        public List<GoodslistBean> goodslist;

        /**
         * A nested goods type that is separate from the similarly shaped types in RecommendModel
         * and LikeModel. Adding a JSON field to one of them does not add it to the others.
         */
        public static class GoodslistBean extends BaseModel{
            @SerializedName("goods_id")
            public String goodsId;
            @SerializedName("goods_name")
            public String goodsName;
            @SerializedName("goods_sn")
            public String goodsSn;
            @SerializedName("original_img")
            public String originalImg;
            @SerializedName("img_original")
            public String imgOriginal;
            @SerializedName("market_price")
            public String marketPrice;
            @SerializedName("shop_price")
            public String shopPrice;
            @SerializedName("discount_type")
            public String discountType;
            @SerializedName("webview")
            public String webview;

            @SerializedName("max_brokerage")
            public String maxBrokerage;

            @SerializedName("message")
            public String message;

            @SerializedName("price_name")
            public String priceName;

            @SerializedName("discount")
            public String discount;

            @SerializedName("goods_brief")
            public String goodsBrief;
        }
    }
}
