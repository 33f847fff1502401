/*
 * Gson target for a page of bargain goods. The top level carries a bargain image and paging
 * counts, and list holds one BargainGoods per item. Every value, counts and prices included, is a
 * String, so callers parse numbers themselves.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class  BargainGoodsModel extends BaseModel {

    @SerializedName("bargain_img")
    public String bargain_img;
    /**
     * The field names differ from the keys here (totNum reads totalnum, goodsdata reads list);
     * only the annotation string must match the response.
     */
    @SerializedName("totalnum")
    public String totNum;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("list")
    public List<BargainGoods> goodsdata;

    /**
     * A non-static inner class, so each instance belongs to an outer BargainGoodsModel instance.
     */
    public class BargainGoods extends BaseModel {

        @SerializedName("recommended_ordering")
        public String recommended_ordering;//推荐顺序
        @SerializedName("id")
        public String id;//id
        @SerializedName("is_cut")
        public String is_cut;//是否可砍
        @SerializedName("goods_id")
        public String goods_id;//商品id
        @SerializedName("goods_name")
        public String goods_name;//商品名称
        @SerializedName("products")
        public String products;//产品
        @SerializedName("goods_number")
        public String goods_number;//商品数量
        @SerializedName("original_img")
        public String original_img;//原始图像
        @SerializedName("shop_price")
        public String shop_price;//店铺价格
        @SerializedName("height_price")
        public String height_price;//高价
        @SerializedName("market_price")
        public String market_price;//市场价格
        @SerializedName("createtime")
        public String createtime;//创造时间
        @SerializedName("is_onedollar")
        public String is_onedollar;
        @SerializedName("already_bargain")
        public String already_bargain;//有没有砍倒
        @SerializedName("bargain_user_id")
        public String bargain_user_id;//砍价用户id
    }


}
