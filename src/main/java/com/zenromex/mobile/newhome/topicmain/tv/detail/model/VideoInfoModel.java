/*
 * Gson model for a single video's details: strings for ids, counts, media urls and flags, plus
 * lists of quality options, tags and reply entries, and two int values. The isLike helper turns
 * the string like flag into a boolean.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel;

import java.util.List;

public class VideoInfoModel extends BaseModel {

    @SerializedName("browse_id")
    public String browseId;

    /**
     * The user_id key fills user_id_to, so callers must use that field name.
     */
    @SerializedName("user_id")
    public String user_id_to;

    @SerializedName("video_image")
    public String videoImage;
    @SerializedName("video_gif")
    public String videoGif;
    @SerializedName("video_size")
    public String videoSize;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("look_number")
    public String lookNumber;

    @SerializedName("time_text")
    public String timeText;

    @SerializedName("like_num")
    public String likeNum;


    @SerializedName("dynamic_id")
    public String dynamicId;

    @SerializedName("reply_num")
    public String replyNum;

    @SerializedName("is_like")
    public String isLike;         //是否点赞 1已点赞，0未点赞

    @SerializedName("dynamics_code")
    public String dynamicsCode;

    @SerializedName("video_time")
    public String videoTime;

    @SerializedName("fire")
    public String fire;

    /**
     * Each entry reports its own default through isDefult, so finding the default stream means
     * scanning this list.
     */
    @SerializedName("image_quality")
    public List<VideoInfoImageQualityModel> image_quality; //高清 标清

    @SerializedName("tags_info")
    public List<TabBeanBase> tagsInfo;

    @SerializedName("show_share")
    public String showShare;

    /**
     * Reuses the reply entry type nested in VideoFullScreenModel.DynamicEntity rather than
     * defining one here.
     */
    @SerializedName("topicReplyList")
    public List<VideoFullScreenModel.DynamicEntity.TopicReplyListEntity> topicReplyList;

    @SerializedName("period")
    public String period; //期数

    @SerializedName("video_fileId")
    public String videoFileId;

    @SerializedName("tag_name")
    public String tagName;

    @SerializedName("timelong")
    public String timelong;

    @SerializedName("is_collect")
    public String is_collect; //是否收藏

    @SerializedName("program_id")
    public String programId;

    @SerializedName("pay_level")
    public String payLevel;

    /**
     * playerNub and goods_num are primitive ints, so an absent key leaves them at 0.
     */
    @SerializedName("player_nub")
    public int playerNub; //倍速

    @SerializedName("goods_num")
    public int goods_num;

    /**
     * True only when isLike is exactly "1"; null or any other value gives false.
     */
    public boolean isLike() {
        return "1".equals(isLike);
    }
}
