/*
 * Gson model for one banner or ad slot. It holds display data (image, titles, size), the jump data
 * given by cate_type, dynamic_type and dynamic_id, an optional column block and product, paid-ad
 * flags and details, and mini-program routing fields. Every scalar arrives as a string, including
 * sizes and flags.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.PaidAdModel;

import java.io.Serializable;

public class BannerBean extends BaseModel {
    //是否要根据 cate_type字段判断是否是频道专栏banner
    //是= 1,否=0 要根据此判断显示红色箭头

    //cate_type=2 是频道
    //cate_type = 3 直播间banner跳转为

    @SerializedName("ad_id")
    public String ad_id;

    @SerializedName("ad_title")
    public String ad_title;

    @SerializedName("sub_title")
    public String sub_title;

    /**
     * Height and width stay strings; a missing key leaves null, so code that needs numbers must
     * parse them and handle null.
     */
    @SerializedName("height")
    public String height;

    @SerializedName("width")
    public String width;

    @SerializedName("version")
    public String version;

    @SerializedName("share_type")
    public String shareType;

    @SerializedName("topicview")
    public String topicview;

    /**
     * Column details parsed from "coloumsinfo"; null when the key is absent.
     */
    @SerializedName("coloumsinfo")
    public ColoumsinfoBean coloumsinfo;

    public static class ColoumsinfoBean implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("coloums_sn")
        public String coloumsSn;

        @SerializedName("title")
        public String title;

        @SerializedName("banner_img")
        public String bannerImg;

        @SerializedName("weburl")
        public String weburl;

        @SerializedName("weight")
        public String weight;

        @SerializedName("is_show")
        public String isShow;

        @SerializedName("update_at")
        public String updateAt;

        @SerializedName("create_at")
        public String createAt;
    }

    // 1品牌(跳转到品牌页mall2/clubDetail)
    // 2渠道(跳转到渠道页mall/branddetail)
    // 3类目(跳转到类目页mall/typedetail)
    // 4商品(跳转到商品详情页mall/goodsdetail)
    // 5次元/资讯,6活动,7俱乐部(跳到到次元/资讯页clubdetail/articlesdetail，
    // 活动页clubdetail/webviewHeader用webview打开，俱乐部页clubdetail/clubDetail)
    @SerializedName("cate_type")
    public String cate_type;  //类型 在类型 == 2 并且dynamic_type 有值的情况下，是有点击红色箭头
    //0 否, 1 是
    @SerializedName("dynamic_id")
    public String dynamic_id;  //跟cate_type的类型一样进行跳转

    /**
     * The banner's product, parsed into the same EquipEntity type used for goods lists.
     */
    @SerializedName("mallinfo")
    public EquipEntity mallinfo;  //当成商品模型

    @SerializedName("parent_id")
    public String parentId;  //PS 父id。

    @SerializedName("image")
    public String image;

    @SerializedName("link")
    public String link;

    /**
     * Separate from ad_id; the two come from different JSON keys.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("channel")
    public String channel;

    @SerializedName("main_goods_id")
    public String mainGoodsId;

    //0 否, 1 是
    @SerializedName("type")
    public String type;

    //类型(1.品牌 2.频道 3.类目 4.商品)
    @SerializedName("dynamic_type")
    public String dynamic_type;

    //paidAd = 1，显示“广告” & 分享卡片是活动广告的分享。
    //0否
    //1是
    @SerializedName("paidAd")
    public String paidAd;

    @SerializedName("paidAdInfo")
    public PaidAdModel paidAdInfo;

    /**
     * Mini-program jump data: the app id from "wxapp_id", a program_id, and the path from
     * "redirect_path" stored in wxPath.
     */
    @SerializedName("wxapp_id")
    public String wxAppId;

    @SerializedName("program_id")
    public String program_id;

    @SerializedName("redirect_path")
    public String wxPath;
}
