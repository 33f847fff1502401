/*
 * Gson target for a bargain order form: the buyer, goods, chosen SKU and attributes, delivery
 * address and money fields. Amounts such as bargain_price, money_paid, goods_amount and
 * shipping_fee are Strings, so any total must be parsed first.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class CutPriceOrderEnterModel extends BaseModel {

    @SerializedName("user_id")
    public String userId;//用户id
    @SerializedName("goods_id")
    public String goodsId;//商品id
    @SerializedName("goods_name")
    public String goodsName;//商品名称
    @SerializedName("pay_id")
    public String payId;// 支付id
    /**
     * A String count, so it must be parsed before it can multiply a price.
     */
    @SerializedName("number")
    public String number;//数量
    @SerializedName("consignee")
    public String consignee;//收货人姓名
    @SerializedName("mobile")
    public String mobile;//收货人手机号
    @SerializedName("address_id")
    public String addressId;//收货人地址ID
    @SerializedName("address")
    public String address;//收货人地址
    @SerializedName("image_url")
    public String imageUrl;//商品图片地址
    @SerializedName("bargain_price")
    public String bargainPrice;//砍到的最新价格
    @SerializedName("product_id")
    public String productId;//入库的 sku
    @SerializedName("goods_attr_name")
    public String goodsAttrName;//商品属性名称
    @SerializedName("goods_attr_id")
    public String goodsAttrId;//顾客选择的商品属性ID
    @SerializedName("money_paid")
    public String moneyPaid;//付款金额
    @SerializedName("goods_amount")
    public String goodsAmount;//商品总金额
    @SerializedName("shipping_fee")
    public String shippingFee;//邮费
}
