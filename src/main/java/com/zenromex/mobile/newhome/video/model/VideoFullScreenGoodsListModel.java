/*
 * Models one page of goods: a page total kept as a string and the entries under the JSON key
 * goddslist. Each entry carries ids, name, stock and prices as strings, plus two image fields.
 */
package com.zenromex.mobile.newhome.video.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class VideoFullScreenGoodsListModel extends BaseModel {

    @SerializedName("totalPage")
    public String totalPage;

    @SerializedName("goddslist")
    public List<GoddslistEntity> goddslist;

    public static class GoddslistEntity extends BaseModel implements MultiItemEntity {

        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_stocks")
        public String goodsStocks;
        @SerializedName("shop_price")
        public String shopPrice;
        /**
         * discount is the only numeric field; a missing key leaves it 0.0.
         */
        @SerializedName("discount")
        public double discount;
        @SerializedName("m_url")
        public String mUrl;
        @SerializedName("webview")
        public String webview;
        @SerializedName("img_original")
        public String imgOriginal;
        @SerializedName("goods_brief")
        public String goods_brief;
        @SerializedName("price_name")
        public String priceName;
        @SerializedName("original_img")
        public String originalImg;
        @SerializedName("goods_sn")
        public String goodsSn;
        @SerializedName("market_price")
        public String marketPrice;

        /**
         * Prefers img_original; otherwise returns original_img, even when that is also empty or
         * null.
         */
        public String getImg(){
            if (Common.notEmpty(imgOriginal)) {
                return imgOriginal;
            } else {
                return originalImg;
            }
        }

        /**
         * Always 0, the only type FullScreenGoodsListAdapter registers a layout for.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
