/*
 * Gson-mapped response whose list entries each carry an id, title, banner image, price, original
 * price, discount and jump URL.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipMiaoShaModel extends BaseModel {

    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("banner")
        public String banner;
        /**
         * Prices and discount stay as the strings received, so callers must parse them before
         * doing any arithmetic.
         */
        @SerializedName("price")
        public String price;
        @SerializedName("original_price")
        public String originalPrice;
        @SerializedName("discount")
        public String discount;
        @SerializedName("jump_url")
        public String jump_url;
    }
}
