/*
 * Gson model for one line in the shopping cart: ids, name, price strings, quantity, stock and
 * flags, in the form the server sends. isHaiTao, isSelect, isValid and haveGoods read the flag
 * strings as booleans, and setSelected writes the selection flag back in the same "1"/"0" form.
 * asEquipEntity turns the line into an EquipEntity so it can be passed to code that works on goods
 * entities.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;

import java.io.Serializable;
import java.util.List;

public class CartProductBean extends BaseModel {

    @SerializedName("rec_id")
    public String recId;  //":"262",

    @SerializedName("goods_attr_id")
    public String goods_attr_id;  //":"106",  切记还有一个属性 是 goodsAttr


    @SerializedName("goods_id")
    public String goodsId;   //":"155",

    @SerializedName("is_haitao")
    public String is_haitao;   //":"1",  1是  0 否

    @SerializedName("goods_name")
    public String goodsName;  //":"Arc'teryx Em6600 M 2019款-M1",

    @SerializedName("goods_sn")
    public String goodsSn;   //":"fjoacvcioe",

    @SerializedName("product_id")
    public String productId;  //":"1",

    @SerializedName("goods_number")
    public String goodsNumber;   //":"1",

    @SerializedName("shop_price")
    public String shopPrice;  //":"22.00",

    @SerializedName("goods_attr")
    public String goodsAttr;  //":"2019款-M1",

    @SerializedName("is_valid")
    public String valid;  //":"1",

    @SerializedName("show_price")
    public String showPrice;  //":"22.001",

    @SerializedName("is_selected")
    public String selected;  //":"1",

    @SerializedName("img_original")
    public String imgOriginal;

    @SerializedName("goods_weight")
    public String goodsWeight;  //":"",

    @SerializedName("product_number")
    public String productNumber;  //":"2000",

    @SerializedName("message")
    public String message;   //message有值的时候，且is_valid ：1，注意由于规格下单是：if(goodstocks){if(productnumber = 0){判定为商品数量为0}   else {判定商品超卖}

    //discount +  discount_type(ismobile = 0)
    @SerializedName("discount")
    String discount;   //折扣比例， 9.5折   这里显示 9.5   前面加上“送" 后面加上折

    @SerializedName("webview")
    public String webview;

    @SerializedName("goodsType")
    public String goodsType;

    @SerializedName("member_price")
    public String member_price;  //会员价

    @SerializedName("member_exclusive")   //存在说明是 会员商品
    public String member_exclusive;

    String discount_type;

    String nowPriceLabel;

    String originalPrice;
    String message2;

    @SerializedName("allfullreduceactivity")
    public List<Allfullreduceactivity> allfullreduceactivity;  //注意，这里只算购物车，所以只有第一段的满折满减，直播间有另一个算法。所以只需要展示数组里的第一个就好。

    //临时添加
    String title;

    String goods_brief;

    /**
     * True only for the exact string "1"; null, "0" or any other value gives false. isSelect and
     * isValid follow the same rule.
     */
    public boolean isHaiTao() {
        return "1".equals(is_haitao);
    }

    public static class Allfullreduceactivity implements Serializable {
        @SerializedName("fullreduce_id")
        public String fullreduceId;

        @SerializedName("fullreduce_status")
        public String fullreduceStatus;

        @SerializedName("fullreduce_desc")
        public String fullreduceDesc;
    }

    public boolean isSelect() {
        return "1".equals(selected);
    }

    /**
     * Writes "1" or "0", so a later isSelect call returns the value just set.
     */
    public void setSelected(boolean selected) {
        this.selected = selected ? "1" : "0";
    }

    public boolean isValid() {
        return "1".equals(valid);
    }

    /**
     * Converts productNumber with Common.string2int; "2000" gives true and "0" gives false.
     */
    public boolean haveGoods() {
        // true 有货物
        return Common.string2int(productNumber) > 0;
    }

    /**
     * Passes an empty first argument and copies name, price, label, discount, message and webview
     * strings into the entity, then adds pv_log and recId. goodsNumber, productId, goods_attr_id
     * and member_price are not carried over.
     */
    public EquipEntity asEquipEntity(){
        EquipEntity entity = new EquipEntity("",goodsId,goodsSn,goodsName,goods_brief,imgOriginal,title,shopPrice,originalPrice,nowPriceLabel,discount,discount_type,message,webview);
        entity.pv_log = pv_log;
        entity.recId=recId;
        return entity;
    }
}
