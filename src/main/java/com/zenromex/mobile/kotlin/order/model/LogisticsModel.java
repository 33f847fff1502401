/*
 * Maps a JSON logistics response, through Gson's @SerializedName keys, into three nesting levels.
 * The top-level delivery_detail list holds DeliveryDetail entries, and each of these holds a
 * delivery_list of DeliveryList entries. All scalar values, including counts such as goods_num,
 * are kept as strings, so callers parse them when they need numbers.
 */
package com.zenromex.mobile.kotlin.order.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class LogisticsModel extends BaseModel {


    @SerializedName("delivery_detail")
    public List<DeliveryDetail> delivery_detail;

    public class DeliveryDetail extends BaseModel {
        @SerializedName("delivery_id")
        public String delivery_id;
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("delivery_sn")
        public String delivery_sn;
        @SerializedName("delivery_status")
        public String delivery_status;
        @SerializedName("goods_num")
        public String goods_num;
        @SerializedName("shipping_name")
        public String shipping_name;
        @SerializedName("is_reminder")
        public String is_reminder;
        @SerializedName("is_obtained")
        public String is_obtained;

        @SerializedName("goods_img")
        public List<String> goods_img;

        /**
         * Each DeliveryList entry pairs a time string with its context text.
         */
        @SerializedName("delivery_list")
        public List<DeliveryList> delivery_list;

        public class DeliveryList extends BaseModel {
            @SerializedName("time")
            public String time;
            @SerializedName("context")
            public String context;

        }
    }


}
