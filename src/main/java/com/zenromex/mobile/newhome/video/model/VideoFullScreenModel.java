/*
 * Models one dynamic post for the full-screen video views. The root holds a single DynamicEntity
 * carrying author, text, media, location, counters, goods, activity, circle, route and replies.
 * Most counts and flags arrive as strings, and the flags type, is_collect and is_like are read
 * through helpers that test for "1". getVideoInfoModel copies the playback fields into a new
 * VideoInfoModel, and setReviseInfo writes likes, replies and like status from a RecommendModel
 * back into the entry.
 */
package com.zenromex.mobile.newhome.video.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationListModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.CircleInfoModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.IndexTopTagModel;
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoImageQualityModel;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class VideoFullScreenModel extends BaseModel {

    /**
     * The single entry this model wraps; DynamicVideoInfoAdapter also builds a model and sets this
     * field by hand.
     */
    @SerializedName("dynamic")
    public DynamicEntity dynamic;

    /**
     * Static nested, so it can be created without a VideoFullScreenModel instance, as entries in
     * lists are.
     */
    public static class DynamicEntity extends BaseModel {

        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("user_info")
        public UserInfoBeanModel userInfo;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headicon")
        public String headicon;
        /**
         * The string "1" marks a video dynamic; isVideoDynamic tests it.
         */
        @SerializedName("type")
        public String type;
        @SerializedName("content")
        public String content;
        @SerializedName("createtime")
        public String createtime;
        @SerializedName("place")
        public String place;
        @SerializedName("tagjson")
        public String tagjson;
        @SerializedName("tag_info")
        public RecommendModel.TagInfo tag_info;
        @SerializedName("app_img")
        public List<String> appImg;
        @SerializedName("origin_image_show")
        public List<String> originImg;
        /**
         * Elements are ImagesList, whose width and height are strings that must be parsed before
         * any size math.
         */
        @SerializedName("images_list")
        public List<ImagesList> images_list;
        @SerializedName("location_id")
        public String location_id;
        @SerializedName("location_info")
        public DestinationListModel.ListModel location_info;
        @SerializedName("unionUrl")
        public String unionUrl;
        @SerializedName("communitycardid")
        public String communitycardid;
        @SerializedName("unionType")
        public String unionType;
        /**
         * Only "1" means collected; isCollect tests it.
         */
        @SerializedName("is_collect")
        public String is_collect;
        @SerializedName("video_time")
        public String video_time;
        @SerializedName("video_size")
        public String video_size;
        @SerializedName("video_url")
        public String video_url;
        @SerializedName("longlattext")
        public String longlattext;
        @SerializedName("circle_id")
        public String circle_id;
        @SerializedName("tag")
        public List<TagEntity> tag;
        /**
         * likeNum, replyNum and likeStatus can be overwritten later by setReviseInfo.
         */
        @SerializedName("like_num")
        public String likeNum;
        @SerializedName("reply_num")
        public String replyNum;
        @SerializedName("one_reply_num")
        public String oneReplyNum;
        /**
         * The JSON key is_like lands in likeStatus, the field isLike reads.
         */
        @SerializedName("is_like")
        public String likeStatus;
        @SerializedName("is_selected")
        public String is_selected;
        @SerializedName("score_num")
        public String scoreNum;
        @SerializedName("dynamics_code")
        public String dynamicsCode;
        @SerializedName("dynamicsGoodsNum")
        public String dynamicsGoodsNum;
        @SerializedName("dynamicsGoodsList")
        public List<DynamicsGoodsListEntity> dynamicsGoodsList;
        @SerializedName("likeGoodsNum")
        public String likeGoodsNum;
        /**
         * An int, unlike the string flags around it, so a missing key reads as 0.
         */
        @SerializedName("care_status")
        public int careStatus;
        @SerializedName("dynamic_type")
        public String dynamic_type;
        @SerializedName("activity")
        public ActivityEntity activity;
        @SerializedName("circle_info")
        public CircleInfoModel circle_info;
        @SerializedName("route")
        public Route route;
        @SerializedName("topicReplyList")
        public List<TopicReplyListEntity> topicReplyList;

        /**
         * Copied to videoFileId by getVideoInfoModel.
         */
        @SerializedName("video_fileId")
        public String video_fileId;

        /**
         * getVideoInfoModel uses only the first element, as the cover image.
         */
        @SerializedName("img")
        public List<String> img;

        @SerializedName("image_quality")
        public List<VideoInfoImageQualityModel> image_quality;

        /**
         * Builds a new VideoInfoModel on each call: id, code, likes, file id and URL are copied,
         * content becomes the title, and the first img entry becomes the cover.
         */
        public com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel getVideoInfoModel(){
            com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel videoInfoModel = new com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel();
            videoInfoModel.dynamicId = id;
            videoInfoModel.dynamicsCode = dynamicsCode;
            videoInfoModel.title = content;
            videoInfoModel.likeNum = likeNum;
            videoInfoModel.videoFileId = video_fileId;
            videoInfoModel.videoUrl = video_url;
            // Assigns the same list object, so both models share it rather than hold copies.
            videoInfoModel.image_quality = image_quality;
            // Example: img = [a, b] gives cover a; when Common.isEmpty(img) holds, the cover is
            // the empty string.
            videoInfoModel.videoImage = Common.isEmpty(img) ? "" :img.get(0);
            return videoInfoModel;
        }

        /**
         * Overwrites only likes, replies and like status; oneReplyNum, scoreNum and the other
         * counts keep their values.
         */
        public void setReviseInfo(RecommendModel m) {
            likeNum = m.likeNum;
            replyNum = m.replyNum;
            likeStatus = m.isLike;
        }

        public static class TypeTagsListEntity extends BaseModel {

            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("images")
            public String images;
        }

        /**
         * One reply in topicReplyList; its status and count fields are ints, so missing keys read
         * as 0.
         */
        public static class TopicReplyListEntity extends BaseModel {

            @SerializedName("user_id")
            public String userId;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("headicon")
            public String headicon;
            @SerializedName("content")
            public String content;
            @SerializedName("createtime")
            public String createtime;
            @SerializedName("dynamics_reply_code")
            public String dynamicsReplyCode;
            @SerializedName("del_status")
            public int delStatus;
            @SerializedName("like_status")
            public int likeStatus;
            @SerializedName("reply_like_num")
            public int replyLikeNum;
            @SerializedName("id")
            public String id;
            @SerializedName("two_num")
            public int twoNum;
            @SerializedName("userTagsList")
            public List<UserInfoBeanModel.UserTag> userTagsList;
        }

        public static class ActivityEntity extends BaseModel {

            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("link")
            public String link;
            @SerializedName("hot_new_icon")
            public String hot_new_icon;
        }

        /**
         * The JSON key link is stored as tag_link, so the Java name differs from the key.
         */
        public static class TagEntity extends BaseModel {

            @SerializedName("tag_name")
            public String tag_name;
            @SerializedName("link")
            public String tag_link;
        }

        /**
         * Same goods keys as GoddslistEntity in VideoFullScreenGoodsListModel except goods_brief,
         * plus the isFirst field.
         */
        public static class DynamicsGoodsListEntity extends BaseModel {

            @SerializedName("goods_id")
            public String goodsId;
            @SerializedName("goods_name")
            public String goodsName;
            @SerializedName("goods_stocks")
            public String goodsStocks;
            @SerializedName("shop_price")
            public String shopPrice;
            @SerializedName("discount")
            public double discount;
            @SerializedName("m_url")
            public String mUrl;
            @SerializedName("webview")
            public String webview;
            @SerializedName("img_original")
            public String imgOriginal;
            @SerializedName("price_name")
            public String priceName;
            @SerializedName("original_img")
            public String originalImg;
            @SerializedName("goods_sn")
            public String goodsSn;
            @SerializedName("market_price")
            public String marketPrice;
            /**
             * Has no SerializedName and starts false.
             */
            public boolean isFirst;
        }


        /**
         * Only the exact string "1" counts; null and any other text, such as " 1" or "true", give
         * false.
         */
        public boolean isVideoDynamic() {
            return "1".equals(type);
        }

        /**
         * Reads is_collect with the same exact "1" test.
         */
        public boolean isCollect() {
            return "1".equals(is_collect);
        }

        /**
         * Reads likeStatus, which Gson fills from is_like and setReviseInfo may replace.
         */
        public boolean isLike() {
            return "1".equals(likeStatus);
        }

    }

    /**
     * Image string with its width and height also stored as strings.
     */
    public class ImagesList extends BaseModel{
        @SerializedName("images")
        public String images;

        @SerializedName("img_width")
        public String img_width;

        @SerializedName("img_height")
        public String img_height;
    }

    /**
     * Route attached to a dynamic; its counts and bestplay_tagids arrive as strings, and tags is a
     * list of IndexTopTagModel.IdAndNameModel.
     */
    public class Route extends BaseModel{
        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("cover_img")
        public String cover_img;

        @SerializedName("tags")
        public List<IndexTopTagModel.IdAndNameModel> tags;

        @SerializedName("dynamics_num")
        public String dynamics_num;

        @SerializedName("location_num")
        public String location_num;

        @SerializedName("bestplay_tagids")
        public String bestplay_tagids;
    }
}
