/*
 * Gson model for a page of recommended guides. It carries totals and a list of ListBean entries.
 * Each entry holds author fields (nickname, headicon), a webview value, an images string and a
 * list of the nested GoodsBean type.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class RecommendModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("total_page")
    public String totalPage;
    @SerializedName("list")
    public List<ListBean> list;

    /**
     * One recommended guide. images is a single String, not a list.
     */
    public static class ListBean extends BaseModel{

        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("webview")
        public String webview;
        @SerializedName("headicon")
        public String headicon;
        @SerializedName("images")
        public String images;
        /**
         * Elements use the nested GoodsBean below, not com.zenromex.mobile.newhome.model.GoodsBean.
         */
        @SerializedName("goods")
        public List<GoodsBean> goods;

        /**
         * Compared with NewModel's goods type, this one adds reduction and member_price and has no
         * discount_type or max_brokerage. All prices are Strings.
         */
        public static class GoodsBean extends BaseModel{

            @SerializedName("goods_name")
            public String goodsName;
            @SerializedName("img_original")
            public String imgOriginal;
            @SerializedName("goods_sn")
            public String goodsSn;
            @SerializedName("goods_id")
            public String goodsId;
            @SerializedName("shop_price")
            public String shopPrice;
            @SerializedName("discount")
            public String discount;
            @SerializedName("reduction")
            public String reduction;
            @SerializedName("webview")
            public String webview;
            @SerializedName("member_price")
            public String memberPrice;

            @SerializedName("market_price")
            public String marketPrice;

            @SerializedName("original_img")
            public String originalImg;

            @SerializedName("message")
            public String message;

            @SerializedName("price_name")
            public String priceName;

            @SerializedName("goods_brief")
            public String goodsBrief;



        }
    }
}
