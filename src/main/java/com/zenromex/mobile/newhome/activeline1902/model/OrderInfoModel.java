/*
 * Binds the same order_detail response as OrderDetailsModel, but with static nested classes and
 * camelCase fields, and adds a guige section with a per-option price list. OrderDetailBean groups
 * the order, tour, organizer, traveller and guige sections plus a detail URL. Every key is mapped
 * by @SerializedName, and every scalar, including ids, prices and counts, is a String, so callers
 * parse numbers and compare timestamps themselves.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class OrderInfoModel extends BaseModel
{
    @SerializedName("order_detail")
    public OrderDetailBean orderDetail;
    
    /**
     * Static nested classes need no enclosing instance, so each bean can be built on its own;
     * sections missing from the JSON stay null.
     */
    public static class OrderDetailBean
    {
        @SerializedName("order_info")
        public OrderInfoBean orderInfo;
        @SerializedName("tours_info")
        public ToursInfoBean toursInfo;
        @SerializedName("club_info")
        public ClubInfoBean clubInfo;
        @SerializedName("applys")
        public List<ApplysBean> applys;
        @SerializedName("detail_url")
        public String detailUrl;
        @SerializedName("guige")
        public GuigeBean guige;
        
        public static class OrderInfoBean
        {
            /**
             * id : 订单ID
             * tours_id : 旅游ID
             * orderscode : 订单号
             * totprice : 总价
             * status : 状态
             * tourtime : 出行时间
             * contacts_name : 联系人名称
             * contacts_mobile : 联系人电话
             * createtime : 创建时间
             * time_left : 剩余付款时间(字符串)
             * last_pay_time : 去支付按钮,时间戳大于当前,则显示
             * remark : 底部说明 appStatus
             * guige_number : 发团人数
             */
            
            @SerializedName("id")
            public String id;
            @SerializedName("tours_id")
            public String toursId;
            @SerializedName("orderscode")
            public String orderscode;
            @SerializedName("totprice")
            public String totprice;
            @SerializedName("status")
            public String status;
            @SerializedName("tourtime")
            public String tourtime;
            @SerializedName("contacts_name")
            public String contactsName;
            @SerializedName("contacts_mobile")
            public String contactsMobile;
            @SerializedName("createtime")
            public String createtime;
            @SerializedName("time_left")
            public String timeLeft;
            /**
             * The note above ties the pay action to this timestamp being later than now, but the
             * value stays text and nothing here compares it.
             */
            @SerializedName("last_pay_time")
            public String lastPayTime;
            @SerializedName("remark")
            public String remark;
            @SerializedName("guige_number")
            public String guigeNumber;
        }
        
        public static class ToursInfoBean
        {
            /**
             * id : 旅游ID
             * title : 旅游标题
             * images : 图片地址,分割
             * show_idcard : 0:不显示,1表示只显示身份证+姓名
             * show_contacts : 0:不显示,1显示生日+性别+手机号+备注
             */
            
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            /**
             * Kept as one String, so splitting it into separate image addresses is left to
             * callers.
             */
            @SerializedName("images")
            public String images;
            /**
             * The flags are 0 or 1 held as text, so callers compare them against strings, not
             * ints; OrderDetailsModel keeps these flags on each traveller instead.
             */
            @SerializedName("show_idcard")
            public String showIdcard;
            @SerializedName("show_contacts")
            public String showContacts;
        }
        
        public static class ClubInfoBean
        {
            /**
             * id : 组织ID
             * title : 组织名称
             * image : 组织logo
             * kf_mobile : 客服电话
             */
            
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("image")
            public String image;
            /**
             * Several service numbers can be listed; an empty JSON array gives an empty list, and
             * a missing key leaves null.
             */
            @SerializedName("kf_mobile")
            public List<String> kfMobile;
        }
        
        /**
         * Per-option breakdown for the order, with its own totprice string and one ListBean for
         * each option.
         */
        public static class GuigeBean
        {
            /**
             * totprice : xxxx
             * list : [{"id":3014,"title":"17岁一下","price":200,"guige_number":20,"contain_people":0}]
             */
            
            @SerializedName("totprice")
            public String totprice;
            @SerializedName("list")
            public List<ListBean> list;
            
            /**
             * The sample above shows id, price, guige_number and contain_people as JSON numbers,
             * but every field is a String. Callers must parse them, turning "200" into 200 for
             * example, before any arithmetic.
             */
            public static class ListBean
            {
                /**
                 * id : 3014
                 * title : 17岁一下
                 * price : 200
                 * guige_number : 20
                 * contain_people : 0
                 */
                
                @SerializedName("id")
                public String id;
                @SerializedName("title")
                public String title;
                @SerializedName("price")
                public String price;
                @SerializedName("guige_number")
                public String guigeNumber;
                @SerializedName("contain_people")
                public String containPeople;
            }
        }
        
        public static class ApplysBean
        {
            /**
             * username : 姓名
             * idnumber : 身份证号码
             * sex : 性别
             * birthday : 生日
             * mobile : 手机
             * contacts : 备注
             * document_type : 证件类型
             * id_name : 身份证姓名
             */
            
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
            @SerializedName("document_type")
            public String documentType;
            /**
             * Named idName here, while OrderDetailsModel names the same key idcard_name.
             */
            @SerializedName("id_name")
            public String idName;
            
            /**
             * The elements have no declared type, so unlike the NameValueBean list in
             * OrderDetailsModel they are not bound to a named class; Gson builds generic maps for
             * JSON objects here.
             */
            @SerializedName("custom")
            public List<?> custom;
        }
    }
}
