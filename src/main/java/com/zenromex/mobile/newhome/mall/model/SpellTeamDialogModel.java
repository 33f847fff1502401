/*
 * Gson model for group purchase data: an is_group flag string and a group_info object with rule,
 * goods, capacity, price, user type and redirect details.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class SpellTeamDialogModel extends BaseModel {

    @SerializedName("is_group")
    public String isGroup;
    @SerializedName("group_info")
    public GroupInfoEntity groupInfo;

    /**
     * Prices and group_capacity arrive as strings and must be converted before any arithmetic.
     * groupInfo stays null when the response has no group_info key.
     */
    public static class GroupInfoEntity {

        @SerializedName("rule_id")
        public String ruleId;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("group_capacity")
        public String groupCapacity;
        @SerializedName("save_price")
        public String savePrice;
        @SerializedName("market_price")
        public String marketPrice;
        @SerializedName("group_price")
        public String groupPrice;
        @SerializedName("")
        public String programId;
        @SerializedName("user_type")
        public String userType;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("redirect_path")
        public String redirectPath;
    }
}
