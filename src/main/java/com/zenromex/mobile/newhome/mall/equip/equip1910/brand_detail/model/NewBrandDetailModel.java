/*
 * Gson-mapped response for a brand detail page. It holds a brand header (BrandInfo), new-goods and
 * equipment goods lists, brand-site sections that each carry their own goods list, and coupons.
 * Every scalar, counts and page totals included, arrives as a String, so callers must parse it and
 * handle null when a key is missing.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class NewBrandDetailModel extends BaseModel {
    @SerializedName("new_goods_num")
    public String new_goods_num;
    @SerializedName("sale_goods_num")
    public String sale_goods_num;
    @SerializedName("brandinfo")
    public BrandInfo brandinfo;
    /**
     * total and totalPage are strings, so paging code has to convert them before comparing them
     * with a page index.
     */
    @SerializedName("total")
    public String total;
    @SerializedName("totalPage")
    public String totalPage;
    @SerializedName("new_goods_list")
    public List<GoodsBean> new_goods_list;
    @SerializedName("equiplist")
    public List<GoodsBean> equiplist;
    @SerializedName("brand_site_list")
    public List<BrandSiteList> brand_site_list;
    @SerializedName("coupon_list")
    public List<CouponList> coupon_list;

    public class BrandInfo extends BaseModel{
                @SerializedName("id")
                public String id;
                @SerializedName("name")
                public String name;
                @SerializedName("brand_logo")
                public String brand_logo;
                @SerializedName("brand_banner")
                public String brand_banner;
                @SerializedName("short_desc")
                public String short_desc;
    }

    public class BrandSiteList extends BaseModel{
        @SerializedName("id")
        public String id;
        @SerializedName("brand_site_type")
        public String brand_site_type;
        @SerializedName("brand_site_cover")
        public String brand_site_cover;
        @SerializedName("brand_site_brief")
        public String brand_site_brief;
        @SerializedName("brand_site_name")
        public String brand_site_name;
        @SerializedName("goods_list")
        public List<GoodsBean> goods_list;
    }

    /**
     * Coupon amounts and flags are all strings, and nothing here checks that face_value,
     * less_amount or full_amount are numeric or that is_receive holds any particular value.
     */
    public class CouponList extends BaseModel{
        @SerializedName("id")
        public String id;
        @SerializedName("face_value")
        public String face_value;
        @SerializedName("less_amount")
        public String less_amount;
        @SerializedName("full_amount")
        public String full_amount;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("is_receive")
        public String is_receive;
        @SerializedName("is_all_cate")
        public String is_all_cate;
        @SerializedName("coupon_type")
        public String coupon_type;
    }
}
