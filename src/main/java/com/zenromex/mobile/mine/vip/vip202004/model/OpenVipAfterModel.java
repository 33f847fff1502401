/*
 * Carries the member page payload read by Gson. It holds top-level flags and strings, nested beans
 * for invite banners, the invite list, member info, a private adviser and coupons, and several
 * goods lists typed as GoodsInfoBean or GoodsTypeCost. getCardStyle is its only logic and reduces
 * memberType to a two-valued style code. The nested beans are plain public-field holders with no
 * shared state. A key missing from the JSON leaves its field null, or 0 for int fields.
 */
package com.zenromex.mobile.mine.vip.vip202004.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;
import com.zenromex.mobile.kotlin.vip.model.GoodsTypeCost;
import com.zenromex.mobile.model.UserInfoBeanModel;

import java.util.List;

public class OpenVipAfterModel extends BaseModel {

    /**
     * allow_first arrives as a String, not a boolean, so callers compare its text.
     */
    @SerializedName("allow_first")
    public String allow_first;
    @SerializedName("inviteMember")
    public InviteMemberBean inviteMember;
    @SerializedName("inviteMemberList")
    public InviteMemberListBean inviteMemberList;
    @SerializedName("memberInfo")
    public MemberInfoBean memberInfo;
    @SerializedName("inviteDiamond")
    public InviteDiamondBean inviteDiamond;
    @SerializedName("privateAdviser")
    public PrivateAdviserBean privateAdviser;
    @SerializedName("memberCard")
    public String memberCard;
    @SerializedName("privilege_title")
    public String privilegeTitle;
    @SerializedName("memberType")
    public String memberType;
    /**
     * goodsTypeCostDiamond, diamondMemberCostGoods and memberFirstOrderGoods are GoodsTypeCost
     * lists. memberCostGoods, goodsTypeCost and goodsTypeRecovery are GoodsInfoBean lists, so the
     * field goodsTypeCost does not hold the class of the same name.
     */
    @SerializedName("goodsTypeCostDiamond")
    public List<GoodsTypeCost> goodsTypeCostDiamond;
    @SerializedName("diamondMemberCostGoods")
    public List<GoodsTypeCost> diamondMemberCostGoods;
    @SerializedName("memberCostGoods")
    public List<GoodsInfoBean> memberCostGoods;
    @SerializedName("memberFirstOrderGoods")
    public List<GoodsTypeCost> memberFirstOrderGoods;
    @SerializedName("memberFirstOrderImage")
    public String memberFirstOrderImage;
    @SerializedName("goodsTypeCost")
    public List<GoodsInfoBean> goodsTypeCost;
    @SerializedName("goodsTypeRecovery")
    public List<GoodsInfoBean> goodsTypeRecovery;


    /**
     * alertPrivilege is an int, so an absent key reads as 0, and a non-numeric value makes Gson
     * fail the whole parse.
     */
    @SerializedName("alert_privilege")
    public int alertPrivilege;
    @SerializedName("couponList")
    public List<CouponInfo> couponList;
    @SerializedName("goodsTypeVip")
    public List<GoodsInfoBean> goodsTypeVip;
    @SerializedName("memberFeeSaveGoods")
    public List<GoodsInfoBean> memberFeeSaveGoods;
    @SerializedName("privilege")
    public List<IconsModel> privilege;
    @SerializedName("memberExclusiveGoods")
    public List<GoodsInfoBean> memberExclusiveGoods;

    /**
     * Returns "0" only when memberType is exactly "0". Values such as "1", "2" or null all give
     * "1", because the constant-first equals never dereferences memberType.
     */
    public String getCardStyle() {
        return "0".equals(memberType) ? "0" : "1";
    }


    /**
     * Adviser contact details. The JSON keys mobile and tip_msg fill tel and tips, so the Java
     * names differ from the key names. userInfo reuses UserInfoBeanModel.
     */
    public static class PrivateAdviserBean {

        @SerializedName("user_info")
        public UserInfoBeanModel userInfo;
        @SerializedName("mobile")
        public String tel;
        @SerializedName("wx_code")
        public String wxCode;
        @SerializedName("tip_msg")
        public String tips;
        @SerializedName("wx_image")
        public String wxImage;
        @SerializedName("introduce")
        public String introduce;
        @SerializedName("popup_msg")
        public String popup_msg;
    }

    /**
     * Every coupon field is a String, including amounts and time messages, so arithmetic on
     * fullAmount, lessAmount or faceValue needs parsing first.
     */
    public static class CouponInfo {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;
        @SerializedName("coupon_type")
        public String couponType;
        @SerializedName("full_amount")
        public String fullAmount;
        @SerializedName("less_amount")
        public String lessAmount;
        @SerializedName("end_time_msg")
        public String endTimeMsg;
        @SerializedName("face_value")
        public String faceValue;
        @SerializedName("start_time_msg")
        public String startTimeMsg;
        @SerializedName("platform_msg")
        public String platformMsg;

    }

    /**
     * endDate is kept as the raw String; no date parsing happens here.
     */
    public static class MemberInfoBean {

        @SerializedName("user_id")
        public String userId;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("rank_name")
        public String rankName;
        @SerializedName("end_date")
        public String endDate;


    }

    /**
     * savePrice, extraSavePrice and percent are ints while the prices stay Strings, so a
     * fractional value in an int key fails the Gson parse.
     */
    public static class GoodsTypeCostBean {

        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_sn")
        public String goodsSn;
        @SerializedName("original_img")
        public String originalImg;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("market_price")
        public String marketPrice;
        @SerializedName("real_price")
        public String realPrice;
        @SerializedName("save_price")
        public int savePrice;
        @SerializedName("extra_save_price")
        public int extraSavePrice;
        @SerializedName("percent")
        public int percent;
    }

    /**
     * Has exactly the same fields and keys as GoodsTypeCostBean, so a change to one shape does not
     * carry over to the other.
     */
    public static class GoodsTypeVipBean {

        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_sn")
        public String goodsSn;
        @SerializedName("original_img")
        public String originalImg;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("market_price")
        public String marketPrice;
        @SerializedName("real_price")
        public String realPrice;
        @SerializedName("save_price")
        public int savePrice;
        @SerializedName("extra_save_price")
        public int extraSavePrice;
        @SerializedName("percent")
        public int percent;
    }

    /**
     * Also identical in fields to GoodsTypeCostBean and GoodsTypeVipBean.
     */
    public static class GoodsTypeRecoveryBean {

        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_sn")
        public String goodsSn;
        @SerializedName("original_img")
        public String originalImg;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("market_price")
        public String marketPrice;
        @SerializedName("real_price")
        public String realPrice;
        @SerializedName("save_price")
        public int savePrice;
        @SerializedName("extra_save_price")
        public int extraSavePrice;
        @SerializedName("percent")
        public int percent;
    }

    /**
     * number is an int count sent beside list, and nothing here keeps it equal to list.size().
     */
    public static class InviteMemberListBean {

        @SerializedName("startVipName")
        public String startVipName;
        @SerializedName("endVipName")
        public String endVipName;
        @SerializedName("number")
        public int number;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {

            @SerializedName("headicon")
            public String headicon;
            /**
             * userId is an int here, while MemberInfoBean and the other user beans hold user ids
             * as Strings.
             */
            @SerializedName("user_id")
            public int userId;
        }
    }

    public static class InviteDiamondBean {
        /**
         * The explicit no-argument constructor does nothing beyond the implicit default.
         */
        public InviteDiamondBean() {
        }

        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("background")
        public String background;
    }

    /**
     * Has the same three keys as InviteDiamondBean but is a separate type.
     */
    public static class InviteMemberBean {

        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("background")
        public String background;
    }


}
