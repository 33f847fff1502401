/*
 * Parsed form of a paged list: total and totalPage are read as ints, and each ListEntity carries a
 * title, cover image, path, status, tips, ids, user info and a goods list, all filled by Gson from
 * the annotated keys.
 */
package com.zenromex.mobile.kotlin.newhometab2.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class MallMaxLiveModel extends BaseModel {
    @SerializedName("total")
    public int total;
    @SerializedName("totalPage")
    public int totalPage;
    @SerializedName("list")
    public List<ListEntity> list;

    /**
     * liveStatus and redirectType are strings, so checks on them compare text, not numbers; a
     * missing key leaves them null.
     */
    public static class ListEntity extends BaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("cover_img")
        public String coverImg;
        @SerializedName("path")
        public String path;
        @SerializedName("live_status")
        public String liveStatus;
        @SerializedName("tips")
        public String tips;
        @SerializedName("program_id")
        public String programId;
        @SerializedName("obj_id")
        public String objId;
        /**
         * goodsList is read as the shared GoodsBean from the newhome package, so its item shape
         * follows that class.
         */
        @SerializedName("goodsList")
        public List<GoodsBean> goodsList;
        @SerializedName("userInfo")
        public UserInfoBeanModel userInfo;
        @SerializedName("redirectType")
        public String redirectType;




        /**
         * GoodsListEntity does not extend BaseModel; its goodsId is an int while both prices are
         * strings.
         */
        public static class GoodsListEntity {
            @SerializedName("goods_id")
            public int goodsId;
            @SerializedName("goods_name")
            public String goodsName;
            @SerializedName("goods_price")
            public String goodsPrice;
            @SerializedName("market_price")
            public String marketPrice;
            @SerializedName("original_img")
            public String originalImg;
        }
    }
}
