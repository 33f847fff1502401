/*
 * Gson model for the order confirmation screen. It holds the address, the balance in withdrawdata,
 * the totals, freight and tax figures, and the cart goods grouped as OrderEnterItemModel entries,
 * each with its own type and items. All values are Strings, so flags such as is_member or
 * is_user_identify are compared as text and amounts are parsed by the caller.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderEnterModel extends BaseModel {

    @SerializedName("topmessage")
    public String topmessage;
    @SerializedName("midmessage")
    public String midmessage;
    @SerializedName("shipname")
    public String shipname;//支持顺丰速递
    /**
     * AddressItemModel is parsed as a nested object under addressinfo and is null when that key is
     * absent.
     */
    @SerializedName("addressinfo")
    public AddressItemModel addressinfo;
//"withdrawdata":{"remain_money":"14.00","type":"1","memberStatus":1}
    @SerializedName("withdrawdata")
    public WithDrawData withDrawData;//装备红包
    @SerializedName("is_member")//购物车商品是否有会员品
    public String is_member;//（1 有 0 没有）
    @SerializedName("membershop_price")//购物车商品开通会员后的省的钱
    public String membershop_price;
    @SerializedName("count_weight")
    public String countWeight;
    @SerializedName("count_price")
    public String countPrice;
    @SerializedName("score_goods_number")
    public String score_goods_number;//购物车积分商品的数量
    /**
     * Kept as one raw string. Any pipe-separated parts are split by whoever reads it, not here.
     */
    @SerializedName("member_save_fee")
    public String member_save_fee;//与专属会员费的差价 显示在专属后面  "30.00|15|方便大家批量下单哦|0",
    @SerializedName("freightfee")// 运费
    public String freightfee;
    @SerializedName("invoice")
    public String invoice;
    @SerializedName("couponnum")
    public String couponnum;
    /**
     * A two-level list: each entry is a group with its own type and goodsinfo list.
     */
    @SerializedName("goodsdata")
    public List<OrderEnterItemModel> goodsdata;
    @SerializedName("type")
    public String type;
    @SerializedName("last_paytype")
    public String last_paytype;//上次支付方式 1:支付宝 0:微信 2:联动
    @SerializedName("default_selectmember")
    public String default_selectmember;
    @SerializedName("mobile")
    public String mobile;//手机号
    @SerializedName("mobile_complete")// 是否完成手机号添加
    public String mobile_complete;
    @SerializedName("order_type")
    public String order_type;
    @SerializedName("max_scores")
    public String max_scores;
    @SerializedName("packagessave")
    public String packagessave;

    @SerializedName("max_money")
    public String max_money;
    @SerializedName("allfullreducemoney")
    public String allfullreducemoney;
    @SerializedName("allfullreduceid")
    public String allfullreduceid;


    @SerializedName("is_user_identify")// 用户身份验证 1:已验证 0:未验证
    public String is_user_identify;
    @SerializedName("haitao_goods_tax")
    public String haitao_goods_tax;//海淘商品税费合计
    @SerializedName("haitao_shipping_tax")
    public String haitao_shipping_tax;//海淘国内段运费 税费
    @SerializedName("haitao_tax_total")
    public String haitao_tax_total;//总税费(商品和运费)

    public class WithDrawData implements Serializable {
        @SerializedName("type")
        public String type;//是否可提用 0:不可提 1:可申请提现
        /**
         * Declared as a String, but Gson's String adapter also accepts a JSON number, so a value
         * like the numeric memberStatus in the sample above still parses.
         */
        @SerializedName("memberStatus")
        public String memberStatus;

        @SerializedName("remain_money")
        public String remain_money;//收益余额
    }
}
