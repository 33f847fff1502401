/*
 * Gson target for a page of the user's own bargains, read by MineCutPriceActiveAdapter. totalpage
 * and total are String paging counts, and bargainlist holds one BargainList per row.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class MineBargainGoodsModel extends BaseModel {

    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("total")
    public String totNum;
    @SerializedName("bargainlist")
    public List<BargainList> bargainLists;

    public class BargainList extends BaseModel {

        @SerializedName("user_id")
        public String user_id;//用户id
        @SerializedName("id")
        public String id;//砍价id
        @SerializedName("goods_id")
        public String goods_id;//商品id
        @SerializedName("shop_price")
        public String shop_price;//店铺价格
        @SerializedName("bargain_price")
        public String bargain_price;//砍价金额
        @SerializedName("market_price")
        public String market_price;//市场价格
        @SerializedName("original_img")
        public String original_img;//图片
        /**
         * The adapter compares this with "1" and "2" using equals, so it must be non-null.
         */
        @SerializedName("already_ordered")
        public String already_ordered;//1继续砍 2已下单 其他砍价失败
        @SerializedName("create_time")
        public String create_time;//创建时间
        /**
         * The adapter parses this with Integer.parseInt and shows a countdown only when the result
         * is above 0.
         */
        @SerializedName("end_time")
        public String end_time;//结束时间
        @SerializedName("goods_name")
        public String goods_name;//商品名称
        @SerializedName("is_overdue")
        public String is_overdue;//是否过期
        @SerializedName("order_id")
        public String order_id;//订单号
    }


}
