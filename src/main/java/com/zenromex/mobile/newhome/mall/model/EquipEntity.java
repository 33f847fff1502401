/*
 * Holds one mall goods item as Gson parses it from the server's JSON, with every value kept as a
 * String. It also has client-side fields that record which page and search keyword the item was
 * reached from. Each constructor fills only the subset its caller has, so any field it skips stays
 * null. The pv_log field is inherited from BaseModel and carries a StatisticsEntity alongside the
 * item.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;

public class EquipEntity extends BaseModel{
    @SerializedName("title")
    public String title;
    @SerializedName("shop_price")
    public String price;//现在的价格
    @SerializedName("market_price")
    public String originalPrice;//原来的价格
    @SerializedName("price_name")
    public String nowPriceLabel;//现在的价格label
    @SerializedName("id")
    public String id;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("goods_sn")
    public String goodsSn;
    @SerializedName("img_original")
    public String equip_image;

    @SerializedName("discount_type")
    public String discount_type; //0 不打折  1打折
    @SerializedName("discount")
    public String discount;//折扣

    @SerializedName("goods_name")
    public String goods_name;
    @SerializedName("goods_brief")
    public String goods_brief;

    @SerializedName("message")
    public String message;

    @SerializedName("already_ordered")
    public String already_ordered;

    @SerializedName("webview")
    public String webview;//商品详情页的链接
    @SerializedName("weburl")
    public String weburl;

    public String equipComeFrom;// 商品来自哪个母页面

    public String equipComeFromId;// 商品来自母页面的哪个二级页面

    public String keyword; //当前商品属于某一关键字 的搜索结果集中

    public String page_id;

    public String page_source;

    public String recId ;

    public EquipEntity(){

    }

    /**
     * Builds an item with its source page and sub-page recorded. Price, title and the other
     * display fields stay null.
     */
    public EquipEntity(String goodsId, String goods_name, String equip_image, String webview, String equipComeFrom, String equipComeFromId) {
        this.goodsId = goodsId;
        this.goods_name = goods_name;
        this.equip_image = equip_image;
        this.webview = webview;
        this.equipComeFrom = equipComeFrom;
        this.equipComeFromId = equipComeFromId;
    }

    public EquipEntity(String goodsId, String goods_name, String equip_image, String webview) {
        this.goodsId = goodsId;
        this.goods_name = goods_name;
        this.equip_image = equip_image;
        this.webview = webview;
    }

    /**
     * Argument order is id, goodsId, goodsSn, the two name fields, image, title, the three price
     * fields, then discount before discount_type, message and webview. Every argument is a String,
     * so the compiler cannot catch two of them passed in swapped order.
     */
    public EquipEntity(String id, String goodsId, String goodsSn, String goods_name, String goods_brief,
                       String equip_image, String title, String price, String originalPrice,
                       String nowPriceLabel, String discount, String discount_type, String message, String webview) {
        this.id = id;
        this.goodsId = goodsId;
        this.goodsSn = goodsSn;
        this.goods_name = goods_name;
        this.goods_brief = goods_brief;
        this.equip_image = equip_image;
        this.title = title;
        this.price = price;
        this.originalPrice = originalPrice;
        this.nowPriceLabel = nowPriceLabel;
        this.discount = discount;
        this.discount_type = discount_type;
        this.message = message;
        this.webview = webview;
    }

    /**
     * Makes a minimal item that carries only the goods id and a tracking log. pv_log is inherited
     * from BaseModel, and every other field stays null.
     */
    public EquipEntity(String goodsId, StatisticsEntity pv_log) {
        this.goodsId = goodsId;
        this.pv_log = pv_log;
    }

    @Override
    public String toString() {
        return "EquipEntity{" +
                "title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", nowPriceLabel='" + nowPriceLabel + '\'' +
                ", id='" + id + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsSn='" + goodsSn + '\'' +
                ", equip_image='" + equip_image + '\'' +
                ", discount_type='" + discount_type + '\'' +
                ", discount='" + discount + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_brief='" + goods_brief + '\'' +
                ", message='" + message + '\'' +
                ", webview='" + webview + '\'' +
                '}';
    }
}
