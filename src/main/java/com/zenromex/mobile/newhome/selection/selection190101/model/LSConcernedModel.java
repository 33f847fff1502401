/*
 * Gson model of a follow page response. The followed items come from the JSON key list into
 * concernlist, next to a separate list of suggested users, each carrying its own tags.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class LSConcernedModel extends BaseModel {

    @SerializedName("follow_page")
    public String follow_page;
    @SerializedName("notice")
    public String notice;
    @SerializedName("list")
    public List<RecommendModel> concernlist;
    @SerializedName("recommend_user")
    public List<RecommendUserBean> recommendUser;
    @SerializedName("total")
    public String total;
    @SerializedName("totalpage")
    public String totalpage;

    public static class RecommendUserBean extends BaseModel{

        @SerializedName("user_id")
        public String userId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("is_follow")
        public String isFollow;
        @SerializedName("headicon")
        public String headicon;
        /**
         * Each suggested user can carry several tags, each with a name and an images string.
         */
        @SerializedName("user_tag")
        public List<UserTag> userTag;
    }

    /**
     * Unlike RecommendUserBean, UserTag is a non-static inner class, so each instance needs an
     * enclosing LSConcernedModel.
     */
    public class UserTag{

        @SerializedName("name")
        public String name;
        @SerializedName("images")
        public String images;
    }


}
