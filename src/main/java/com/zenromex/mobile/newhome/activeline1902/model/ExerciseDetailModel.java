/*
 * Gson-mapped response for a sport detail page: one sport object, lists of destinations and clubs
 * (reusing AimsBean and ClubBean), price and date filter tags, and order rules.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class ExerciseDetailModel extends BaseModel {

    @SerializedName("sport")
    public SportBean sport;
    @SerializedName("aims")
    public List<AimsBean> aims;
    @SerializedName("club_list")
    public List<ClubBean> clubList;
    @SerializedName("priceList")
    public List<PriceListBean> priceList;
    @SerializedName("dateList")
    public List<DateListBean> dateList;
    @SerializedName("orderList")
    public List<OrderListBean> orderList;

    public static class SportBean {
        @SerializedName("id")
        public int id;
        @SerializedName("cover")
        public String cover;
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
    }

    /**
     * PriceListBean and DateListBean share the same tag_id/tag_name shape but are kept as separate
     * types.
     */
    public static class PriceListBean {

        @SerializedName("tag_id")
        public String tagId;
        @SerializedName("tag_name")
        public String tagName;
    }

    public static class DateListBean {

        @SerializedName("tag_id")
        public String tagId;
        @SerializedName("tag_name")
        public String tagName;
    }

    /**
     * Same keys as ClubDetailsModel's OrderListBean: a name with its rule text.
     */
    public static class OrderListBean {

        @SerializedName("name")
        public String name;
        @SerializedName("rule")
        public String rule;
    }
}
