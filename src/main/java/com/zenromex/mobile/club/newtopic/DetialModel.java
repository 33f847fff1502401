/*
 * Wraps a Gson-parsed detail record in its list field and serves it to sharing code through
 * ShareInterface and MiniProgramInterface. Most share getters read straight through list (club id,
 * id, share image, title, share text, share URL), so list must be parsed before they are called.
 * getMiniShareInfo checks for a missing list or mini-program block and falls back to an empty
 * MiniShareInfo. Category, join state, new-active and stick all come back null, and setStick does
 * nothing.
 */
package com.zenromex.mobile.club.newtopic;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;
import com.zenromex.mobile.util.share.MiniProgramInterface;
import com.zenromex.mobile.util.share.MiniShareInfo;

import java.io.Serializable;

public class DetialModel extends BaseModel implements ShareInterface, MiniProgramInterface {

    @SerializedName("list")
    public ListBean list;

    /**
     * Dereferences list without a check, so this throws NullPointerException if list is null.
     */
    @Override
    public String getClubId() {
        return list.clubId;
    }

    @Override
    public String getTopicId() {
        return list.id;
    }

    @Override
    public String getImageUrl() {
        return list.shareimg;
    }

    @Override
    public int getVisibleWeChat() {
        return 0;
    }

    /**
     * Always 0 here, while TopicOnLineModel returns 1.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return list.title;
    }

    @Override
    public String getShareTxt() {
        return list.sharetxt;
    }

    @Override
    public String getShareUrl() {
        return list.shareurl;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public String getIsJoin() {
        return null;
    }

    @Override
    public String getNewActive() {
        return null;
    }

    @Override
    public String getStick() {
        return null;
    }

    @Override
    public void setStick(String stick) {
    }


    /**
     * Copies the seven mini-program fields one by one, renaming wx_sharetype to showType along the
     * way. If list or miniprogram_share is null, the empty MiniShareInfo created on the first line
     * is returned with no fields set.
     */
    @Override
    public MiniShareInfo getMiniShareInfo() {
        MiniShareInfo miniInfo = new MiniShareInfo();
        if (list == null || list.miniprogram_share == null) {
            return miniInfo;
        }

        miniInfo = new MiniShareInfo();
        miniInfo.programid = list.miniprogram_share.programid;
        miniInfo.path = list.miniprogram_share.path;
        miniInfo.description = list.miniprogram_share.description;
        miniInfo.title = list.miniprogram_share.title;
        miniInfo.imageUrl = list.miniprogram_share.imageUrl;
        miniInfo.weburl = list.miniprogram_share.weburl;
        miniInfo.showType = list.miniprogram_share.wx_sharetype;

        return miniInfo; 
    }

    /**
     * Private inner class, so only DetialModel and its nested ListBean can name it. It is filled
     * from the miniprogram_share object and read by getMiniShareInfo.
     */
    private class MiniPragram implements Serializable{
        public String wx_sharetype;
        public String programid;
        public String path;
        public String imageUrl;
        public String title;
        public String description;
        public String weburl;
    }

    /**
     * Static nested, so it can be built without a DetialModel instance. Several Java names differ
     * from their JSON keys: currentLoginUserHeadUrl comes from login_headicon, and
     * firstLevelCommentUrl from stair_reply_url.
     */
    public static class ListBean extends BaseModel implements Serializable{
        @SerializedName("user_id")
        public String userId;
        @SerializedName("club_id")
        public String clubId;
        @SerializedName("title")
        public String title;
        @SerializedName("shareimg")
        public String shareimg;
        @SerializedName("id")
        public String id;
        @SerializedName("createtime")
        public String createtime;
        @SerializedName("shareurl")
        public String shareurl;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("sharetxt")
        public String sharetxt;
        @SerializedName("obj_code")
        public String objCode;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("club_title")
        public String clubTitle;
        @SerializedName("care_status")
        public String careStatus;
        @SerializedName("like_num")
        public String likeNum;
        @SerializedName("login_headicon")
        public String currentLoginUserHeadUrl;
        @SerializedName("encrypt_user_id")
        public String encryptUserId;
        @SerializedName("is_like")
        public String isLike;
        @SerializedName("stair_reply_url")
        public String firstLevelCommentUrl;
        @SerializedName("reply_num")
        public String replyNum;
        @SerializedName("web_url")
        public String webUrl;
        @SerializedName("is_collect")
        public String is_collect;
        @SerializedName("miniprogram_share")
        public MiniPragram miniprogram_share;
        public String objectType;
    }
}
