/*
 * Gson model for one page of return or refund records. totalpage and totNum give the paging
 * counts, and returndata holds one ReturndataBean per record.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class RefundReturnEquipModel extends BaseModel {

    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("totNum")
    public String totNum;
    @SerializedName("returndata")
    public List<ReturndataBean> returndata;

    /**
     * One record with every value kept as a raw string: the order and return ids, goods name,
     * price, count, attributes and image, the return type and status, the recipient and address
     * text, and the delivery company and tracking number.
     */
    public static class ReturndataBean {

        @SerializedName("goods_number")
        public String goodsNumber;
        @SerializedName("message")
        public String message;
        @SerializedName("addressee")
        public String addressee;
        @SerializedName("addresinfo")
        public String addresinfo;
        /**
         * Some fields use the snake_case JSON key as their Java name. Only the annotation value
         * ties them to the JSON, so a field can be renamed as long as the annotation keeps the
         * same key.
         */
        @SerializedName("order_sn")
        public String order_sn;
        @SerializedName("return_id")
        public String return_id;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("status")
        public String status;
        @SerializedName("img_original")
        public String imgOriginal;
        @SerializedName("return_type")
        public String returnType;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("is_package")
        public String isPackage;
        @SerializedName("goods_price")
        public String goodsPrice;
        @SerializedName("goods_attr")
        public String goodsAttr;
        @SerializedName("copyaddresinfo")
        public String copyaddresinfo;
        @SerializedName("delivery_name")
        public String delivery_name;
        @SerializedName("delivery_no")
        public String delivery_no;
    }
}
