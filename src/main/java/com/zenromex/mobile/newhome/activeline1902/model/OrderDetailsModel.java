/*
 * Binds an order detail response to nested objects: order_detail holds the order, tour, organizer
 * and traveller sections plus a detail URL. Every nested class is a non-static inner class
 * implementing Serializable, so each instance belongs to an enclosing instance. All values are
 * Strings or string lists, including prices, times and flags, so callers parse them before
 * comparing or computing.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsModel extends BaseModel
{
    @SerializedName("order_detail")
    public OrderDetail order_detail;
    
    /**
     * Groups the four sections and the detail link; any of them stays null when the response omits
     * its key.
     */
    public class OrderDetail implements Serializable
    {
        @SerializedName("order_info")
        public OrderInfo order_info; //订单信息
        @SerializedName("tours_info")
        public ToursInfo tours_info; //旅游信息
        @SerializedName("club_info")
        public ClubInfo club_info;  //组织信息
        @SerializedName("applys")
        public List<Applys> applys; //游客信息
        @SerializedName("detail_url")
        public String detail_url;   //查看详情url
        
        /**
         * Every order value is text, including the total price, remaining payment time and
         * traveller count, so no numeric check happens here.
         */
        public class OrderInfo implements Serializable
        {
            @SerializedName("id")
            public String id        ;//订单id

            @SerializedName("tours_id")
            public String tours_id  ;//旅游id

            @SerializedName("orderscode")
            public String orderscode;//订单号

            @SerializedName("totprice")
            public String totprice  ;//总价

            @SerializedName("status")
            public String status    ;//状态

            @SerializedName("tourtime")
            public String tourtime  ;//出行时间

            @SerializedName("contacts_name")
            public String contacts_name; //联系人名称

            @SerializedName("contacts_mobile")
            public String contacts_mobile; //联系人电话

            @SerializedName("createtime")  //创建时间
            public String createtime;

            @SerializedName("time_left")   //剩余付款时间
            public String time_left;

            @SerializedName("last_pay_time")   //去付款
            public String last_pay_time;

            @SerializedName("remark")   //底部数据
            public String remark;

            @SerializedName("guige_number")   //发团人数
            public String guige_number;
        }
        
        /**
         * <p>
         *     tours_info
         *     旅游信息
         * </p>
         */
        public class ToursInfo implements Serializable
        {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            /**
             * Kept as a single String rather than a list, so splitting it into several images is
             * left to callers.
             */
            @SerializedName("images")
            public String images;
        }
    
        /**
         * <p>
         *     club_info
         *     组织信息
         * </p>
         */
        public class ClubInfo implements Serializable
        {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("image")
            public String image;
            /**
             * A list, so an organizer can expose several service numbers.
             */
            @SerializedName("kf_mobile")
            public List<String> kf_mobile;
    
        }
    
        /**
         * <p>
         *     applys
         *     游客信息
         * </p>
         */
        public class Applys implements Serializable
        {
            @SerializedName("id")
            public String id;
            
            @SerializedName("username")
            public String username;
            
            @SerializedName("idnumber")
            public String idnumber;
            
            @SerializedName("sex")
            public String sex;
            
            @SerializedName("birthday")
            public String birthday;
            
            @SerializedName("mobile")
            public String mobile;
            
            @SerializedName("contacts")
            public String contacts;
            /**
             * Bound to the JSON key id_name, while the field is named idcard_name.
             */
            @SerializedName("id_name")
            public String idcard_name;
            @SerializedName("document_type")
            public String document_type;
    
            /**
             * In this model the display flags live on each traveller, whereas OrderInfoModel reads
             * them from the tour section.
             */
            @SerializedName("show_contacts")
            public String show_contacts;
            @SerializedName("show_idcard")
            public String show_idcard;
            /**
             * Extra per-traveller fields as name and value pairs, each typed as NameValueBean.
             */
            @SerializedName("custom")
            public List<NameValueBean> custom;
        }
    }

}
