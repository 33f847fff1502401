/*
 * Holds one parsed JSON response. Gson fills each public field from the key named in its
 * @SerializedName annotation, and the nested bean classes describe the welfare, goods, invite and
 * gift-bag sections. Three fields reuse bean types from the VIP models instead of declaring their
 * own. Keys absent from the JSON leave object fields null and int fields 0, so callers check
 * before reading.
 */
package com.zenromex.mobile.kotlin.newhometab2.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel;
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipSecondTabModel;

import java.util.List;

public class ClubInfoModel extends BaseModel{

    @SerializedName("welfare")
    public List<WelfareBean> welfare;

    @SerializedName("goods")
    public GoodsBean goods;

    @SerializedName("invite")
    public List<InviteBean> invite;

    /**
     * button, memberInfo and privateAdviser reuse nested types from OpenVipSecondTabModel and
     * OpenVipAfterModel, so a change to those classes also changes how this part of the response
     * is read.
     */
    @SerializedName("button")
    public OpenVipSecondTabModel.ButtonBean button;

    @SerializedName("memberInfo")
    public OpenVipAfterModel.MemberInfoBean memberInfo;

    @SerializedName("privateAdviser")
    public OpenVipAfterModel.PrivateAdviserBean privateAdviser;

    @SerializedName("invite_member_msg")
    public String invite_member_msg;

    /**
     * memberType is a primitive int, so a missing key reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("memberType")
    public int memberType;
    /**
     * The JSON key is giftBag while the type is the inner class GifBagModel; renaming the field
     * does not change which key is read, because Gson matches the annotation value, not the field
     * name.
     */
    @SerializedName("giftBag")
    public GifBagModel giftBag;

    @SerializedName("allow_first")
    public String allow_first;

    /**
     * GoodsBean, InviteBean, GifBagModel and GifBagListModel are inner (non-static) classes, so
     * code that builds one by hand needs an enclosing instance, as in clubInfo.new GoodsBean();
     * the other nested beans are static and need none.
     */
    public class GoodsBean extends BaseModel{
        @SerializedName("title")
        public String title;

        @SerializedName("list")
        public List<ListBean> list;

        @SerializedName("privilege")
        public List<PrivilegeBean> privilege;

    }

    /**
     * WelfareBean keeps total and totalpage as strings, so they must be parsed before any numeric
     * use, while type is an int that defaults to 0 when missing.
     */
    public static class WelfareBean extends BaseModel{
        @SerializedName("title")
        public String title;

        @SerializedName("total")
        public String total;

        @SerializedName("type")
        public int type;

        @SerializedName("list")
        public List<WelfareListBean> list;

        @SerializedName("totalpage")
        public String totalpage;

        @SerializedName("sub_title")
        public String sub_title;

        @SerializedName("sub_desc")
        public String sub_desc;

        /**
         * privilege here and in GoodsBean share PrivilegeBean, a plain pair of icon and title
         * strings.
         */
        @SerializedName("privilege")
        public List<PrivilegeBean> privilege;

    }
    public static class PrivilegeBean extends BaseModel{
        @SerializedName("icon")
        public String icon;

        @SerializedName("title")
        public String title;
    }


    /**
     * Every price value in WelfareListBean (price_str, discount, preferential_price,
     * original_price) is a string, so any comparison or sum needs parsing first.
     */
    public static class WelfareListBean extends BaseModel{
        @SerializedName("id")
        public String id;

        @SerializedName("list_img")
        public String list_img;

        @SerializedName("hot_new_name")
        public String hot_new_name;

        @SerializedName("tag_name")
        public String tag_name;

        @SerializedName("short_desc")
        public String short_desc;

        @SerializedName("price_str")
        public String price_str;

        @SerializedName("name")
        public String name;

        @SerializedName("discount")
        public String discount;

        @SerializedName("preferential_price")
        public String preferential_price;

        @SerializedName("rights_type")
        public String rights_type;

        @SerializedName("original_price")
        public String original_price;


        @SerializedName("address")
        public String address;

        @SerializedName("enter_img")
        public String enter_img;
    }

    public static class ListBean extends BaseModel{
        @SerializedName("goods_type")
        public String goods_type;

        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;

        /**
         * ListBean groups a goods list under one goods_type heading, and its items are read as
         * GoodsInfoBean from the equip package.
         */
        @SerializedName("list")
        public List<GoodsInfoBean> list;          //商品

        @SerializedName("add_purchase_img")
        public String add_purchase_img;
    }

    public class InviteBean extends BaseModel{
        /**
         * invite_type is an int, so an entry without that key reads as 0.
         */
        @SerializedName("invite_type")
        public int invite_type;

        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;
    }

    public class GifBagModel extends BaseModel{
        @SerializedName("total_number")
        public String total_number;

        @SerializedName("send_number")
        public String send_number;

        @SerializedName("list")
        public List<GifBagListModel> list;
    }

    public class GifBagListModel extends BaseModel{
        @SerializedName("image_url")
        public String image_url;

        @SerializedName("goods_name")
        public String goods_name;

        @SerializedName("goods_id")
        public String goods_id;
    }

}
