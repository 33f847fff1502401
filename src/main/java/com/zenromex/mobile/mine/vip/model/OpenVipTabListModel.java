/*
 * Holds a tab's content response as parsed by Gson: a top-level left_time string and a list of
 * detail blocks, each with a type, a banner image and a goods list. Goods entries carry prices, a
 * discount, images and web link fields, all kept as strings.
 */
package com.zenromex.mobile.mine.vip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class OpenVipTabListModel extends BaseModel {
    @SerializedName("left_time")
    public String leftTime;
    @SerializedName("detail")
    public List<DetailEntity> detail;

    public static class DetailEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("banner_img")
        public String bannerImg;
        @SerializedName("goodsdata")
        public List<GoodsdataEntity> goodsdata;

        public String leftTime;

        public synchronized void setLeftTime(String _leftTime) {
            leftTime = _leftTime;
        }

        /**
         * Each goods entry extends BaseModel itself, so it carries whatever that base class
         * declares in addition to these fields.
         */
        public static class GoodsdataEntity extends BaseModel{
            @SerializedName("goods_id")
            public String goodsId;
            @SerializedName("goods_sn")
            public String goodsSn;
            @SerializedName("goods_name")
            public String goodsName;
            @SerializedName("goods_brief")
            public String goodsBrief;
            @SerializedName("original_img")
            public String originalImg;
            @SerializedName("market_price")
            public String marketPrice;
            @SerializedName("shop_price")
            public String shopPrice;
            @SerializedName("member_price")
            public String memberPrice;
            @SerializedName("member_save_fee")
            public String memberSaveFee;
            @SerializedName("discount")
            public String discount;
            @SerializedName("img_original")
            public String imgOriginal;
            @SerializedName("is_vertical")
            public String is_vertical;
            @SerializedName("goods_image")
            public String goods_image;
            @SerializedName("weburl")
            public String weburl;
            @SerializedName("webview")
            public String webview;
        }
    }
}
