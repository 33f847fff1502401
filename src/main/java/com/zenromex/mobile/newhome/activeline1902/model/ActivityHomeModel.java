/*
 * Gson-mapped response for the sport-line home page. Each top-level key fills one list (sport
 * types, advertise banners, aims, travel notes, excellent clubs, speed orders), plus a
 * search_words string. Every list has its own inner bean, and many Java field names differ from
 * their JSON keys, so match server data by the @SerializedName value. The inner IdNameBean is also
 * used outside this class, for LineFindModel's destination tags.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.io.Serializable;
import java.util.List;

/**
 * 运动线路首页接口数据实体
 */
public class ActivityHomeModel extends BaseModel{
    @SerializedName("sport_type")
    public List<ExerciseTags> exerciseTags;

    @SerializedName("advertise")
    public List<BannerBean> banner;

    /**
     * The aims key fills hot_destination, and each HotDestination names its count field thinkNum
     * although the key is want_num.
     */
    @SerializedName("aims")
    public List<HotDestination> hot_destination;

    @SerializedName("travel")
    public List<Travel> travel;

    @SerializedName("excellent_club")
    public List<StarClub> starClub;

    @SerializedName("speed_order")
    public List<HotReserve> hotReserve;

    @SerializedName("search_words")
    public String searchWords;

    /**
     * 热橙预定约队
     */
    public class HotReserve extends BaseModel implements Serializable{
        @SerializedName("user_id")
        public String userId;

        @SerializedName("tours_id")
        public String toursId;

        @SerializedName("headicon")
        public String headicon;

        /**
         * The username key lands in nickname, totprice in price and title in activityTitle, so
         * these field names do not match the server keys.
         */
        @SerializedName("username")
        public String nickname;

        @SerializedName("totprice")
        public String price;

        @SerializedName("title")
        public String activityTitle;
    }
    /**
     * 明星俱乐部
     */
    public class StarClub extends BaseModel{
        /**
         * id and title become clubId and clubName, slogan becomes clubDescribe, and tags becomes
         * tabs.
         */
        @SerializedName("id")
        public String clubId;

        @SerializedName("title")
        public String clubName;

        @SerializedName("logo")
        public String logo;

        @SerializedName("slogan")
        public String clubDescribe;

        @SerializedName("tags")
        public List<String> tabs;
    }

    /**
     * 旅游游记
     */
    public class Travel extends BaseModel{
        @SerializedName("id")
        public String id;

        @SerializedName("user_id")
        public String userId;

        @SerializedName("topic_code")
        public String topicCode;

        @SerializedName("title")
        public String title;

        @SerializedName("images")
        public String images;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("headicon")
        public String headicon;

        @SerializedName("content")
        public String content;

        /**
         * Both tag lists resolve to this class's AimIdNameBean, so entries are read from aim_id
         * and aim_name, not from id and name.
         */
        @SerializedName("destination_tag")
        public List<AimIdNameBean> destinationTag;

        @SerializedName("exercise_tag")
        public List<AimIdNameBean> exerciseTag;
    }
    /**
     * Same shape as IdNameBean but bound to the aim_id and aim_name keys. Pick whichever class's
     * keys match the JSON being parsed.
     */
    public class AimIdNameBean implements Serializable {
        @SerializedName("aim_id")
        public String id;
        @SerializedName("aim_name")
        public String name;
    }
    /**
     * Reads plain id and name keys; LineFindModel uses it for destination tags.
     */
    public class IdNameBean implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }

    /**
     * 热门目的地
     */
    public class HotDestination extends BaseModel{
        @SerializedName("aim_id")
        public String aimId;

        @SerializedName("aim_name")
        public String destinationName;

        @SerializedName("images")
        public String images;

        @SerializedName("want_num")
        public String thinkNum;
    }

    /**
     * 运动标签
     */
    public class ExerciseTags extends BaseModel{
        /**
         * cate_id, cate_name and icon become tagId, tagName and tagImg.
         */
        @SerializedName("cate_id")
        public String tagId;

        @SerializedName("cate_name")
        public String tagName;

        @SerializedName("icon")
        public String tagImg;
    }
}
