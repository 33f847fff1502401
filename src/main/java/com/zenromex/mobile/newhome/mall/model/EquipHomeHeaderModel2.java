/*
 * Maps the equipment home page header response with Gson. It holds a guarantee image and link, a
 * title set, brand, category and banner lists, a new-goods list, a nested category block and ad
 * lists, with each section paired with its display name string. Several fields are named
 * differently from their JSON keys, so match on the @SerializedName value when changing what the
 * server sends.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class EquipHomeHeaderModel2 extends BaseModel implements Serializable {
    @SerializedName("guarantee_img")
    public String                  guarantee_img;
    @SerializedName("guarantee_url")
    public String                  guarantee_url;

    @SerializedName("title")
    public TitleEntity             title;
    @SerializedName("brand")
    public List<BrandBean> brand;
    /**
     * Filled from the JSON key banner_name, not brand_name, whatever the field is called.
     */
    @SerializedName("banner_name")
    public String                  brand_name;
    @SerializedName("category")
    public List<CategoryBean>      category;

    @SerializedName("miaosha_name")
    public String                  miaosha_name;
    /**
     * Read from the subject key and typed as BannerBean entries, not MiaoshaBean.
     */
    @SerializedName("subject")
    public List<BannerBean>      miaosha;
    @SerializedName("newgoodslist")
    public List<EquipEntity>       newgoodslist;
    @SerializedName("recommend_name")
    public String                  recommend_name;
    @SerializedName("banner")
    public List<BannerBean>        banner;
    /**
     * A single object, not a list; its data array becomes remenList.
     */
    @SerializedName("zbcatedata")
    public ZbcatedataBean          zbcatedata;
    @SerializedName("zbcatedata_name")
    public String                  zbcatedata_name;
    @SerializedName("jianhuo_name")
    public String                  jianhuo_name;
    @SerializedName("zbadvertise")
    public List<BannerBean>        zbadvertise;

    /**
     * Another BannerBean list, read from brand_ad and kept apart from banner and zbadvertise.
     */
    @SerializedName("brand_ad")
    public List<BannerBean>      brand_ad;


    /**
     * Holds six title strings keyed first through sixth; the fourth one is read from the key
     * spelled forth.
     */
    public static class TitleEntity {

        @SerializedName("first")
        public String first;
        @SerializedName("second")
        public String second;
        @SerializedName("third")
        public String third;
        @SerializedName("forth")
        public String forth;
        @SerializedName("fifth")
        public String fifth;
        @SerializedName("sixth")
        public String sixth;
    }


    public static class BrandBean implements Serializable {

        @SerializedName("brand_name")
        public String brandName;
        @SerializedName("brand_id")
        public String brandId;
        @SerializedName("brand_logo")
        public String brandLogo;
        @SerializedName("brand_desc")
        public String brandDesc;
    }

    public static class MiaoshaBean implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("description")
        public String description;
        @SerializedName("images")
        public String images;
    }

    public static class CategoryBean implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        @SerializedName("type")
        public String type;
    }

    /**
     * Wrapper whose only mapped member is the data array of id, name and images entries.
     */
    public static class ZbcatedataBean implements Serializable {
        @SerializedName("data")
        public List<ReMenBean> remenList;
        public static class ReMenBean implements Serializable {

            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("images")
            public String images;
        }
    }
}
