/*
 * Models the goods-detail response as Gson builds it: the core goods record in GoodsInfoBean, plus
 * one nested class for each extra JSON section, such as brand, price, group, rank, service, price
 * comparison, tag, promotion, member card and corner tags. Any key the server leaves out keeps the
 * Java default, so nested objects and lists can be null while goodsType and state read 0. Several
 * sections share shapes. MemberDayinfoBean and FlashInfoBean inherit every field of
 * SecondInfoBean, and videoInfo reuses EquipBannerModel.VideoInfoEntity. The class has no methods,
 * and callers read the public fields directly.
 */
package com.zenromex.mobile.kotlin.equip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipInfoModel extends BaseModel {

    /**
     * goodsInfo : {"goods_id":"1451","goods_name":"南极人【马卡龙色】纯棉全棉袜 均码","goods_number":"99","shop_price":"0.00","market_price":"41.90","goods_sn":"FY269930","recommend_desc":"独家运动搭配，沉浸户外运动","is_on_sale":"1","original_img":"http://localhost:8081/img2/moban/2017/12/30/1514621861373732.jpg","goods_type":"1","brand_id":"25","cat_id":"7","img_original":"/img2/moban/2017/12/30/1514621861373732_original.jpg"}
     * goodsGalary : ["/img2/moban/2017/12/30/1514621861373732_original.jpg","/img2/moban/2017/12/30/1514621861796653_original.jpg","/img2/moban/2017/12/30/1514621861516750_original.jpg","/img2/moban/2017/12/30/1514621861614661_original.jpg","/img2/moban/2017/12/30/1515228249668825_original.jpg","/img2/moban/2017/12/30/1514621861740005_original.jpg"]
     * goodsBanner : []
     * goodsType : 0
     * goodsBrand : {"brand_id":"25","brand_name":"南极人","short_desc":"南极人","brand_logo":"http://localhost:8081/img2/moban/2017/12/12/151308591902811.jpg"}
     * haitao : {"title":""}
     * flashInfo : []
     * memberDayinfo : []
     * activity618 : []
     * secondInfo : []
     * goodsTypeInfo :
     * group_info :
     * goodsService : []
     * recommendGoods : []
     * state : 1
     */

    @SerializedName("goodsInfo")
    public GoodsInfoBean goodsInfo;
    /**
     * goodsType and state are ints here, unlike EquipBannerModel where both are strings, so a
     * missing key reads as 0.
     */
    @SerializedName("goodsType")
    public int goodsType;
    @SerializedName("goodsBrand")
    public GoodsBrandBean goodsBrand;
    @SerializedName("haitao")
    public HaitaoBean haitao;
    /**
     * reduceInfo and rankInfo are read even though the sample block above lists neither.
     */
    @SerializedName("reduceInfo")
    public ReduceInfoBean reduceInfo;
    /**
     * flashInfo, memberDayinfo and secondInfo all carry the SecondInfoBean field set, so code
     * written against SecondInfoBean accepts any of the three.
     */
    @SerializedName("flashInfo")
    public FlashInfoBean flashInfo;
    @SerializedName("memberDayinfo")
    public MemberDayinfoBean memberDayinfo;
    @SerializedName("activity618")
    public Activity618Bean activity618;
    @SerializedName("secondInfo")
    public SecondInfoBean secondInfo;
    @SerializedName("goodsTypeInfo")
    public GoodsTypeInfoBean goodsTypeInfo;
    @SerializedName("group_info")
    public GroupInfoBean groupInfo;
    @SerializedName("rankInfo")
    public RankInfoBean rankInfo;
    @SerializedName("state")
    public int state;

    /**
     * is_collect stays a raw string, with no boolean helper like GoodsInfoBean's isSelected().
     */
    @SerializedName("is_collect")
    public String is_collect;

    @SerializedName("saleOutNotice")
    public SaleOutNoticeBean saleOutNotice;
    @SerializedName("goodsService")
    public List<GoodsService> goodsService;
    /**
     * Declared as List<?>, so Gson has no element type and fills each entry with its generic
     * values (maps, lists, strings or doubles). Entries cannot be cast to a bean class.
     */
    @SerializedName("recommendGoods")
    public List<?> recommendGoods;
    @SerializedName("price_comparison")
    public PriceComparisonEntity priceComparison;
    /**
     * goodsGalary and goodsBanner are plain lists of image path strings; the sample has six
     * relative paths and an empty banner list.
     */
    @SerializedName("goodsGalary")
    public List<String> goodsGalary;
    @SerializedName("goodsBanner")
    public List<String> goodsBanner;
    @SerializedName("goodsAttrShow")
    public GoodsAttrShowBean goodsAttrShow;
    @SerializedName("goodsTag")
    public GoodsTagBean goodsTag;
    @SerializedName("promotion")
    public PromotionBean promotion;
    @SerializedName("webview")
    public String webview;
    @SerializedName("memberCard")
    public MembreCardBean membreCard;
    /**
     * A list of the same VideoInfoEntity that EquipBannerModel holds singly, so each entry carries
     * its own tag_info timeline.
     */
    @SerializedName("videoInfo")
    public List<EquipBannerModel.VideoInfoEntity> videoInfo;
    @SerializedName("userMobile")
    public String userMobile;
    /**
     * Corner tags; entries can also be built in code through TopTagBean's two-argument
     * constructor.
     */
    @SerializedName("topTag")
    public List<TopTagBean> topTag;

    //商品类型直商品详情内的对象 用于展示商品类型 例如 组合领优惠
    public static class GoodsTypeInfoBean extends BaseModel {
        /**
         * text :
         * textColor :
         * icon :
         * image :
         * priceColor :
         */

        @SerializedName("text")
        public String text;
        /**
         * textColor, icon, image and priceColor are kept as the strings sent and are not parsed
         * here.
         */
        @SerializedName("textColor")
        public String textColor;
        @SerializedName("icon")
        public String icon;
        @SerializedName("image")
        public String image;
        @SerializedName("priceColor")
        public String priceColor;

    }

    /**
     * Every value here is a string, including counts like join_num (sample "0") and the is_reduce
     * flag (sample "1"). Checks against "1" must therefore be string comparisons.
     */
    public static class ReduceInfoBean extends BaseModel {
        /**
         * reference_price : 249.00
         * join_num : 0
         * app_share_msg : app分享用msg
         * is_reduce : 1
         */

        @SerializedName("reference_price")
        public String referencePrice;
        @SerializedName("join_num")
        public String joinNum;
        @SerializedName("app_share_msg")
        public String appShareMsg;
        @SerializedName("is_reduce")
        public String isReduce;
        /**
         * levelInfo has no access modifier, so it can't be read outside this package; Gson still
         * fills it by reflection.
         */
        @SerializedName("levelInfo")
        List<LevelInfo> levelInfo;

        /**
         * One level entry: a relative child_url path with a query string, a source id, temp_str
         * and a source tag, all strings.
         */
        public static class LevelInfo extends BaseModel{
            /**
             * child_url : /yxs/common/node_view?id=454&type=webview
             * source_id : 16427
             * temp_str : 20210428155631815
             * source : v4
             */

            @SerializedName("child_url")
            public String childUrl;
            @SerializedName("source_id")
            public String sourceId;
            @SerializedName("temp_str")
            public String tempStr;
            @SerializedName("source")
            public String source;

        }
    }

    /**
     * Ranking link with title, webview target and rank_id.
     */
    public static class RankInfoBean extends BaseModel {
        /**
         * title :
         * webview :
         * rank_id :
         */

        @SerializedName("title")
        public String title;
        @SerializedName("webview")
        public String webview;
        @SerializedName("rank_id")
        public String rankId;

    }

    /**
     * Only title is read from haitao; the sample shows it empty.
     */
    public static class HaitaoBean extends BaseModel {
        /**
         * title :
         */

        @SerializedName("title")
        public String title;

    }

    /**
     * TagsBean is an inner (non-static) class, so building one in code needs an EquipInfoModel
     * instance, as in model.new TagsBean().
     */
    public class TagsBean extends BaseModel {
        /**
         * id :
         * name :
         * images :
         * group_name :
         * taggroup :
         * detail_content :
         */

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("images")
        public String images;
        @SerializedName("group_name")
        public String group_name;
        @SerializedName("taggroup")
        public String taggroup;
        @SerializedName("detail_content")
        public String detail_content;

    }

    /**
     * open, card and memberSaveShow come as strings and are not turned into flags here.
     */
    public static class MembreCardBean extends BaseModel {
        /**
         * open :
         * card :
         * memberSaveShow :
         */

        @SerializedName("open")
        public String open;
        @SerializedName("card")
        public String card;
        @SerializedName("memberSaveShow")
        public String memberSaveShow;

    }

    /**
     * Promotion message, type and button text, all strings.
     */
    public static class PromotionBean extends BaseModel {
        /**
         * message :
         * type :
         * button :
         */

        @SerializedName("message")
        public String message;
        @SerializedName("type")
        public String type;
        @SerializedName("button")
        public String button;

    }

    /**
     * Holds the webview and info_webview links, a message, the showTagsDetail switch as a string,
     * and the tags as TagsBean entries.
     */
    public static class GoodsTagBean extends BaseModel {
        /**
         * webview :
         * message :
         * showTagsDetail :
         * info_webview :
         * tags : []
         */

        @SerializedName("webview")
        public String webview;
        @SerializedName("message")
        public String message;
        @SerializedName("showTagsDetail")
        public String showTagsDetail;
        @SerializedName("info_webview")
        public String info_webview;
        @SerializedName("tags")
        public List<TagsBean> tags;

    }

    /**
     * Two parallel lists. Nothing here ties their sizes together, so check both sizes before
     * indexing one by the other's position.
     */
    public static class GoodsAttrShowBean extends BaseModel {
        @SerializedName("text")
        public List<String> text;
        @SerializedName("image")
        public List<String> image;
    }

    /**
     * Declares no fields, so the values inside activity618 are not kept on this class beyond what
     * it inherits from BaseModel.
     */
    public static class Activity618Bean  extends BaseModel{

    }

    /**
     * Same fields as SecondInfoBean; only the declared type differs.
     */
    public static class MemberDayinfoBean extends SecondInfoBean {

    }

    public static class FlashInfoBean extends SecondInfoBean {

    }
    /**
     * Price label, price, member price, is_start flag, and start and end dates and times, plus
     * diff_time and more24. All are kept as strings, for example is_start "1" and goods_price "0",
     * so any time or price arithmetic must parse them first.
     */
    public static class SecondInfoBean extends BaseModel{
        /**
         * goods_price_name : 京东价
         * goods_price : 0
         * is_start : 1
         * member_price : 0
         * diff_time :
         * start_date :
         * end_date :
         * end_time :
         * start_time :
         * more24 :
         */

        @SerializedName("goods_price_name")
        public String goodsPriceName;
        @SerializedName("goods_price")
        public String goodsPrice;
        @SerializedName("is_start")
        public String isStart;
        @SerializedName("member_price")
        public String memberPrice;
        @SerializedName("diff_time")
        public String diffTime;
        @SerializedName("start_date")
        public String startDate;
        @SerializedName("end_date")
        public String endDate;
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("more24")
        public String more24;

    }

    public static class GroupInfoBean extends BaseModel {
        public String goods_price_name;
        public String    group_price;
        public String    group_price_int;
        public String    group_price_float;
        public String wxapp_id;
        public String redirect_path;

    }

    /**
     * Also an inner (non-static) class, so building one in code needs an enclosing EquipInfoModel
     * instance.
     */
    public class SaleOutNoticeBean extends BaseModel {
        /**
         * headicon :
         * qrcode :
         * name :
         * wx_id :
         * content :
         */

        @SerializedName("headicon")
        public String headicon;
        @SerializedName("qrcode")
        public String qrcode;
        @SerializedName("name")
        public String name;
        @SerializedName("wx_id")
        public String wx_id;
        @SerializedName("content")
        public String content;

    }

    public static class GoodsService extends BaseModel{

        /**
         * name :
         * icon :
         */

        public String name;
        public String icon;

    }

    /**
     * Overall price, time, saving, is_show flag and icon, plus one ListEntity per compared item in
     * list.
     */
    public static class PriceComparisonEntity extends BaseModel {
        /**
         * goods_price :
         * time :
         * save :
         * list : [{"item_id":"602881044179","zk_final_price":"","platfrom":"","price":"","price_name":"","reserve_price":"","price_icon":"","create_time":"","update_time":"","id":""}]
         * is_show :
         * price_icon :
         */

        @SerializedName("goods_price")
        public String goods_price;
        @SerializedName("time")
        public String time;
        @SerializedName("save")
        public String save;
        @SerializedName("is_show")
        public String isShow;
        @SerializedName("price_icon")
        public String price_icon;
        @SerializedName("list")
        public List<ListEntity> list;

        /**
         * The JSON key platfrom is read with exactly that spelling, so renaming the annotation
         * value would stop the field from filling.
         */
        public static class ListEntity extends BaseModel {
            /**
             * item_id : 602881044179
             * zk_final_price :
             * platfrom :
             * price :
             * price_name :
             * reserve_price :
             * price_icon :
             * create_time :
             * update_time :
             * id :
             */

            @SerializedName("item_id")
            public String itemId;
            @SerializedName("zk_final_price")
            public String zkFinalPrice;
            @SerializedName("platfrom")
            public String platfrom;
            @SerializedName("price")
            public String price;
            @SerializedName("price_name")
            public String priceName;
            @SerializedName("reserve_price")
            public String reservePrice;
            @SerializedName("price_icon")
            public String priceIcon;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("update_time")
            public String updateTime;
            @SerializedName("id")
            public String id;
        }
    }

    /**
     * goods_number is a string here, while GoodsInfoBean.goods_number is an int.
     */
    public static class GoodsBrandBean extends BaseModel{
        /**
         * brand_id : 25
         * brand_name : 南极人
         * short_desc : 南极人
         * brand_logo : http://localhost:8081/img2/moban/2017/12/12/151308591902811.jpg
         */

        @SerializedName("brand_id")
        public String brandId;
        @SerializedName("brand_name")
        public String brandName;
        @SerializedName("short_desc")
        public String shortDesc;
        @SerializedName("brand_logo")
        public String brandLogo;
        /**
         * goods_number : 9
         */

        @SerializedName("goods_number")
        public String goods_number;

    }

    //角标
    public static class TopTagBean extends BaseModel{
        @SerializedName("tag_name")
        public String tagName;
        @SerializedName("index")
        public String index;
        public String height;
        /**
         * Builds a tag in code from its name and index, both strings like the JSON values.
         */
        public TopTagBean(String tagName,String index){
            this.tagName = tagName;
            this.index=index;
        }
    }
}
