/*
 * Gson model for one page of the user's orders. Each OrderlistEntity holds the order-level data,
 * its goods in ordergoods, and some client-side state: a countdown kept in diffTime, and a fold
 * state with a visible count for the goods. Each call to setCountDownTime takes one second off
 * diffTime, and getCountDownTime renders what is left. Both parse diffTime through
 * Common.string2int, and setCountDownTime writes the new value back as text.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class MyOrderListModel extends BaseModel {

    @SerializedName("redirect_path")
    public String path;

    @SerializedName("wxapp_id")
    public String wxAppId;

    @SerializedName("reason")
    public List<String> reason;
    @SerializedName("totNum")
    public String totNum;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("orderlist")
    public List<OrderlistEntity> orderlist;

    public static class OrderlistEntity extends BaseModel {
        @SerializedName("goods_id")
        public String goodsId;
        public String product_id;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("diff_member")
        public String diffMember;//升级差额
        @SerializedName("goods_price")
        public String goodsPrice;
        @SerializedName("goods_number")
        public String goodsNumber;

        @SerializedName("sumnum")
        public String sumnum;
        @SerializedName("total_fee")
        public String totalFee;
        @SerializedName("member_mark")
        public String memberMark;
        @SerializedName("goods_attr")
        public String goodsAttr;
        @SerializedName("img_original")
        public String imgOriginal;
        @SerializedName("packages_price")
        public String packagesPrice;
        @SerializedName("is_package")
        public String isPackage;
        //是否海淘商品 null或者为0 代表国内商品 1--海淘商品
        @SerializedName("is_haitao")
        public String is_haitao;

        @SerializedName("member_price")
        public String member_price;
        @SerializedName("member_exclusive")
        public String member_exclusive;

        @SerializedName("shipping_fee")
        public String shippingFee;//国内运费
        @SerializedName("cate")
        public String cate;
        @SerializedName("coupon")
        public String coupon;

        @SerializedName("order_id")
        public String orderId;
        @SerializedName("order_status")
        public String orderStatus;
        @SerializedName("order_sn")
        public String orderSn;
        @SerializedName("is_group")
        public String isGroup;
        @SerializedName("is_refund")
        public String is_refund;
        @SerializedName("diff_time")
        public String diffTime;
        @SerializedName("shipping_status")
        public String shippingStatus;
        @SerializedName("pay_status")
        public String payStatus;
        @SerializedName("ordergoods")
        public List<Ordergoods> ordergoods;
        @SerializedName("add_time")
        public String addTime;
        @SerializedName("shipping_id")
        public String shippingId;
        @SerializedName("delivery_status")
        public String delivery_status;//快递状态

        @SerializedName("wxapp_id")
        public String wxAppId;//小程序原始id
        @SerializedName("redirect_path")
        public String path;

        /**
         * count starts at 3, and getMaxCount gives the real number of goods, so a caller can
         * compare the two; for example, 5 goods against 3 shown.
         */
        public int count = 3;//总共显示3个

        public boolean isMore;//多个运单号 区分折叠和展开

        public String pay_type;//支付类型 1:支付宝 0:微信 2:联动

        public String shipwebview;

//获取现在剩余的 时间
        public String getCountDownTime () {
            // diffTime holds the remaining seconds as text. Zero or negative values return at once
            // with an all-zero reading.
            int second = Common.string2int(diffTime);
            if (second <= 0) return String.format("剩余 %s小时%s分%s秒", 0, 0, 0);
            // day holds whole hours, not days: 3725 seconds gives 3725 / 3600 = 1.
            long day = second / (60 * 60);
            // Minutes within the hour: 3725 % 3600 = 125, and 125 / 60 = 2.
            long minute = (second % (60 * 60)) / 60;
            // Seconds left over: 125 % 60 = 5, so 3725 renders as 1 hour, 2 minutes, 5 seconds.
            long miao = (second % (60 * 60)) % 60;

            String dayStr = "";
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = "" + day;
            }

            String minuteStr = "";
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = minute + "";
            }

            String miaoStr = "";
            if (miao < 10) {
                miaoStr = "0" + miao;
            } else {
                miaoStr = miao + "";
            }
            // The format gets the raw numbers day, minute and miao, so the hour count can go past
            // 24 for long countdowns.
            String result = String.format("剩余 %s小时%s分%s秒",
                    day, minute, miao);
            Common.log("result=" + result);
            return result;
        }

//剩余的时间减一
        public void setCountDownTime() {
            // A value at 0 or below is left unchanged, so a countdown that reaches 0 stays at 0 on
            // later calls.
            int second = Common.string2int(diffTime);
            if (second <= 0) return;
            second = second - 1;
            diffTime = "" + second;
        }
        //是不是拼团
        public boolean isSepllTeam() {
            // Any isGroup other than "1", including null, counts as not a group order.
            return "1".equals(isGroup);
        }

//获取多少个运单号  折叠计算
        public int getMaxCount() {
            // A null ordergoods counts as zero goods instead of throwing.
            return ordergoods == null ? 0 : ordergoods.size();
        }

        //运单号展开或者折叠
        public boolean isMore() {
            return isMore;
        }

        /**
         * Pure client state; the model itself only reads isMore back through its getter.
         */
        public void setMore(boolean more) {
            isMore = more;
        }
    }

    /**
     * One goods line inside an order. Unlike OrderlistEntity, it does not extend BaseModel.
     */
    public static class Ordergoods {
        @SerializedName("goods_id")
        public String goodsId;
        public String product_id;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_price")
        public String goodsPrice;
        @SerializedName("deal_price")
        public String deal_price;
        @SerializedName("goods_number")
        public String goodsNumber;
        @SerializedName("member_mark")
        public String memberMark;
        @SerializedName("shipping_fee")
        public String shippingFee;
        @SerializedName("total_fee")
        public String totalFee;
        @SerializedName("goods_attr")
        public String goodsAttr;
        @SerializedName("img_original")
        public String imgOriginal;
        @SerializedName("packages_price")
        public String packagesPrice;
        @SerializedName("is_package")
        public String isPackage;
        @SerializedName("is_package_master")
        public String is_package_master;
        @SerializedName("is_refund")
        public String is_refund;
        @SerializedName("corner_icon")
        public String corner_icon;

        @SerializedName("member_price")
        public String member_price;
        @SerializedName("member_exclusive")
        public String member_exclusive;//是不是专属商品
        @SerializedName("cate")
        public String cate;
        @SerializedName("sumnum")
        public String sumnum;
        @SerializedName("order_id")
        public String orderId;

        /**
         * pay_type and shipwebview have no annotation, so Gson fills them only from keys with
         * these exact names.
         */
        public String pay_type;

        public String shipwebview;


    }
}
