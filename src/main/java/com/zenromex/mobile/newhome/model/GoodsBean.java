/*
 * Goods record filled by Gson from the annotated keys; prices, stock and flags stay raw strings,
 * and nested lists hold similar goods and full-reduction offers. The helpers read only the haitao
 * flag and the video object, and getVideoUrl goes through haveVideo, so it never dereferences a
 * missing video. The two field-setting constructors build records by hand and leave every field
 * they don't take null or false.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.video.model.VideoModelBase;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：商品
 * ========================================
 */
public class GoodsBean extends BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("goods_sn")
    public String goodsSn;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("goods_brief")
    public String goodsBrief;
    @SerializedName("img_original")
    public String imgOriginal;
    @SerializedName("title")
    public String title;
    @SerializedName("shop_price")
    public String shopPrice;    //时时价
    @SerializedName("market_price")
    public String marketPrice;  //原价
    @SerializedName("price_name")
    public String priceName;    //折扣
    @SerializedName("discount")
    public String discount;     //优惠
    /**
     * Held as a String, so compare against "1" or "2" rather than numbers.
     */
    @SerializedName("discount_type")
    public String discountType; //0:无优惠 1:满减 2:折扣
    @SerializedName("message")
    public String message;
    @SerializedName("webview")
    public String webview;
    @SerializedName("score_str")
    public String scoreStr;

    /**
     * 服务器请求返回使用
     */
    public String keyword;
    public String page_id;
    public String page_source;

    @SerializedName("goods_stocks")
    public String goodsStocks;
    @SerializedName("reduction")
    public String reduction;
    /**
     * The JSON key is "goods_save" even though the field is named saveMoney.
     */
    @SerializedName("goods_save")
    public String saveMoney;
    @SerializedName("goods_price")
    public String goodsPrice;
    @SerializedName("group_price")
    public String groupPrice;
    @SerializedName("group_capacity")
    public String groupCapacity;
    @SerializedName("original_img")
    public String originalImg;

    @SerializedName("activity_type")
    public String activity_type;

    @SerializedName("video")
    public VideoModelBase video;

    @SerializedName("percentage_str")
    public String percentage_str;
    @SerializedName("percentage")
    public String percentage;

    /**
     * Items are full GoodsBean objects, so each similar item can carry its own similar-goods list.
     */
    @SerializedName("similargoodsLists")
    public List<GoodsBean> similargoodsLists;

    @SerializedName("have_video")
    public String have_video;


    @SerializedName("allfullreduceactivity")
    public List<AllfullreduceactivityBean> allfullreduceactivity;

    @SerializedName("is_haitao")
    public String isHaitao;

    /**
     * Both icon fields map from keys that differ from their Java names.
     */
    @SerializedName("member_price_icon")
    public String priceTagUrl;

    @SerializedName("new_member_price_icon")
    public String priceTagUrlSmall;

    /**
     * 描述：优惠信息
     * ========================================
     */
    public class AllfullreduceactivityBean implements Serializable {
        @SerializedName("fullreduce_id")
        public String fullreduce_id;
        @SerializedName("fullreduce_desc")
        public String fullreduce_desc;
    }

    /**
     * Unannotated and false by default; Gson fills it only if the JSON has an openSub key.
     */
    public boolean openSub;
    @SerializedName("virtual_sales")
    public String virtual_sales;    //虚拟销量
    /**
     * Unannotated, so it maps from the key is_delete; compare it to "1" as a string.
     */
    public String is_delete;        //是否下架;1表示下架

    /**
     * The literal comes first, so a null isHaitao gives false; only the exact value "1" counts,
     * and "0", "" or " 1" all give false.
     */
    public boolean isHaiTao() {
        return "1".equals(isHaitao);
    }

    /**
     * The short-circuit keeps video.haveVideo() from running when video is null.
     */
    public boolean haveVideo() {
        return video != null && video.haveVideo();
    }

    /**
     * Returns "" when haveVideo() is false; otherwise returns whatever the video object reports.
     */
    public String getVideoUrl() {
        return haveVideo() ? video.getVideoUrl() : "";
    }

    /**
     * Sets only goodsId, goodsName, imgOriginal and webview; id and every price field stay null.
     */
    public GoodsBean(String goods_id, String goods_name, String img_original, String webview) {
        this.goodsId = goods_id;
        this.goodsName = goods_name;
        this.imgOriginal = img_original;
        this.webview = webview;
    }

    /**
     * Arguments follow the field order from id through webview. All of them are Strings, so
     * swapping two still compiles, and call sites must keep this order.
     */
    public GoodsBean(String id, String goods_id, String goods_sn, String goods_name, String goods_brief, String img_original, String title, String shop_price, String market_price, String price_name, String discount, String discount_type, String message, String webview) {
        this.id = id;
        this.goodsId = goods_id;
        this.goodsSn = goods_sn;
        this.goodsName = goods_name;
        this.goodsBrief = goods_brief;
        this.imgOriginal = img_original;
        this.title = title;
        this.shopPrice = shop_price;
        this.marketPrice = market_price;
        this.priceName = price_name;
        this.discount = discount;
        this.discountType = discount_type;
        this.message = message;
        this.webview = webview;
    }

    /**
     * No-argument constructor for Gson and for callers that fill fields one by one.
     */
    public GoodsBean() {
    }
}
