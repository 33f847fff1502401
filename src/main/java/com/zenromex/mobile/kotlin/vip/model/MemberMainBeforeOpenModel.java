/*
 * Maps a JSON response that Gson reads through @SerializedName keys. The top level holds button
 * texts, goods lists and three nested objects. Goods appear either flat, as GoodsInfoBean lists,
 * or grouped per category, as GoodsTypeCost lists. The nested types only carry data: OpenButtonTop
 * describes a purchase button, MemberService one service entry, PrivateAdviser a contact, and
 * Privilege a titled list of grouped items.
 */
package com.zenromex.mobile.kotlin.vip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;
import com.zenromex.mobile.model.UserInfoBeanModel;

import java.util.List;

public class MemberMainBeforeOpenModel extends BaseModel {


    @SerializedName("memberCard")
    public String memberCard;
    /**
     * Both openButtonButton and openButtonTop use the OpenButtonTop type, so the two buttons share
     * one field layout.
     */
    @SerializedName("openButtonButton")
    public OpenButtonTop openButtonButton;
    @SerializedName("openButtonTop")
    public OpenButtonTop openButtonTop;

    @SerializedName("memberExclusiveGoods")
    public List<GoodsInfoBean> memberExclusiveGoods;

    /**
     * memberFirstOrderGoods and diamondMemberCostGoods are grouped by category, with each
     * GoodsTypeCost holding its own goods list; the other goods lists here are flat.
     */
    @SerializedName("memberFirstOrderGoods")
    public List<GoodsTypeCost> memberFirstOrderGoods;

    @SerializedName("memberFirstOrderImage")
    public String memberFirstOrderImage;

    @SerializedName("diamondMemberCostGoods")
    public List<GoodsTypeCost> diamondMemberCostGoods;

    @SerializedName("memberCostGoods")
    public List<GoodsInfoBean> memberCostGoods;
    @SerializedName("memberFeeSaveGoods")
    public List<GoodsInfoBean> memberFeeSaveGoods;


    @SerializedName("memberService")
    public List<MemberService> memberService;

    @SerializedName("privateAdviser")
    public PrivateAdviser privateAdviser;

    @SerializedName("privilege")
    public Privilege privilege;



    public class OpenButtonTop extends BaseModel {



        @SerializedName("text")
        public String text;
        @SerializedName("top_text")
        public String top_text;
        @SerializedName("price")
        public String price;
        @SerializedName("save_price")
        public String save_price;
        @SerializedName("price_desc")
        public String price_desc;

    }



    public class MemberService extends BaseModel{
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("icon")
        public String icon;

        /**
         * type is read as an int, so a missing key leaves it at 0 rather than null.
         */
        @SerializedName("type")
        public int type;
    }




    /**
     * PrivateAdviser is the only static nested class here; the other nested types are inner
     * classes of their enclosing model.
     */
    public  static class PrivateAdviser extends BaseModel{
        /**
         * userInfo is typed as UserInfoBeanModel, not as the nested UserInfo class declared below.
         */
        @SerializedName("user_info")
        public UserInfoBeanModel userInfo;
        @SerializedName("wx_image")
        public String wx_image;
        @SerializedName("wx_code")
        public String wx_code;
        @SerializedName("introduce")
        public String introduce;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("tip_msg")
        public String tip_msg;
        @SerializedName("popup_msg")
        public String popup_msg;

        public  class UserInfo extends BaseModel{

            @SerializedName("user_id")
            public String user_id;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("headicon")
            public String headicon;
            @SerializedName("headicon_origin")
            public String headicon_origin;
            @SerializedName("tags")
            public List<Tags> tags;

            public class Tags extends BaseModel{

                @SerializedName("id")
                public String id;
                @SerializedName("name")
                public String name;
                @SerializedName("images")
                public String images;
            }
        }
    }


    public  class Privilege extends BaseModel{
        @SerializedName("title_icon")
        public String title_icon;
        /**
         * The JSON key privilege, which has the same name as the outer field, fills privilegeList
         * here.
         */
        @SerializedName("privilege")
        public List<PrivilegeBean> privilegeList;

        /**
         * Each PrivilegeBean names a group and holds its ListBean items, each with an icon, a
         * title and a description.
         */
        public  class PrivilegeBean extends BaseModel{

            @SerializedName("name")
            public String name;
            @SerializedName("list")
            public List<ListBean> list;

            public  class ListBean extends BaseModel {

                @SerializedName("icon")
                public String icon;
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }
        }
    }


}
