/*
 * Membership info parsed by Gson: centre and rights links, start and end times, money saved,
 * member price and a nested score block.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class MineVipInfoModel extends BaseModel {

    /**
     * memberCenter         : 会员中心
     * memberRights         : 会员特权说明页
     * startTime            : 开始时间
     * endTime              : 过期时间
     */
    @SerializedName("member_center")
    public String memberCenter;
    @SerializedName("member_rights")
    public String memberRights;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    /**
     * Keeps the snake-case name of its key, unlike the camel-case fields around it.
     */
    @SerializedName("money_save")
    public String money_save;
    @SerializedName("member_price")
    public String memberPrice;

    @SerializedName("user_score")
    public UserScore userScore;

    /**
     * Static, so it can be created without an enclosing MineVipInfoModel instance.
     */
    public static class UserScore {

        @SerializedName("welfare_centre")
        public String welfare_centre;

        @SerializedName("on_foot")
        public String on_foot;
        /**
         * Every score value, limits included, is a String and must be parsed before numbers are
         * compared.
         */
        @SerializedName("max_money")
        public String max_money;
        @SerializedName("max_score")
        public String max_score;

        @SerializedName("redirect_path")
        public String redirect_path;
        @SerializedName("wxapp_id")
        public String wxapp_id;
    }
}
