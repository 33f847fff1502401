/*
 * Gson-mapped response for a paged feed list: the outer object carries the page count and total as
 * strings, plus a list of ListEntity records, each with author, share and activity sub-objects.
 * Flags arrive as strings and are read through boolean helpers that treat only "1" as true, so a
 * missing or null flag reads as false. ListEntity joins a multi-type list adapter through
 * getItemType, and its ShareInfoEntity answers the share interfaces from four parsed fields.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;
import com.zenromex.mobile.util.share.MiniProgramInterface;
import com.zenromex.mobile.util.share.MiniShareInfo;

import java.util.List;

public class StrategyModel extends com.zenromex.mobile.util.dbhelp.DynamicModel {
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("total")
    public String total;

    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity extends BaseModel implements MultiItemEntity {
        /**
         * Every entry reports the picture type (0) whatever dataType holds, so an adapter keyed on
         * item type binds all entries with the layout registered for 0.
         */
        @Override
        public int getItemType() {
            return ListEntity.picture;
        }

        @SerializedName("data_type")
        public String dataType;
        /**
         * Item type codes for MultiItemEntity; getItemType in this class returns picture.
         */
        public static final int picture = 0;
        public static final int video = 1;

        @SerializedName("place")
        public String place;
        @SerializedName("title")
        public String title;
        @SerializedName("timelong")
        public String timelong;
        @SerializedName("user_info")
        public UserInfoEntity userInfo;
        @SerializedName("share_info")
        public ShareInfoEntity shareInfo;
        @SerializedName("like_num")
        public String likeNum;
        @SerializedName("id")
        public String id;
        @SerializedName("reply_num")
        public String replyNum;
        @SerializedName("content")
        public String content;
        @SerializedName("style")
        public String style;
        @SerializedName("img")
        public List<String> img;
        @SerializedName("category_tag")
        public String categoryTag;

        @SerializedName("is_selected")
        public String isSelected;

        /**
         * Reads the raw is_selected string: "1" gives true, while "0", any other value or an
         * absent field gives false.
         */
        public boolean isSelected() {
            return "1".equals(isSelected);
        }

        @SerializedName("activity")
        public ActivityEntity activity;

        @SerializedName("is_like")
        public String isLike;

        public boolean isLike() {
            return "1".equals(isLike);
        }

        /**
         * Video detection reads style, not dataType or type: only the value "4" counts as video.
         */
        public boolean isVideo() {
            return "4".equals(style);
        }

        /**
         * Writes "1" or "0" so that isLike() reads back the value just set; the like count is left
         * unchanged here.
         */
        public void setIsLike(boolean b) {
            if (b)
                isLike = "1";
            else
                isLike = "0";

        }

        @SerializedName("is_rich")
        public String isRich;

        @SerializedName("type")
        public String type;

        public static class UserInfoEntity {
            @SerializedName("headicon")
            public String headicon;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("user_tag")
            public List<?> userTag;
            @SerializedName("is_follow")
            public String isFollow;
            @SerializedName("user_id")
            public String userId;
        }

        /**
         * Backs the share interfaces with the share fields: image, title, text and url come from
         * JSON. The club, topic, category, stick, type, new-active and join getters return null or
         * 0, and setStick discards its argument.
         */
        public static class ShareInfoEntity extends BaseModel implements ShareInterface,MiniProgramInterface{
            @SerializedName("shareurl")
            public String shareurl;
            @SerializedName("title")
            public String title;
            @SerializedName("shareimg")
            public String shareimg;
            @SerializedName("sharetxt")
            public String sharetxt;

            @Override
            public int getVisibleWeChat() {
                // Callers of MiniProgramInterface get 0 here and null from getMiniShareInfo for
                // every share built from this entry.
                return 0;
            }

            @Override
            public MiniShareInfo getMiniShareInfo() {
                return null;
            }

            @Override
            public String getImageUrl() {
                return shareimg;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void setStick(String isStick) {

            }

            @Override
            public String getClubId() {
                return null;
            }

            @Override
            public String getCategory() {
                return null;
            }

            @Override
            public String getStick() {
                return null;
            }

            @Override
            public int getType() {
                return 0;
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
            public String getIsJoin() {
                return null;
            }

            @Override
            public String getShareTxt() {
                return sharetxt;
            }

            @Override
            public String getShareUrl() {
                return shareurl;
            }
        }

        public static class ActivityEntity {
            @SerializedName("id")
            public String id;
            @SerializedName("link")
            public String link;
            @SerializedName("title")
            public String title;
        }
    }
}
