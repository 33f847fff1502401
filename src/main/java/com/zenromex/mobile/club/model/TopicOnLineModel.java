/*
 * Holds a Gson-parsed online activity, where each @SerializedName gives the JSON key a field is
 * filled from. A few Java names differ from their keys: activityId comes from activity_id, userId
 * from user_id, and isVip from is_vip. The ShareInterface methods pass the title, share text,
 * share URL, share image, club id and activity id to sharing code. The remaining share questions
 * are answered with fixed values.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 线上活动model
 */
public class TopicOnLineModel extends BaseModel implements ShareInterface{

    @SerializedName("header_images") // 状态栏通告图片
    public String header_images;
    /**
     * 添加申请时间状态 （1：未开始,2.已结束,3.进行中）
     */
    @SerializedName("applyTimeStatus")
    public int applyTimeStatus;

    /**
    * 参与人数
     */
    @SerializedName("activeNum")
    public String activeNum;
    @SerializedName("club_id")
    public String club_id;
    /**
     * The four fields linedays, linehour, linemin and linesec are parsed as separate integers;
     * nothing in this class combines them.
     */
    @SerializedName("linedays")
    public int linedays;

    @SerializedName("linehour")
    public int linehour;

    @SerializedName("linemin")
    public int linemin;
    @SerializedName("createdate")
    public String createdate;

    @SerializedName("linesec")
    public int linesec;
    /**
     * getTopicId returns this, so sharing code receives the activity id in the topic-id slot.
     */
    @SerializedName("activity_id")
    public String activityId;

    @SerializedName("title")
    public String title;

    @SerializedName("shareurl")
    public String shareurl;
    @SerializedName("shareTxt")
    public String shareTxt;

    @SerializedName("attenStatus")
    public int attenStatus;
    @SerializedName("applyStatus")
    public int applyStatus;

    @SerializedName("applyNums")
    public int applyNums;

    @SerializedName("is_join")
    public String is_join;
    @SerializedName("LikeStatus")
    public int LikeStatus;

    @SerializedName("likeNum")
    public int likeNum;

    @SerializedName("replytopic")
    public int replytopic;

    @SerializedName("imgShareUrl")
    public String imgShareUrl;

    @SerializedName("user_id")
    public String userId;

    /**
     * Both this list and prizeList parse into IntroductionListEntity, so introduction and prize
     * entries share one element shape.
     */
    @SerializedName("introductionList")
    public List<IntroductionListEntity> introductionList;

    @SerializedName("prizeList")
    public List<IntroductionListEntity> prizeList;

    /**
     * Each entry carries a user's id, head icon, nickname and vip flag, parsed into ListsEntity.
     */
    @SerializedName("lists")
    public List<ListsEntity> lists;

    @Override
    public String getClubId() {
        return club_id;
    }

    @Override
    public String getTopicId() {
        return activityId;
    }

    @Override
    public String getImageUrl() {
        return imgShareUrl;
    }

    /**
     * Fixed at 0 for every instance, whatever was parsed.
     */
    @Override
    public int getVisibleWeChat() {
        return 0;
    }

    /**
     * Always 1 for this model; DetialModel returns 0 from the same method.
     */
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getShareTxt() {
        return shareTxt;
    }

    @Override
    public String getShareUrl() {
        return shareurl;
    }

    @Override
    public String getCategory() {
        return "";
    }

    /**
     * Always an empty string; the parsed is_join field is not read here.
     */
    @Override
    public String getIsJoin() {
        return "";
    }

    /**
     * Returns null, unlike the neighbouring getters, which return an empty string.
     */
    @Override
    public String getNewActive() {
        return null;
    }

    @Override
    public String getStick() {
        return "";
    }

    /**
     * Ignores its argument, so getStick keeps returning an empty string.
     */
    @Override
    public void setStick(String stick) {

    }

    /**
     * Adds no members; it only gives the introduction and prize lists a named element type built
     * on StringImageVideoModel.
     */
    public static class IntroductionListEntity extends StringImageVideoModel{

    }

    /**
     * Static nested class, so Gson can build list entries without an enclosing TopicOnLineModel.
     */
    public static class ListsEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("is_vip")
        public int isVip;
    }
}
