/*
 * Holds one banner payload as Gson maps it from JSON: a play flag, an optional video with timed
 * tags, an image list, sale and haitao flags, share and jump targets, memberDayinfo texts and a
 * list of recommended goods. Each nested static class mirrors the JSON object under the key in its
 * @SerializedName, and all of them extend BaseModel. A key the server leaves out keeps the Java
 * default, so objects and lists can be null and isPlay false. Callers read the public fields
 * directly; isHaitao() is the one helper, and VideoInfoEntity is reused by EquipInfoModel for its
 * video list.
 */
package com.zenromex.mobile.kotlin.equip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipBannerModel extends BaseModel {

    /**
     * is_play : false
     * videoInfo : {"video_url":"","img_original":"","video_width":"","video_height":"","tag_json":"","tag_info":[{"start_time":"7","tag":"服豹轻盈度"},{"start_time":"23","tag":"服豹轻盈度"},{"start_time":"60","tag":"服豹保暖度"}],"goods_id":""}
     * imgInfo :
     * newPeopleGoods :
     * state : 1
     * is_haitao : 0
     * haitao_goods_tax : message
     * goodsType : 0
     * goods_share : {"share_message":"","share_price":"","webview":""}
     * jump_info : {"wxapp_id":"","wxapp_path":"app/goods_info","jxs_center":""}
     * recommendGoods : [{"goods_name":"2021春季新款羽绒服","message":"现在只要559元","webview":"","goods_sn":"BSX180017X","original_img":"http://localhost:8081/img2/moban/2021/03/31/1617157863921521.jpg","goods_id":"182733","type":"new","shop_price":"559.00","img_original":"/img2/moban/2021/03/31/1617157863921521_original.jpg","market_price":"0.00","price_name":"日常价","discount_type":"0","discount":"559元"}]
     * memberDayinfo : {"bottom_msg":"","bottom_button_msg":"","bottom_skip_type":"","toast_skip_type":""}
     */

    @SerializedName("is_play")
    public boolean isPlay;
    /**
     * Nested object with the video URL, size, cover image and tag_info list; null when the
     * response has no videoInfo key.
     */
    @SerializedName("videoInfo")
    public VideoInfoEntity videoInfo;
    /**
     * Image strings read from imgInfo; left null when the key is absent.
     */
    @SerializedName("imgInfo")
    public List<String> imgInfo;
    @SerializedName("newPeopleGoods")
    public String newPeopleGoods;
    /**
     * state, is_haitao and goodsType arrive as strings, so test them by string comparison, as
     * isHaitao() does, not as numbers.
     */
    @SerializedName("state")
    public String state;
    @SerializedName("is_haitao")
    public String isHaiTao;
    @SerializedName("haitao_goods_tax")
    public String haitaoGoodsTax;
    @SerializedName("goodsType")
    public String goods_type;
    @SerializedName("goods_share")
    public GoodsShareEntity goodsShare;
    @SerializedName("jump_info")
    public JumpInfo jump_info;
    @SerializedName("memberDayinfo")
    public MemberDayinfo memberDayinfo;
    @SerializedName("recommendGoods")
    public List<RecommendGoods> recommendGoods;

    /**
     * Calling equals on the literal keeps this null-safe: a missing is_haitao gives false instead
     * of a NullPointerException. "1" gives true, while "0", "" or "true" all give false.
     */
    public boolean isHaitao() {
        return "1".equals(isHaiTao);
    }

    /**
     * Share text, share price and webview target, all kept as raw strings.
     */
    public static class GoodsShareEntity extends BaseModel {
        /**
         * share_message :
         * share_price :
         * webview :
         */

        @SerializedName("share_message")
        public String shareMessage;
        @SerializedName("share_price")
        public String sharePrice;
        @SerializedName("webview")
        public String webview;
    }

    /**
     * Jump target: wxapp id, wxapp path (sample "app/goods_info") and the jxs_center value, which
     * is stored in the field jsx_center.
     */
    public static class JumpInfo extends BaseModel {
        /**
         * wxapp_id :
         * wxapp_path : app/goods_info
         * jxs_center :
         */

        @SerializedName("wxapp_id")
        public String wxapp_id;
        @SerializedName("wxapp_path")
        public String wxapp_path;
        @SerializedName("jxs_center")
        public String jsx_center;
    }

    /**
     * Bottom texts and skip types; all four stay null when the server omits them.
     */
    public static class MemberDayinfo extends BaseModel {
        /**
         * bottom_msg :
         * bottom_button_msg :
         * bottom_skip_type :
         * toast_skip_type :
         */

        @SerializedName("bottom_msg")
        public String bottom_msg;
        @SerializedName("bottom_button_msg")
        public String bottom_button_msg;
        @SerializedName("bottom_skip_type")
        public String bottom_skip_type;
        @SerializedName("toast_skip_type")
        public String toast_skip_type;
    }

    /**
     * One recommended goods entry. Prices such as shop_price "559.00" and market_price "0.00" stay
     * strings, so any arithmetic must parse them first.
     */
    public static class RecommendGoods extends BaseModel {
        /**
         * goods_name : 2021春季新款羽绒服
         * message : 现在只要559元
         * webview :
         * goods_sn : BSX180017X
         * original_img : http://localhost:8081/img2/moban/2021/03/31/1617157863921521.jpg
         * goods_id : 182733
         * type : new
         * shop_price : 559.00
         * img_original : /img2/moban/2021/03/31/1617157863921521_original.jpg
         * market_price : 0.00
         * price_name : 日常价
         * discount_type : 0
         * discount : 559元
         */

        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("message")
        public String message;
        @SerializedName("webview")
        public String webview;
        @SerializedName("goods_sn")
        public String goodsSn;
        @SerializedName("original_img")
        public String originalImg;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("type")
        public String type;
        @SerializedName("shop_price")
        public String shopPrice;
        @SerializedName("img_original")
        public String imgOriginal;
        @SerializedName("market_price")
        public String marketPrice;
        @SerializedName("price_name")
        public String priceName;
        @SerializedName("discount_type")
        public String discountType;
        @SerializedName("discount")
        public String discount;

    }

    /**
     * Shared with EquipInfoModel.videoInfo. Width and height come as strings, and tag_json holds a
     * raw string beside the parsed tag_info list. video_type is read too, although the sample
     * above has no such key.
     */
    public static class VideoInfoEntity extends BaseModel {
        /**
         * video_url :
         * img_original :
         * video_width :
         * video_height :
         * tag_json :
         * tag_info : [{"start_time":"7","tag":"服豹轻盈度"},{"start_time":"23","tag":"服豹轻盈度"},{"start_time":"60","tag":"服豹保暖度"}]
         * goods_id :
         */

        @SerializedName("video_url")
        public String videoUrl;
        @SerializedName("img_original")
        public String imgOriginal;
        @SerializedName("video_width")
        public String videoWidth;
        @SerializedName("video_height")
        public String videoHeight;
        @SerializedName("tag_json")
        public String tagJson;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("video_type")
        public String videoType;
        @SerializedName("tag_info")
        public List<TagInfoEntity> tagInfo;

        /**
         * A label tied to a point in the video. startTime is a string, such as "7", "23" or "60"
         * in the sample, so it must be parsed before positions are compared or sorted.
         */
        public static class TagInfoEntity extends BaseModel {
            /**
             * start_time : 7
             * tag : 服豹轻盈度
             */

            @SerializedName("start_time")
            public String startTime;
            @SerializedName("tag")
            public String tag;
        }
    }
}
