/*
 * Gson model for an equipment channel page: its name and url, a category grid, a banner list that
 * reuses BannerBean, and a brand block with a heading and a list of brand items.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipChannelModel extends BaseModel {

    @SerializedName("channel_name")
    public String channelName;

    @SerializedName("url")
    public String url;

    /* 频道列表 */
    @SerializedName("category_group")
    public List<CategoryItem> category;

    /* 滚动列表 */
    @SerializedName("banner")
    public List<BannerBean> banner;

    /* 最新品牌 */
    @SerializedName("brand")
    public BrandBean brand;

    public static class BrandBean {
        @SerializedName("brandname")
        public String brandname;

        @SerializedName("brandall")
        public List<SuperBrandItem> brandall;
    }

    /**
     * One brand in the brand block, with its type, id, name and image strings.
     */
    public static class SuperBrandItem extends BaseModel {
        @SerializedName("type")
        public String type;

        @SerializedName("brand_id")
        public String brandId;

        @SerializedName("brand_name")
        public String brandName;

        @SerializedName("img")
        public String img;
    }

    /**
     * One category tile; the JSON key "id" fills catId, while name and image come from
     * "category_name" and "category_img".
     */
    public static class CategoryItem extends BaseModel {
        @SerializedName("id")
        public String catId;

        @SerializedName("category_name")
        public String catName;

        @SerializedName("category_img")
        public String image;
    }

    
}
