/*
 * Holds a brand-site goods response: a page of goods plus the site's name and URL.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class BrandSiteGoodsListModel extends BaseModel {

    /**
     * Each field names its JSON key with SerializedName, so renaming a Java field leaves the key
     * unchanged; GoodsList and BrandSiteInfo are inner, not static, classes.
     */
    @SerializedName("goods_list")
    public GoodsList goods_list;

    @SerializedName("brand_site_info")
    public BrandSiteInfo brand_site_info;

    public class GoodsList extends BaseModel {
        @SerializedName("total")
        public String total;

        @SerializedName("totalPage")
        public String totalPage;

        @SerializedName("equiplist")
        public List<GoodsBean> equiplist;
    }

    public class BrandSiteInfo extends BaseModel {
        @SerializedName("brand_site_name")
        public String brand_site_name;

        @SerializedName("brand_site_url")
        public String brand_site_url;
    }
}
