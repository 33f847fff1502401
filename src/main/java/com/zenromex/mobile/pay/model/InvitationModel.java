/*
 * Holds invitation data that Gson fills from the JSON keys named in the annotations, and hands it
 * to sharing code through two interfaces. The ordinary share getters and getMiniShareInfo all read
 * from the nested shareinfo object. If the response had no shareinfo, any of them throws
 * NullPointerException. Getters for club, topic, category and similar data return a fixed null or
 * 0.
 */
package com.zenromex.mobile.pay.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;
import com.zenromex.mobile.util.share.MiniProgramInterface;
import com.zenromex.mobile.util.share.MiniShareInfo;

/**
 * 微信邀请码
 */
public class InvitationModel extends BaseModel implements ShareInterface, MiniProgramInterface {

    @SerializedName("ewm")
    public String ewm;
    @SerializedName("code")
    public String code;
    @SerializedName("headicon")
    public String headicon;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("reward_price")
    public String rewardPrice;
    @SerializedName("totalimg")
    public String totalimg;
    @SerializedName("shareurl")
    public String shareurl;
    @SerializedName("shareinfo")
    public ShareinfoBean shareinfo;

    @Override
    public String getImageUrl() {

        return shareinfo.image;
    }

    @Override
    public String getTitle() {
        return shareinfo.title;

    }

    @Override
    public String getShareTxt() {
        return shareinfo.content;
    }

    @Override
    public String getShareUrl() {
        return shareinfo.link;
    }

    /**
     * Always 0, because no type field is read from the response.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * Does nothing, so a value set here is not kept, and getStick still returns null.
     */
    @Override
    public void setStick(String stick) {

    }

    @Override
    public String getStick() {
        return null;
    }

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

    @Override
    public String getTopicId() {
        return null;
    }

    @Override
    public String getNewActive() {
        return null;
    }
    @Override
    public MiniShareInfo getMiniShareInfo() {
        // Builds a new MiniShareInfo on each call by copying shareinfo fields. Link goes into
        // weburl, and the is_mini string is copied unchanged into showType.
        MiniShareInfo miniShareInfoModel = new MiniShareInfo();
        miniShareInfoModel.title = shareinfo.title;
        miniShareInfoModel.description = shareinfo.content;
        miniShareInfoModel.imageUrl = shareinfo.image;
        miniShareInfoModel.path = shareinfo.path;
        miniShareInfoModel.programid =  shareinfo.programid;
        miniShareInfoModel.weburl = shareinfo.link;
        miniShareInfoModel.showType = shareinfo.isMini;
        return miniShareInfoModel;
    }
    /**
     * Maps the nested shareinfo JSON object. Every field is a String, including is_mini, which is
     * not turned into a boolean here.
     */
    public static class ShareinfoBean{

        @SerializedName("image")
        public String image;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("link")
        public String link;
        @SerializedName("programid")
        public String programid;
        @SerializedName("path")
        public String path;
        @SerializedName("is_mini")
        public String isMini;
    }
}
