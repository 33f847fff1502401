/*
 * Holds the welfare message list, where each entry reuses BannerBean's fields and adds its own
 * times, a new flag and an advertisement id.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

public class MessageWelfareModel extends BaseModel {

    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity extends BannerBean {
        @SerializedName("createtime")
        public String createtime;
        @SerializedName("add_time")
        public String addTime;

        /**
         * Parsed as an int, unlike the String flags in the other message models.
         */
        @SerializedName("is_new")
        public int isNew;

        @SerializedName("advertise_id")
        public String advertiseId;
    }
}
