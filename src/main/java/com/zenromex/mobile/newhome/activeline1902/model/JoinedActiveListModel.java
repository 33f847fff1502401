/*
 * Gson-mapped page of joined orders. total and total_page arrive as strings, and each
 * OrderListBean carries the order code, tour and batch ids, status, a detail URL and its guige
 * lines. All numeric values, including prices and counts, stay strings, so callers must parse
 * them.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 *
 *  我参与的约队线列表
 */
public class JoinedActiveListModel extends BaseModel {

    @SerializedName("total")
    public String total;
    /**
     * A String here, whereas ClubListModel.totalPage is an int.
     */
    @SerializedName("total_page")
    public String totalPage;
    @SerializedName("order_list")
    public List<OrderListBean> orderList;

    public static class OrderListBean {

        @SerializedName("title")
        public String title;
        @SerializedName("images")
        public String images;
        @SerializedName("orderscode")
        public String orderscode;
        @SerializedName("tourtime")
        public String tourtime;
        @SerializedName("numbers")
        public String numbers;
        @SerializedName("totprice")
        public String totprice;
        @SerializedName("tours_id")
        public String toursId;
        @SerializedName("id")
        public String id;
        @SerializedName("batch_id")
        public String batchId;
        @SerializedName("status")
        public String status;
        @SerializedName("detail_url")
        public String detailUrl;
        /**
         * Each GuigeBean line has its own price, guige_number and contain_people strings.
         */
        @SerializedName("guige")
        public List<GuigeBean> guige;
    }

    public static class GuigeBean {

        @SerializedName("id")
        public String id;
        @SerializedName("price")
        public String price;
        @SerializedName("title")
        public String title;
        @SerializedName("guige_number")
        public String guigeNumber;
        @SerializedName("contain_people")
        public String containPeople;
    }
}
