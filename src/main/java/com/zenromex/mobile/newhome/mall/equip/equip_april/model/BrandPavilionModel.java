/*
 * Holds the brand pavilion response as Gson maps it: a flat list of brands plus ranked groups,
 * each group carrying its own short brand list. Every value, including the order field, arrives as
 * a String.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class BrandPavilionModel extends BaseModel{
    @SerializedName("brand_list")
    public List<BrandList> brandList;
    /**
     * Each entry is a named ranking, and its nested list reuses the JSON key brand_list but maps
     * to the smaller BrandListTop type.
     */
    @SerializedName("brand_rank")
    public List<BrandRank> brandRank;

    public static class BrandRank {

        @SerializedName("rank_name")
        public String rankName;
        @SerializedName("brand_list")
        public List<BrandListTop> brandListTop;

        public static class BrandListTop {
            @SerializedName("brand_id")
            public String brandId;
            @SerializedName("brand_name")
            public String brandName;
            @SerializedName("brand_desc")
            public String brandDesc;
            @SerializedName("brand_logo")
            public String brandLogo;
        }
    }

    public static class BrandList {

        @SerializedName("brand_id")
        public String brandId;
        @SerializedName("brand_name")
        public String brandName;
        @SerializedName("english_name")
        public String englishName;
        @SerializedName("chinese_name")
        public String chineseName;
        /**
         * Kept as text, so callers that sort by it must parse it themselves.
         */
        @SerializedName("order")
        public String order;
        @SerializedName("goods_img")
        public String goodsImg;
        @SerializedName("brand_desc")
        public String brandDesc;
        @SerializedName("brand_logo")
        public String brandLogo;
    }
}
