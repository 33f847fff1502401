/*
 * Gson-mapped response for a destination detail page. places_detail holds the place text fields,
 * sport tag strings, a club list that reuses ClubBean, and travel posts. Each TravelBean carries
 * author data both flat (user_id, nickname, headicon) and nested in user_info, plus two Tag lists
 * keyed by aim_id and aim_name. Image sizes arrive as ints here, whereas LineFindModel keeps them
 * as strings and converts them on read.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class DestinationDetailsModel extends BaseModel {

    @SerializedName("places_detail")
    public PlacesDetailBean placesDetail;

    public static class PlacesDetailBean {

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("cover")
        public String cover;
        /**
         * desc and description are separate keys and are parsed independently.
         */
        @SerializedName("desc")
        public String desc;
        @SerializedName("description")
        public String description;
        @SerializedName("best_time")
        public String bestTime;
        @SerializedName("sport_tags")
        public List<String> sportTags;
        @SerializedName("club_list")
        public List<ClubBean> clubList;
        @SerializedName("travel")
        public List<TravelBean> travel;

        public static class TravelBean extends BaseModel {

            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("user_id")
            public String userId;
            @SerializedName("topic_code")
            public String topicCode;
            @SerializedName("images")
            public String images;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("headicon")
            public String headicon;
            @SerializedName("content")
            public String content;
            @SerializedName("user_info")
            public UserInfoBean userInfo;
            @SerializedName("destination_tag")
            public List<Tag> destinationTag;
            @SerializedName("exercise_tag")
            public List<Tag> exerciseTag;
            /**
             * Parsed straight to int, so a missing key leaves 0.
             */
            @SerializedName("img_width")
            public int imgWidth;
            @SerializedName("img_height")
            public int imgHeight;

            public static class UserInfoBean extends BaseModel{

                /**
                 * userId is an int here while TravelBean.userId is a String, so the two need
                 * converting before they are compared.
                 */
                @SerializedName("user_id")
                public int userId;
                @SerializedName("nickname")
                public String nickname;
                @SerializedName("headicon")
                public String headicon;
                @SerializedName("is_follow")
                public String isFollow;
                /**
                 * The element type is unspecified, so Gson fills it with generic values such as
                 * maps, strings or doubles.
                 */
                @SerializedName("user_tag")
                public List<?> userTag;
            }
            public static class Tag{

                @SerializedName("aim_id")
                public int aimId;
                @SerializedName("aim_name")
                public String aimName;
            }
        }
    }



}
