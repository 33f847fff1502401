/*
 * Parsed form of a paged feed: total and totalPage come as strings, and each ListBean entry holds
 * an advertise, a goods and a recall object beside type and dataType strings. Nothing in these
 * classes ties type or dataType to which object is set, so readers check each for null.
 * AdvertiseBean nests column info, mall info and a page-view log. Gson fills every field by its
 * @SerializedName key.
 */
package com.zenromex.mobile.kotlin.order;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class RecommendModel extends BaseModel {
    /**
     * total and total_page are strings here, so paging code parses them first, e.g. "3" becomes 3
     * before it is compared with a page index.
     */
    @SerializedName("total")
    public String total;
    @SerializedName("total_page")
    public String totalPage;
    @SerializedName("list")
    public List<ListBean> list;

    /**
     * ListBean has three object payloads; each missing key leaves that field null.
     */
    public static class ListBean extends BaseModel {
        @SerializedName("type")
        public String type;
        @SerializedName("data_type")
        public String dataType;
        @SerializedName("advertise")
        public AdvertiseBean advertise;
        @SerializedName("goods")
        public GoodsBean goods;
        @SerializedName("recall")
        public RecallBean recall;

        /**
         * RecallBean records id, origin, origin_id, origin_name and place for the entry, all as
         * strings.
         */
        public static class RecallBean {
            @SerializedName("id")
            public String id;
            @SerializedName("origin")
            public String origin;
            @SerializedName("origin_id")
            public String originId;
            @SerializedName("origin_name")
            public String originName;
            @SerializedName("place")
            public String place;
        }

        /**
         * AdvertiseBean keeps width and height as strings, so layout code parses them before
         * computing a ratio, e.g. "750" and "300" give 2.5.
         */
        public static class AdvertiseBean {
            @SerializedName("url")
            public String url;
            @SerializedName("link")
            public String link;
            @SerializedName("images")
            public String images;
            @SerializedName("width")
            public String width;
            @SerializedName("id")
            public String id;
            @SerializedName("type")
            public String type;
            @SerializedName("ad_id")
            public String adId;
            /**
             * image_old and image are separate keys in separate fields; each stays null when its
             * key is absent.
             */
            @SerializedName("image_old")
            public String imageOld;
            @SerializedName("image")
            public String image;
            @SerializedName("ad_title")
            public String adTitle;
            @SerializedName("height")
            public String height;
            @SerializedName("main_goods_id")
            public String mainGoodsId;
            @SerializedName("version")
            public String version;
            @SerializedName("cate_type")
            public String cateType;
            @SerializedName("parent_id")
            public String parentId;
            @SerializedName("channel")
            public String channel;
            @SerializedName("weight")
            public String weight;
            @SerializedName("title")
            public String title;
            @SerializedName("topicview")
            public String topicview;

            @SerializedName("coloumsinfo")
            public ColoumsinfoBean coloumsinfo;
            @SerializedName("mallinfo")
            public MallinfoBean mallinfo;
            /**
             * shareType and share_type are two different JSON keys held in two fields, so reading
             * one says nothing about the other.
             */
            @SerializedName("shareType")// 普通商品：goods，其他：null
            public String shareType;
            @SerializedName("share_type")
            public String share_type;// 1.名宿、2.群组管家、3.鸟导
            @SerializedName("sub_title")
            public String subTitle;
            @SerializedName("pv_log")
            public PvLogBeanXXX pvLog;

            /**
             * ColoumsinfoBean keeps the spelling coloums in both the key and the class name; the
             * annotation must stay as written for the key to match.
             */
            public static class ColoumsinfoBean {
                @SerializedName("id")
                public String id;
                @SerializedName("coloums_sn")
                public String coloumsSn;
                @SerializedName("title")
                public String title;
                @SerializedName("banner_img")
                public String bannerImg;
                @SerializedName("banner_img_new")
                public String bannerImgNew;
                @SerializedName("descript")
                public String descript;
                @SerializedName("oper_id")
                public String operId;
                @SerializedName("weight")
                public String weight;
                /**
                 * is_show and is_commend arrive as strings, so checks compare text values.
                 */
                @SerializedName("is_show")
                public String isShow;
                @SerializedName("is_commend")
                public String isCommend;
                @SerializedName("weburl")
                public String weburl;
                @SerializedName("create_at")
                public String createAt;
                @SerializedName("update_at")
                public String updateAt;
                @SerializedName("type")
                public String type;
                @SerializedName("background_img")
                public String backgroundImg;
                @SerializedName("share_description")
                public String shareDescription;
                @SerializedName("share_img")
                public String shareImg;
            }

            /**
             * MallinfoBean keeps shop_price, market_price, discount and goods_stocks as strings;
             * parse them before arithmetic or stock checks.
             */
            public static class MallinfoBean {
                @SerializedName("discount")
                public String discount;
                @SerializedName("shop_price")
                public String shopPrice;
                @SerializedName("goods_name")
                public String goodsName;
                @SerializedName("original_img")
                public String originalImg;
                @SerializedName("goods_id")
                public String goodsId;
                @SerializedName("price_name")
                public String priceName;
                @SerializedName("goods_sn")
                public String goodsSn;
                @SerializedName("market_price")
                public String marketPrice;
                @SerializedName("webview")
                public String webview;
                @SerializedName("img_original")
                public String imgOriginal;
                @SerializedName("goods_stocks")
                public String goodsStocks;
            }

            /**
             * PvLogBeanXXX is the page-view log nested in AdvertiseBean; PvLogBean below has the
             * same three keys but is a separate type under RecommendModel, so an instance of one
             * cannot be assigned to the other.
             */
            public static class PvLogBeanXXX {
                @SerializedName("current_id")
                public String currentId;
                @SerializedName("current_p")
                public String currentP;
                @SerializedName("position")
                public String position;
            }
        }
    }
    public static class PvLogBean {
        @SerializedName("current_id")
        public String currentId;
        @SerializedName("current_p")
        public String currentP;
        @SerializedName("position")
        public String position;
    }
}
