/*
 * Gson model for a page of goods that count toward a reduction. It holds the rule type, running
 * total, current reduction, a remaining time and status, a message, and the paged list of goods
 * the user can add. Each item carries its own rule list, pairing a fullreduce_id with a
 * description. Amounts, counts and the remaining time all arrive as strings.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class CollectBillsModel extends BaseModel {


    /**
     * rule_type : 1
     * level_str : ["满表","满减","用户等级"]
     * total : 352.2
     * reduce : {"amount":"-32.2","reduce_rule":"-29.00 (满减) -3.20 (用户等级)"}
     * remaining_time : 0
     * status : 1
     * totalpage : 1
     */

    @SerializedName("rule_type")
    public String ruleType;
    /**
     * Current reduction; the sample shows the amount as a negative string together with its
     * readable breakdown.
     */
    @SerializedName("reduce")
    public ReduceBean reduce;
    @SerializedName("remaining_time")
    public String remainingTime;
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("total")
    public String total;
    /**
     * Labels of the levels taking part in the reduction, one string each.
     */
    @SerializedName("level_str")
    public List<String> levelStr;
    /**
     * Goods offered on this page; null when the key is absent.
     */
    @SerializedName("list")
    public List<ItemBean> list;

    public static class ReduceBean {
        /**
         * amount : -32.2
         * reduce_rule : -29.00 (满减) -3.20 (用户等级)
         */

        @SerializedName("amount")
        public String amount;
        @SerializedName("reduce_rule")
        public String reduceRule;
    }

    /**
     * One candidate product. It carries prices and images as strings and an "is_cart" flag string,
     * and holds its attributes both as the joined attr_str and as the goods_attr list.
     */
    public static class ItemBean extends BaseModel {

        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("product_id")
        public String productId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("fullreduce_id")
        public String fullreduceId;
        @SerializedName("goods_sn")
        public String goodsSn;
        @SerializedName("guige_status")
        public String guigeStatus;
        /**
         * Stock and specification status strings; this class does not turn them into numbers or
         * booleans.
         */
        @SerializedName("goods_stocks")
        public String goodsStocks;
        @SerializedName("price")
        public String price;
        @SerializedName("original_img")
        public String originalImg;
        @SerializedName("shop_price")
        public String shopPrice;
        @SerializedName("member_price")
        public String memberPrice;
        @SerializedName("webview")
        public String webview;
        @SerializedName("is_cart")
        public String isCart;
        @SerializedName("attr_str")
        public String attrStr;
        @SerializedName("goods_brief")
        public String goodsBrief;
        @SerializedName("img_original")
        public String imgOriginal;
        @SerializedName("market_price")
        public String marketPrice;
        @SerializedName("goods_attr")
        public List<String> goodsAttr;
        /**
         * Reduction rules that apply to this item; each pairs a fullreduce_id with its display
         * text.
         */
        @SerializedName("rule")
        public List<RuleBean> rule;

        public static class RuleBean {
            /**
             * fullreduce_id : 317
             * fullreduce_desc : -29.00 (满减)
             */

            @SerializedName("fullreduce_id")
            public String fullreduceId;
            @SerializedName("fullreduce_desc")
            public String fullreduceDesc;
        }
    }
}
