/*
 * Gson target for a paged list of cuts made on a bargain. pageTotal and total are String counts,
 * and each ListEntity holds one user's nickname, avatar, time text, cut amount and id.
 */
package com.zenromex.mobile.newhome.cutprice.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class CutHelpListModel extends BaseModel {

    @SerializedName("pageTotal")
    public String pageTotal;
    @SerializedName("total")
    public String total;
    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity extends BaseModel {

        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("create_time_name")
        public String createTimeName;
        @SerializedName("bargain_price")
        public String bargainPrice;
        @SerializedName("user_id")
        public String userId;
    }
}
