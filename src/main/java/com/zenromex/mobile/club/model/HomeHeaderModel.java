/*
 * Carries the home page header: banners, recommendations, categories, travel aims, and month, tag,
 * region and theme lists, plus several link and status strings. Gson fills the annotated fields
 * from the named keys and the rest by field name. All nine nested beans implement Serializable.
 * Only CommendMonthListBean adds behaviour: through FilterGetName it exposes its month as a name
 * and keeps a select value.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.filter.model.FilterGetName;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.io.Serializable;
import java.util.List;

public class HomeHeaderModel extends BaseModel implements Serializable {

    @SerializedName(value = "bannerListv484")
    public List<BannerBean> bannerListv484;

    /**
     * Reads the "bannerList" key into BannerListBean entries, separate from bannerListv484, which
     * holds BannerBean entries.
     */
    @SerializedName(value = "bannerList")
    public List<BannerListBean> bannerList_unuse;

    @SerializedName(value = "commendList")
    public List<CommendListBean> commendList;

    @SerializedName(value = "cateList")
    public List<CateListBean> cateList;//分类列表

    @SerializedName(value = "aimList")
    public List<AimListBean> aimList;//出行目标列表

    @SerializedName(value = "commendMonthList")
    public List<CommendMonthListBean> commendMonthList;//推荐月份列表

    @SerializedName(value = "commendHardList")
    public List<CommendHardListBean> commendHardList;//推荐标签列表

    //行政区域列表
    @SerializedName(value = "commendProvList")
    public List<CommendProvListBean> commendProvList;

    //活动保障链
    public String activity_guarantee;

    /**
     * Like activity_guarantee above, this field, overseas, surround and surround_status have no
     * annotation, so Gson reads each one from a key equal to its field name.
     */
    public String guarantee_allow_jump;

    //海外活动
    public String overseas;

    //附近
    public String surround;
    public String surround_status;

    /**
     * The JSON key is "themeList" even though the field is named commendThemeList.
     */
    @SerializedName(value = "themeList")
    public List<CommendThemeListBean> commendThemeList;//主题推荐列表

    public static class CommendThemeListBean implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("content")
        public List<Content> content;//条目列表
        @SerializedName("title")
        public String title;//推荐标题
    }

    public static class Content implements Serializable {
        /**
         * The annotation applies to isBigimg, so the flag is read from "is_bigimg" as a string,
         * not a boolean.
         */
        @SerializedName("is_bigimg")
        // 是否要加大
        public String isBigimg;

        @SerializedName("type")
        public String type;

        @SerializedName("image")
        public String image;//图片地址

        @SerializedName("jumpto")
        public String jumpto;// 跳转链接

        @SerializedName("weburl")
        public String weburl;//链接地址

        @SerializedName("share_image")
        public String share_image;

    }

    //分类列表
    public static class CateListBean implements Serializable {
        @SerializedName("desc")
        public String desc;//描述
        @SerializedName("jumpto")
        public String jumpto;
        @SerializedName("name")
        public String name;//名称
        @SerializedName("images")
        public String images;
        @SerializedName("icon")
        public String icon;//图标
    }

    public static class CommendProvListBean implements Serializable {
        /**
         * provId is an int, so a numeric string such as "12" parses, but a non-numeric prov_id
         * makes parsing fail.
         */
        @SerializedName("prov_id")
        public int provId;//行政区id
        @SerializedName("prov_name")
        public String provName;//省级行政区名
    }

    public static class CommendHardListBean implements Serializable {
        @SerializedName("tag_id")
        public String tagId;
        @SerializedName("tag_name")
        public String tagName;
        @SerializedName("images")
        public String images;//图片
    }

    /**
     * getName returns only the month, so entries for the same month in different years give the
     * same name; year is kept separately and is not part of it.
     */
    public static class CommendMonthListBean implements FilterGetName, Serializable {
        @SerializedName("month")
        public String month;//月份

        @SerializedName("year")
        public String year;//年份

        @Override
        public String getName() {
            return month;
        }

        /**
         * select has no annotation, so Gson fills it only when the response has a "select" key.
         * Otherwise it stays 0 until setSelect is called.
         */
        public int select;

        @Override
        public void setSelect(int select) {
            this.select = select;
        }

        @Override
        public int getSelect() {
            return select;
        }
    }

    public static class AimListBean implements Serializable {

        @SerializedName("aim_id")
        public String aimId;

        @SerializedName("desc")
        public String desc;//描述

        @SerializedName("jumpto")
        public String jumpto;//跳转链接

        @SerializedName("name")
        public String name;//名称

        @SerializedName("images")
        public String images;//图片

    }

    public static class BannerListBean implements Serializable {
        @SerializedName("type")
        public String type;//类型

        @SerializedName("share_type")
        public String shareType;//分享类型

        @SerializedName("share_description")
        public String shareDescription;//分享描述

        @SerializedName("ad_id")
        public String ad_id;//广告id

        /**
         * Width and height are ints, unlike the other banner fields, and hold the module's size
         * from the "width" and "height" keys.
         */
        @SerializedName("height")
        public int height;//模块高度

        @SerializedName("images")
        public String images;//图片

        @SerializedName("width")
        public int width;//模块宽度

        @SerializedName("jumpto")
        public String jumpto;//跳转链接
    }

    public static class CommendListBean implements Serializable {
        /**
         * shortTitle comes from "short_title", the same key that ActiveMainHeadBannerModel reads
         * into location.
         */
        @SerializedName("short_title")
        public String shortTitle;//短标题

        @SerializedName("images")
        public String images;//图片

        @SerializedName("title")
        public String title;//标题

        @SerializedName("type")
        public String type;//类型

        @SerializedName("jumpto")
        public String jumpto;//跳转链接
    }


}
