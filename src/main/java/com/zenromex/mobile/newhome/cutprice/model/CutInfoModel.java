/*
 * Gson target for one bargain's full state. goods_status holds its progress, times and prices,
 * userInfo the bargaining user, and goods_info the product. attrdata and skuinfo reuse the mall's
 * attribute and SKU types. All scalar values are Strings, so times and prices need parsing before
 * any arithmetic.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;

import java.util.HashMap;
import java.util.List;

public class CutInfoModel extends BaseModel {

    @SerializedName("goods_status")
    public GoodsStatusEntity goodsStatus;
    @SerializedName("userInfo")
    public UserInfoEntity userInfo;
    @SerializedName("goods_info")
    public GoodsInfoEntity goodsInfo;

    @SerializedName("attrdata")
    public List<AttributeModel.EquipAttributeInfo> attrdata;
    /**
     * Gson fills this HashMap from a JSON object whose keys become the map keys.
     */
    @SerializedName("skuinfo")
    public HashMap<String, AttributeModel.SKUBean> skuinfo;

    public static class GoodsStatusEntity {

        @SerializedName("bargain_status")
        public String bargainStatus;
        @SerializedName("low_price")
        public String lowPrice;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("diff_time")
        public String diffTime;
        /**
         * Reads the key barginPrice, while bargainPrice below reads bargain_price; the two are
         * separate values.
         */
        @SerializedName("barginPrice")
        public String barginPriceFirstIn;
        @SerializedName("height_price")
        public String heightPrice;
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("order_sn")
        public String orderSn;
        @SerializedName("bargain_price")
        public String bargainPrice;
    }

    public static class UserInfoEntity {

        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("user_id")
        public String userId;
    }

    public static class GoodsInfoEntity {

        @SerializedName("low_order_price")
        public String lowOrderPrice;
        @SerializedName("goods_number")
        public String goodsNumber;
        @SerializedName("market_price")
        public String marketPrice;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_brief")
        public String goodsBrief;
        @SerializedName("image_url")
        public String imageUrl;
        /**
         * Keeps the snake_case name of its key, unlike the other fields in this class.
         */
        @SerializedName("sku_cover_url")
        public String sku_cover_url;
        @SerializedName("goods_sn")
        public String goodsSn;
    }
}
