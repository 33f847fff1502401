/*
 * Holds a membership offer response as parsed by Gson, with @SerializedName mapping the snake_case
 * keys to fields. Almost every value, prices and statuses included, arrives as a String, so
 * callers must parse numbers themselves. The nested entities carry introduction entries, share
 * data, tabs and coupons. Of the ShareInterface methods, only the image, title, text and URL read
 * real data, all from the share_info block; the rest return null or 0.
 */
package com.zenromex.mobile.mine.vip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;

import java.util.List;

public class OpenVipMainModel extends BaseModel implements ShareInterface{
    @SerializedName("member_status")
    public String memberStatus;
    @SerializedName("member_original_price")
    public String memberOriginalPrice;
    @SerializedName("member_price")
    public String memberPrice;
    @SerializedName("member_code")
    public String memberCode;
    /**
     * Each introduction entry has its own id, person details, slogan, content and image.
     */
    @SerializedName("member_introduce")
    public List<MemberIntroduceEntity> memberIntroduce;
    @SerializedName("member_rights")
    public String memberRights;
    @SerializedName("member_gift")
    public String memberGift;
    @SerializedName("money_save")
    public String moneySave;
    @SerializedName("share_info")
    public ShareInfoEntity shareInfo;
    @SerializedName("invite_url")
    public String inviteUrl;
    @SerializedName("headicon")
    public String headicon;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("expire_time")
    public String expireTime;
    @SerializedName("tab")
    public List<TabEntity> tab;
    @SerializedName("coupon")
    public List<CouponEntity> coupon;
    @SerializedName("pop_window")
    public String popWindow;
    @SerializedName("is_jxs")
    public String is_jxs;


    public static class MemberIntroduceEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("job")
        public String job;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("slogan")
        public String slogan;
        @SerializedName("content")
        public String content;
        @SerializedName("image")
        public String image;
    }

    public static class ShareInfoEntity {
        @SerializedName("image")
        public String image;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;

        @SerializedName("link")
        public String link;
    }

    public static class TabEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("tab_name")
        public String tabName;

        public boolean isSelect;
    }

    /**
     * Coupon amounts such as face_value and full_amount stay raw strings; no arithmetic is done on
     * them here.
     */
    public static class CouponEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("face_value")
        public String faceValue;
        @SerializedName("full_amount")
        public String fullAmount;
        @SerializedName("coupon_type")
        public String couponType;
        @SerializedName("receive_status")
        public String receiveStatus;
        @SerializedName("user_limit")
        public String userLimit;
        @SerializedName("issue_total")
        public String issueTotal;
    }

    /**
     * Share fields this response does not carry return null or 0, and setStick discards its
     * argument, so ShareInterface callers must accept those values.
     */
    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public int getVisibleWeChat() {
        return 0;
    }

    @Override
    public String getClubId() {
        return null;
    }

    @Override
    public String getIsJoin() {
        return null;
    }

    /**
     * This getter and the title, text and URL getters below read shareInfo directly, so a response
     * without share_info makes them throw NullPointerException.
     */
    @Override
    public String getImageUrl() {
        return shareInfo.image;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getStick() {
        return null;
    }

    @Override
    public void setStick(String stick) {

    }

    @Override
    public String getTitle() {
        return shareInfo.title;
    }

    @Override
    public String getShareTxt() {
        return shareInfo.content;
    }

    @Override
    public String getShareUrl() {
        return shareInfo.link;
    }

    @Override
    public String getTopicId() {
        return null;
    }

    @Override
    public String getNewActive() {
        return null;
    }
}
