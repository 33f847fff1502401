/*
 * Holds one info object parsed from JSON, whose fields describe a single entry with prices,
 * images, location, hours, flags and a nested club block. Gson fills each field from the key in
 * its @SerializedName annotation, and absent keys leave the fields null. The outer class extends
 * BaseModel, while InfoEntity and Club are plain static nested classes.
 */
package com.zenromex.mobile.kotlin.newhometab2.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationListModel;

import java.util.List;

public class MemberHeaderModel extends BaseModel {

    @SerializedName("info")
    public InfoEntity info;
    /**
     * Every scalar field of InfoEntity is a String, including numeric-looking ones such as
     * discount, weight, days and the prices, so callers parse them before arithmetic.
     */
    public static class InfoEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("location_id")
        public String locationId;
        @SerializedName("discount")
        public String discount;
        @SerializedName("name")
        public String name;
        @SerializedName("enter_img")
        public String enterImg;//名宿/组织  封面图
        @SerializedName("is_on_sale")
        public String isOnSale;
        @SerializedName("original_price")
        public String originalPrice;
        @SerializedName("price_str")
        public String priceStr;
        @SerializedName("rights_desc")
        public String rightsDesc;
        @SerializedName("type")
        public String type;//名宿/组织》1名宿2组织
        @SerializedName("short_desc")
        public String shortDesc;
        @SerializedName("list_img")
        public String listImg;
        @SerializedName("link")
        public String link;//组织会长名字
        /**
         * banner is a list of strings and is null when the key is missing, so check it before
         * iterating.
         */
        @SerializedName("banner")
        public List<String> banner;
        @SerializedName("address")
        public String address;
        @SerializedName("business_hours")
        public String businessHours;//营业时间
        @SerializedName("wxcode")
        public String wxcode;
        @SerializedName("booking_method")
        public String bookingMethod;
        @SerializedName("preferential_price")
        public String preferentialPrice;
        @SerializedName("weight")
        public String weight;
        @SerializedName("days")
        public String days;
        @SerializedName("line_price")
        public String linePrice;
        @SerializedName("is_hot")
        public String isHot;
        @SerializedName("hot_new_name")
        public String hotNewName;
        @SerializedName("tag_name")
        public String tagName;
        @SerializedName("rights_type")
        public String rightsType;
        @SerializedName("rights_introduction")
        public String rightsIntroduction;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("update_time")
        public String updateTime;
        /**
         * Flags such as is_on_sale, is_hot and is_delete arrive as strings, so checks compare text
         * values rather than booleans.
         */
        @SerializedName("is_delete")
        public String isDelete;
        @SerializedName("work_time")
        public String workTime;
        /**
         * experience_writing, location_writing and receive_num keep the JSON spelling as field
         * names while most others are camelCase; both map the same way, since the annotation fixes
         * the key.
         */
        @SerializedName("experience_writing")
        public String experience_writing;
        @SerializedName("location_writing")
        public String location_writing;
        @SerializedName("receive_num")
        public String receive_num;
        @SerializedName("city")
        public String city;
        @SerializedName("province")
        public String province;
        /**
         * aimlatitude and aimlongitude are separate strings that must both parse as numbers before
         * they form a coordinate pair, e.g. "30.25" and "120.16" give one point.
         */
        @SerializedName("aimlatitude")
        public String aimlatitude;//终点纬度
        @SerializedName("aimlongitude")
        public String aimlongitude;
        /**
         * location_info reuses DestinationListModel.ListModel, so its shape follows that class.
         */
        @SerializedName("location_info")
        public DestinationListModel.ListModel locationInfo;
        @SerializedName("max_member_rights")
        public String maxMemberRights;

        @SerializedName("club_info")
        public Club clubInfo;

        /**
         * Club holds the logo, introduction and name from the nested club_info object; clubInfo
         * stays null when that key is absent.
         */
        public static class Club {
            @SerializedName("club_logo")
            public String club_logo;
            @SerializedName("club_introduction")
            public String club_introduction;
            @SerializedName("club_name")
            public String club_name;

        }
    }
}
