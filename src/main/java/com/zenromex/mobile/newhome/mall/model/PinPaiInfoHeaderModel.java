/*
 * Gson model for one brand record under "branddetail": its id, name, site link, description, logo
 * and banner image links, visibility flag, update time and sort order, all kept as raw strings.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class PinPaiInfoHeaderModel extends BaseModel {

    @SerializedName("branddetail")
    public BranddetailBean branddetail;

    /**
     * Every field stays a String, so callers must parse numeric values such as sort_order or
     * is_show themselves.
     */
    public static class BranddetailBean {

        @SerializedName("brand_id")
        public String brandId;
        @SerializedName("brand_name")
        public String brandName;
        @SerializedName("site_url")
        public String siteUrl;
        @SerializedName("brand_desc")
        public String brandDesc;
        @SerializedName("brand_logo")
        public String brandLogo;
        @SerializedName("brand_banner")
        public String brandBanner;
        @SerializedName("is_show")
        public String isShow;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("sort_order")
        public String sortOrder;
    }
}
