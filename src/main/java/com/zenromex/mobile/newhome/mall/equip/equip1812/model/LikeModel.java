/*
 * Gson model for one page of a mixed feed. It carries totals and a list of ListBean entries. Each
 * entry has type and data_type strings and several optional payloads: a goods item, an
 * advertisement, a brand site, column info and recall data. Which payloads are present depends
 * entirely on the JSON, because nothing here selects between them. MixModel wraps a ListBean in
 * its likeList field so the entry can be shown in a multi-type list.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class LikeModel extends BaseModel {

    /**
     * Totals are Strings, so callers must parse them before using them as numbers.
     */
    @SerializedName("total")
    public String        total;
    /**
     * The two page-count fields are crossed: the key total_page fills totalPage, and the key
     * totalPage fills total_page. For example, a payload with only "totalPage":"3" leaves
     * totalPage null and sets total_page to "3". Readers must check both fields.
     */
    @SerializedName("total_page")
    public String        totalPage;
    @SerializedName("totalPage")
    public String        total_page;
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean extends BaseModel {

        /**
         * The type and dataType strings are carried as-is; this class does not use them to pick a
         * payload.
         */
        @SerializedName("type")
        public         String       type;
        /**
         * This is com.zenromex.mobile.newhome.model.GoodsBean, a different type from
         * RecommendModel.ListBean.GoodsBean.
         */
        @SerializedName("goods")
        public         GoodsBean    goods;
        @SerializedName("advertise")
        public         AdvertiseBean advertise;
        @SerializedName("data_type")
        public         String       dataType;
        @SerializedName("brand_site")
        public         BrandSiteEntity brandSite;//品牌站

        /**
         * The key is spelled colomns here. It maps to the same ColoumsinfoBean type that
         * AdvertiseBean uses under coloumsinfo.
         */
        @SerializedName("colomns")
        public         AdvertiseBean.ColoumsinfoBean   colomns;

        /**
         * Recall is an optional block. It is null when the recall key is missing.
         */
        @SerializedName("recall")
        public Recall recall;

        /**
         * A non-static inner class. All of its fields are Strings, including page and index.
         */
        public class Recall extends BaseModel {

            @SerializedName("origin")
            public String origin;

            @SerializedName("place")
            public String place;

            @SerializedName("page")
            public String page;

            @SerializedName("index")
            public String index;

            @SerializedName("id")
            public String id;

            @SerializedName("origin_id")
            public String origin_id;

            @SerializedName("origin_name")
            public String origin_name;
        }

        /**
         * An advertisement payload. Besides display fields, it can carry nested column info and a
         * mall goods summary.
         */
        public static class AdvertiseBean extends BaseModel {

            @SerializedName("channel")
            public String channel;

            /**
             * The keys share_type and shareType fill two separate fields, share_Type and
             * shareType. A payload may set either one, so readers must check both.
             */
            @SerializedName("share_type")
            public String share_Type;


            @SerializedName("version")
            public String version;// 版本号
            @SerializedName("width")
            public String width;
            @SerializedName("height")
            public String height;
            /**
             * image and images are both single Strings. The plural key is not parsed into a list.
             */
            @SerializedName("image")
            public String image;
            @SerializedName("images")
            public String images;
            @SerializedName("sub_title")
            public String subTitle;// 二标题
            @SerializedName("topicview")
            public String topicview;
            @SerializedName("weight")
            public String weight;
            @SerializedName("main_goods_id")
            public String mainGoodsId;
            @SerializedName("title")
            public String title;
            @SerializedName("parent_id")
            public String parentId;// 父id
            @SerializedName("ad_id")
            public String adId;
            @SerializedName("cate_type")
            public String cateType;


            @SerializedName("id")
            public String id;
            @SerializedName("link")
            public String link;
            @SerializedName("shareType")
            public String shareType;
            @SerializedName("type")
            public String type;
            @SerializedName("ad_title")
            public String adTitle;
            /**
             * The old image URL is kept in its own field alongside image.
             */
            @SerializedName("image_old")
            public String imageOld;

            /**
             * The nested coloumsinfo and mallinfo blocks are each null when their key is absent.
             */
            @SerializedName("coloumsinfo")
            public ColoumsinfoBean coloumsinfo;
            @SerializedName("mallinfo")
            public MallinfoBean    mallinfo;



            /**
             * A goods summary inside an ad. Prices, discount and goods_stocks are all Strings.
             */
            public static class MallinfoBean extends BaseModel {
                @SerializedName("goods_name")
                public String goodsName;
                @SerializedName("original_img")
                public String originalImg;
                @SerializedName("img_original")
                public String imgOriginal;
                @SerializedName("goods_sn")
                public String goodsSn;
                @SerializedName("goods_id")
                public String goodsId;
                @SerializedName("webview")
                public String webview;
                @SerializedName("shop_price")
                public String shopPrice;
                @SerializedName("discount")
                public String discount;
                @SerializedName("price_name")
                public String priceName;
                @SerializedName("market_price")
                public String marketPrice;
                @SerializedName("goods_stocks")
                public String goodsStocks;
            }

            /**
             * Column info. Flags such as is_show and is_commend, and the update_at and create_at
             * times, are kept as raw Strings.
             */
            public static class ColoumsinfoBean extends BaseModel {

                @SerializedName("share_description")
                public String shareDescription;
                @SerializedName("descript")
                public String descript;
                @SerializedName("background_img")
                public String backgroundImg;
                @SerializedName("banner_img_new")
                public String bannerImgNew;
                @SerializedName("update_at")
                public String updateAt;
                @SerializedName("weburl")
                public String weburl;
                @SerializedName("is_show")
                public String isShow;
                @SerializedName("id")
                public String id;
                @SerializedName("coloums_sn")
                public String coloumsSn;
                @SerializedName("create_at")
                public String createAt;
                @SerializedName("is_commend")
                public String isCommend;
                @SerializedName("banner_img")
                public String bannerImg;
                @SerializedName("oper_id")
                public String operId;
                @SerializedName("title")
                public String title;
                @SerializedName("weight")
                public String weight;
                @SerializedName("type")
                public String type;
            }
        }

        /**
         * A brand-site entry. Its goods key fills goodsList with
         * com.zenromex.mobile.newhome.model.GoodsBean items, the same type as ListBean.goods.
         */
        public static class BrandSiteEntity extends BaseModel {

            @SerializedName("id")
            public String id;

            @SerializedName("brand_site_name")
            public String brandSiteName;

            @SerializedName("brand_site_brief")
            public String brandSiteBrief;

            @SerializedName("brand_site_type")
            public String brandSiteType;

            @SerializedName("goods")
            public List<GoodsBean> goodsList;

        }
    }
}
