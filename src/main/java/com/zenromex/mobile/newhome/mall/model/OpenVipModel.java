/*
 * Gson model for the figures shown when opening a membership: the total price, the count of score
 * goods, the coupon count and availability, the shipping label, and the full-reduction and maximum
 * amounts. All are Strings that callers must parse or compare.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class OpenVipModel extends BaseModel {

    @SerializedName("count_price")
    public String countPrice;
    @SerializedName("score_goods_number")
    public String score_goods_number;
    @SerializedName("member_save_fee")// 与专属会员价的差价， 将此值显示在专属会员费前面
    public String memberSaveFee;
    @SerializedName("coupon_availability")//是否支持使用埃贝卡 （1 支持 0 不支持）
    public String couponAvailability;
    @SerializedName("shipname")
    public String shipname;//"支持顺丰包邮"
    @SerializedName("couponnum")
    public String couponnum;
    @SerializedName("allfullreducemoney")
    public String allfullreducemoney;
    @SerializedName("max_money")
    public String max_money;
}
