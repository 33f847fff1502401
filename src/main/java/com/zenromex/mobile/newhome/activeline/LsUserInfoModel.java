/*
 * Gson-mapped user profile: each SerializedName ties a JSON key to a field, and nested classes
 * hold the balance, tags, explore banner and pop-up data. Many values that look numeric, such as
 * user_id, is_vip and remain_money, are kept as strings, while points, experi, is_showmember,
 * province_id and city_id are ints. Callers read the public fields directly.
 */
package com.zenromex.mobile.newhome.activeline;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class LsUserInfoModel extends BaseModel {

    @SerializedName("user_id") public String user_id;
    @SerializedName("headicon") public String headicon;
    @SerializedName("nickname") public String nickname;
    @SerializedName("sex") public String sex;
    @SerializedName("mobile") public String mobile;
    @SerializedName("email") public String email;
    @SerializedName("points") public int points;
    @SerializedName("experi") public int experi;
    @SerializedName("rank") public String rank;
    @SerializedName("note") public String note;
    @SerializedName("vtitle") public String vtitle;
    @SerializedName("is_vip") public String is_vip;
    @SerializedName("is_showmember") public int is_showmember;
    @SerializedName("card_status") public String card_status;
    @SerializedName("invite_vip_url") public String invite_vip_url;
    @SerializedName("member_card") public String member_card;
    @SerializedName("selections_price") public String selections_price;
    @SerializedName("invite_img") public String invite_img;
    @SerializedName("is_member") public String is_member;
    @SerializedName("max_member_status") public String max_member_status;
    @SerializedName("balance") public Balance balance;
    @SerializedName("user_tag") public List<Tag> user_tag;
    @SerializedName("is_jxs") public String is_jxs;
    @SerializedName("distribution_url") public String distribution_url;
    @SerializedName("create_time") public String create_time;
    /**
     * Being ints, province_id and city_id stay 0 when their keys are absent.
     */
    @SerializedName("province_id")
    public int province_id;
    @SerializedName("city_id")
    public int city_id;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("max_explore_banner")
    public MaxExploreBannerModel max_explore_banner;

    /**
     * The JSON key max_explore_pop fills the camelCase field maxExplorePop, so Java code must use
     * the field name, not the key.
     */
    @SerializedName("max_explore_pop")
    public MaxExplorePopEntity maxExplorePop;





    /**
     * Static nested class, so it can be created without an outer LsUserInfoModel instance.
     */
    public static class Balance extends BaseModel {
        @SerializedName("remain_money") public String remain_money;
        @SerializedName("withdrawal_url") public String withdrawal_url;
        @SerializedName("Budget_detailed_url") public String Budget_detailed_url;
        @SerializedName("type") public String type;
		@SerializedName("status") public String status;
		@SerializedName("memberStatus") public String memberStatus;
    }

    /**
     * Has no SerializedName annotations, so with Gson's default naming the JSON keys must be
     * exactly images and name.
     */
    public class Tag extends BaseModel {
        public String images;
        public String name;
    }

    public class MaxExploreBannerModel extends BaseModel
    {
        @SerializedName("banner")
        public String banner;
        @SerializedName("path")
        public String path;
        @SerializedName("programId")
        public String programId;
    }

    public static class MaxExplorePopEntity extends BaseModel
    {
        @SerializedName("message")
        public String message;
        @SerializedName("pop_type")
        public String popType;
        @SerializedName("pop_data")
        public List<PopDataEntity> popData;

        /**
         * Unlike the other nested models, it does not extend BaseModel.
         */
        public static class PopDataEntity {
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;
            @SerializedName("icon")
            public String icon;
            @SerializedName("button_msg")
            public String buttonMsg;
            @SerializedName("button_icon")
            public String button_icon;
            @SerializedName("type")
            public String type;
            /**
             * When the key is absent, the empty-string initializer stays, because this static
             * class has a no-argument constructor that Gson can run; an explicit JSON null still
             * replaces it.
             */
            @SerializedName("source")
            public String shareSource = "";
            @SerializedName("obj_id")
            public String shareObjId = "";
        }
    }

}
