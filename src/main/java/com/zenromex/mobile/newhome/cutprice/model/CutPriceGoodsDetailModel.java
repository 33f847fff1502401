/*
 * Gson target for a bargain product's detail page. It holds top-level content, title, url and
 * goods fields, a banner list of images, and a detail list whose entries carry image and video
 * fields plus a type. All values are Strings, image sizes included.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class CutPriceGoodsDetailModel extends BaseModel {

    @SerializedName("content")
    public String content;
    /**
     * The key is spelled goods_staus, and the annotation must keep that spelling to match the
     * response.
     */
    @SerializedName("goods_staus")
    public String goodsStaus;
    @SerializedName("original_img")
    public String originalImg;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;

    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("goods_sn")
    public String goodsSn;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("goods_number")
    public String goodsNumber;
    @SerializedName("goods_brief")
    public String goodsBrief;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("low_order_price")
    public String lowOrderPrice;
    @SerializedName("market_price")
    public String marketPrice;


    @SerializedName("banner")
    public List<BannerBean> banner;

    @SerializedName("detail")
    public List<DetailBean> detail;

    public static class BannerBean {

        @SerializedName("img_id") public String imgId;
        @SerializedName("goods_id") public String goodsId;
        @SerializedName("image_url") public String imageUrl;
        @SerializedName("img_desc") public String imgDesc;
    }

    public static class DetailBean {

        /**
         * Renaming a field here keeps the mapping, because the annotation holds the key; changing
         * a key string breaks it.
         */
        @SerializedName("t_video_url") public String tVideoUrl;
        @SerializedName("id") public String id;
        @SerializedName("videoimg") public String videoimg;
        @SerializedName("goods_id") public String goodsId;
        @SerializedName("type") public String type;
        @SerializedName("videouid") public String videouid;
        @SerializedName("videoid") public String videoid;
        @SerializedName("timelong") public String timelong;
        /**
         * Width and height arrive as Strings and must be parsed before they can size an image.
         */
        @SerializedName("image_width") public String imageWidth;
        @SerializedName("videourl") public String videourl;
        @SerializedName("image_url") public String imageUrl;
        @SerializedName("image_height") public String imageHeight;
        @SerializedName("content") public String content;
    }
}
