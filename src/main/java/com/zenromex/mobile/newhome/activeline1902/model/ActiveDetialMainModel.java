/*
 * Gson-mapped response for an activity detail screen. The root holds one "detail" object, and its
 * nested beans carry tour info, club info, share info and a recommend list. getShare wraps
 * detail.shareInfo in the inner ShareBean so the share data can be handed out as a ShareInterface.
 * Only the image, title, text and URL getters of ShareBean read data; the rest return null or 0,
 * and setStick does nothing. The tour's resorts entries use ResortsBean, which is one of the two
 * types GatherModel accepts when building its gathering-place list.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;

import java.util.List;

public class ActiveDetialMainModel extends BaseModel {

    @SerializedName("detail")
    public DetailBean detail;

    /**
     * Builds a new ShareBean on each call rather than caching one. detail must be non-null here
     * because detail.shareInfo is read directly. A null shareInfo only fails later, when a
     * ShareBean getter dereferences it.
     */
    public ShareBean getShare() {
        return new ShareBean(detail.shareInfo);
    }

    /**
     * Non-static inner class, so each instance is tied to the ActiveDetialMainModel that created
     * it. The JSON key title feeds getTitle, and description feeds getShareTxt.
     */
    public class ShareBean implements ShareInterface {

        private DetailBean.ShareInfoBean share;

        public ShareBean(DetailBean.ShareInfoBean share) {
            this.share = share;
        }

        /**
         * Interface methods with no counterpart in ShareInfoBean answer null for strings and 0 for
         * ints.
         */
        @Override
        public String getCategory() {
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
        public int getVisibleWeChat() {
            return 0;
        }

        @Override
        public String getImageUrl() {
            return share.shareimg;
        }

        @Override
        public String getTitle() {
            return share.title;
        }

        @Override
        public String getShareTxt() {
            return share.description;
        }

        @Override
        public String getShareUrl() {
            return share.shareurl;
        }

        @Override
        public String getClubId() {
            return null;
        }

        @Override
        public String getIsJoin() {
            return null;
        }

        @Override
        public String getNewActive() {
            return null;
        }

        @Override
        public String getStick() {
            return null;
        }

        /**
         * Discards the value, so getStick keeps returning null afterwards.
         */
        @Override
        public void setStick(String stick) {

        }
    }

    public static class DetailBean {

        @SerializedName("tours_info")
        public ToursInfoBean toursInfo;

        @SerializedName("club_info")
        public ClubInfoBean clubInfo;

        /**
         * Read only through getShare. Its key is camel-case shareInfo, unlike the snake_case keys
         * beside it.
         */
        @SerializedName("shareInfo")
        public ShareInfoBean shareInfo;


        @SerializedName("recommend")
        public List<RecommendBean> recommend;

        public static class ToursInfoBean {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("introduce_url")
            public String introduce_url;
            @SerializedName("show_qi")
            public String showQi;
            @SerializedName("club_id")
            public String clubId;
            @SerializedName("guige_price")
            public String guigePrice;
            @SerializedName("images")
            public String images;
            @SerializedName("status")
            public String status;
            @SerializedName("number")
            public String number;
            @SerializedName("people")
            public String people;
            @SerializedName("join_people")
            public String joinPeople;
            @SerializedName("remnant_people")
            public String remnantPeople;
            @SerializedName("content")
            public String content;
            @SerializedName("all_people")
            public String allPeople;
            /**
             * batchList and batchMonth are parsed as separate lists, and nothing here links a
             * BatchListBean to a month string.
             */
            @SerializedName("batch_list")
            public List<BatchListBean> batchList;
            @SerializedName("batch_month")
            public List<String> batchMonth;
            /**
             * Elements of this list are one of the two bean types that GatherModel converts into
             * GatherBean entries.
             */
            @SerializedName("resorts")
            public List<ResortsBean> resorts;
            @SerializedName("tags")
            public List<TagsBean> tags;

            public static class BatchListBean {
                @SerializedName("tourtime")
                public String tourtime;
                @SerializedName("show_qi")
                public String show_qi;
                @SerializedName("id")
                public String id;
                @SerializedName("price")
                public String price;
            }

            public static class ResortsBean {
                @SerializedName("id")
                public String id;
                @SerializedName("address")
                public String address;
            }

            /**
             * The two-argument constructor removes the default no-arg constructor. Gson therefore
             * creates instances without running any constructor and sets the fields directly.
             */
            public static class TagsBean {

                public TagsBean(String id, String name) {
                    this.id = id;
                    this.name = name;
                }

                @SerializedName("id")
                public String id;
                @SerializedName("name")
                public String name;
            }
        }

        public static class ClubInfoBean {
            @SerializedName("id")
            public String id;
            @SerializedName("image")
            public String image;
            @SerializedName("title")
            public String title;
            @SerializedName("kf_mobile")
            public List<String> kfMobile;
        }

        public static class ShareInfoBean {
            @SerializedName("shareimg")
            public String shareimg;
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;
            @SerializedName("shareurl")
            public String shareurl;
        }

        /**
         * Unlike the other nested beans, this one extends BaseModel. Several fields are renamed
         * from their keys: activity_img becomes images, date becomes tourtime, club_img becomes
         * clubLogo and club_name becomes clubTitle.
         */
        public static class RecommendBean extends BaseModel{
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            /**
             * Resolves to the outer class's AimIdNameBean, so each tag is read from plain id and
             * name keys.
             */
            @SerializedName("tags")
            public List<AimIdNameBean> tags;
            @SerializedName("activity_img")
            public String images;
            @SerializedName("price")
            public String price;
            @SerializedName("date")
            public String tourtime;
            @SerializedName("club_img")
            public String clubLogo;
            @SerializedName("club_name")
            public String clubTitle;
            @SerializedName("show_tuan")
            public String showTuan;
            @SerializedName("show_qi")
            public String showQi;
        }
    }
    /**
     * Non-static inner id/name pair. It shares its name with ActivityHomeModel.AimIdNameBean,
     * which reads aim_id and aim_name instead.
     */
    public class AimIdNameBean{
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
