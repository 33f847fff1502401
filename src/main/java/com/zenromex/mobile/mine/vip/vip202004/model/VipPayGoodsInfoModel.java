/*
 * Carries data for a member payment screen: a freeze flag, an address, the user id and the member
 * price as an int. It also holds gift boxes, each with a GoodsInfoBean list.
 */
package com.zenromex.mobile.mine.vip.vip202004.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;

import java.util.List;

public class VipPayGoodsInfoModel extends BaseModel {

    @SerializedName("is_freeze")
    public String isFreeze;
    @SerializedName("address_info")
    public AddressItemModel addressInfo;
    @SerializedName("user_id")
    public String userId;
    /**
     * memberPrice is an int, so an absent key reads as 0 and a fractional or non-numeric value
     * fails the Gson parse.
     */
    @SerializedName("member_price")
    public int memberPrice;
    @SerializedName("box_gift_list")
    public List<BoxGiftListEntity> boxGiftList;

    public static class BoxGiftListEntity extends BaseModel{
        /**
         * The list is typed as GoodsInfoBean, so Gson fills GoodsInfoBean objects rather than the
         * nested ListEntity declared below.
         */
        @SerializedName("list")
        public List<GoodsInfoBean> list;

        /**
         * Its stock, sort and price fields are all Strings.
         */
        public static class ListEntity {

            @SerializedName("goods_id")
            public String goodsId;
            @SerializedName("goods_name")
            public String goodsName;
            @SerializedName("goods_sn")
            public String goodsSn;
            @SerializedName("market_price")
            public String marketPrice;
            @SerializedName("image")
            public String image;
            @SerializedName("save_price")
            public String savePrice;
            @SerializedName("sort")
            public String sort;
            @SerializedName("additional_price")
            public String additionalPrice;
            @SerializedName("stock")
            public String stock;
        }
    }
}
