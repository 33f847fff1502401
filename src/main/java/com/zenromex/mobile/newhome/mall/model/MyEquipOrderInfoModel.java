/*
 * Gson model for the detail of one order: orderinfo carries the order-level data and goodsdata
 * carries the goods lines in it. Amounts, flags and ids all arrive as Strings, so callers compare
 * flags against text such as "1" and parse amounts themselves. getEquipInfoEntity turns a goods
 * line into an EquipEntity and passes its tracking log along.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class MyEquipOrderInfoModel extends BaseModel {

    @SerializedName("orderinfo")
    public OrderinfoEntity orderinfo;
    @SerializedName("goodsdata")
    public List<GoodsdataEntity> goodsdata;

    /**
     * Order-level fields. Money values such as goodsAmount, shippingFee, coupon and orderAmount
     * are kept as text, and no arithmetic is done on them here.
     */
    public static class OrderinfoEntity extends BaseModel {
        @SerializedName("order_sn")
        public String orderSn;
        @SerializedName("consignee")
        public String consignee;
        @SerializedName("address")
        public String address;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("postscript")
        public String postscript;
        @SerializedName("shipping_name")
        public String shippingName;
        public String shipwebview;
        @SerializedName("pay_name")
        public String payName;
        @SerializedName("invoice")
        public String invoice;
        @SerializedName("goods_amount")
        public String goodsAmount;
        @SerializedName("shipping_fee")
        public String shippingFee;
        @SerializedName("coupon")
        public String coupon;
        @SerializedName("order_amount")
        public String orderAmount;
        public String pay_type;//支付类型 1:支付宝 0:微信 2:联动
        @SerializedName("diff_member")
        public String diffMember;//与升级差价
        @SerializedName("member_fee")
        public String member_fee;//会员费用
        @SerializedName("cate")
        public String cate;
        @SerializedName("package_save_fee")
        public String packageSaveFee;//装备包优惠
        @SerializedName("add_time")
        public String addTime;
        @SerializedName("haitao_goods_tax")
        public String haitao_goods_tax;//海淘商品税费合计
        @SerializedName("haitao_shipping_tax")
        public String haitao_shipping_tax;//海淘国内段运费 税费
        @SerializedName("haitao_tax_total")
        public String haitao_tax_total;//总税费(商品和运费)
        @SerializedName("is_haitao")
        public String is_haitao;//1--海淘 0-非海淘
        @SerializedName("max_money")
        public String max_money;//专属的最大金额
        @SerializedName("diff_money")
        public String diff_money;//升级差价
        @SerializedName("is_refund")//订单是否有退货或者退款 1--有 0--没有
        public String is_refund;

        @SerializedName("delivery_status")
        public String delivery_status;//快递状态

        @SerializedName("group_id")
        public String groupId;//正在拼团id

        @SerializedName("redirect_path")
        public String path;

        @SerializedName("wxapp_id")
        public String wxAppId;//小程序原始id

        @SerializedName("is_reminder")
        public String is_reminder;//1正在提醒发货 0-不可以点击催单

        @SerializedName("is_group")
        public String isGroup;//1 拼团 0不是拼团

        @SerializedName("out_time")
        public String out_time;

        /**
         * "1".equals returns false for null or any other value, so a missing isGroup reads as not
         * a group order.
         */
        public boolean isSpellTeam() {
            return "1".equals(isGroup);
        }
    }

    /**
     * One goods line of the order. It extends BaseModel, which is where the pv_log used by
     * getEquipInfoEntity comes from.
     */
    public static class GoodsdataEntity extends BaseModel {
        @SerializedName("goods_id")
        public String goodsId;
        /**
         * product_id has no annotation, so it maps to the JSON key of the same name.
         */
        public String product_id;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_number")
        public String goodsNumber;
        @SerializedName("goods_price")
        public String goodsPrice;
        @SerializedName("deal_price")
        public String deal_price;
        @SerializedName("img_original")
        public String imgOriginal;
        @SerializedName("goods_attr")
        public String goodsAttr;
        @SerializedName("packages_price")
        public String packagesPrice;
        @SerializedName("is_package")
        public String isPackage;
        @SerializedName("corner_icon")
        public String corner_icon;
        @SerializedName("returnstatus")
        public String returnstatus;//商品待退货处理
        @SerializedName("rec_id")
        public String recId;//购物车标识

        @SerializedName("member_price")
        public String member_price;
        @SerializedName("member_exclusive")
        public String member_exclusive;//是不是专属商品

        @SerializedName("webview")
        public String webview;

        @SerializedName("is_haitao")
        public String is_haitao;//是否是海淘商品  1--海淘 0-- 非海淘



        /**
         * Builds an EquipEntity from goodsId, goodsName, imgOriginal and webview, and leaves price
         * and the other item fields null. pv_log is assigned by reference, so the new entity
         * shares the same StatisticsEntity object instead of a copy.
         */
        public EquipEntity getEquipInfoEntity() {
            EquipEntity entity = new EquipEntity(goodsId, goodsName, imgOriginal, webview);
            entity.pv_log = this.pv_log;
            return entity;
        }
    }
}
