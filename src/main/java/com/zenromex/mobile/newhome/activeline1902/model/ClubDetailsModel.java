/*
 * Gson-mapped response for a club detail page. The root holds one club_detail object with profile
 * strings, tag lists, images, service phone numbers, the order flow rules and share data. Its
 * ShareInfoBean is itself the ShareInterface, so it can be passed on directly, unlike
 * ActiveDetialMainModel, which wraps a plain bean. Only the four share getters return parsed
 * values; the other interface methods answer null or 0, and setStick ignores its argument.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;

import java.util.List;

public class ClubDetailsModel extends BaseModel {

    @SerializedName("club_detail")
    public ClubDetailBean clubDetail;

    public static class ClubDetailBean {

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("logo")
        public String logo;
        @SerializedName("slogan")
        public String slogan;
        @SerializedName("city")
        public String city;
        @SerializedName("province")
        public String province;
        @SerializedName("descript")
        public String descript;
        /**
         * clubTags holds id/name objects with int ids, while tags is a plain list of strings; both
         * are parsed from the same response.
         */
        @SerializedName("club_tags")
        public List<ClubTagsBean> clubTags;
        @SerializedName("images")
        public List<String> images;
        @SerializedName("service_mobile")
        public List<String> serviceMobile;
        @SerializedName("tags")
        public List<String> tags;
        /**
         * shareUrl is a separate top-level key; getShareUrl reads shareInfo.shareurl, not this
         * field.
         */
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("type")
        public int type;
        @SerializedName("introduce_url")
        public String introduceUrl;
        @SerializedName("shareInfo")
        public ShareInfoBean shareInfo;
        /**
         * 下单流程出参数数组，里面是俱乐部的服务流程规则。
         */
        @SerializedName("orderList")
        public List<OrderListBean> orderList;

        /**
         * Same keys as ExerciseDetailModel.OrderListBean, but a distinct type, so instances of one
         * cannot be assigned to the other.
         */
        public static class OrderListBean {
            @SerializedName("name")
            public String name;
            @SerializedName("rule")
            public String rule;
        }

        public static class ClubTagsBean {
            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
        }

        public static class ShareInfoBean implements ShareInterface {
            @SerializedName("shareimg")
            public String shareimg;
            /**
             * The JSON key is spelled shretitle, so a server sending title instead would leave
             * this null.
             */
            @SerializedName("shretitle")
            public String shretitle;
            @SerializedName("sharetxt")
            public String sharetxt;
            @SerializedName("shareurl")
            public String shareurl;

            @Override
            public String getImageUrl() {
                return shareimg;
            }

            @Override
            public String getTitle() {
                return shretitle;
            }

            @Override
            public String getShareTxt() {
                return sharetxt;
            }

            @Override
            public String getShareUrl() {
                return shareurl;
            }

            /**
             * The methods from here on have no backing field and return fixed values.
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

            @Override
            public void setStick(String stick) {

            }
        }
    }
}
