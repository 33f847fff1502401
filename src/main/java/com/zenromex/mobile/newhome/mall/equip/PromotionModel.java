/*
 * Gson-mapped promotion response: an is_over integer plus a list of entries, each holding string
 * fields keyed by the JSON names in @SerializedName.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class PromotionModel extends BaseModel {

    @SerializedName("is_over")
    public int is_over;

    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {

        @SerializedName("is_show")
        public String isShow;

        @SerializedName("cate")
        public String cate;

        @SerializedName("child_url")
        public String childUrl;

        @SerializedName("source")
        public String source;

        @SerializedName("source_id")
        public String sourceId;

        @SerializedName("type_name")
        public String typeName;

        @SerializedName("fullreduce_id")
        public String fullreduceId;

        @SerializedName("fullreduce_desc")
        public String fullreduceDesc;

        /**
         * True only when is_show is exactly "1"; because equals is called on the literal, a
         * missing field (null) reads as false, as do "0" and "true".
         */
        public boolean isShow() {
            return "1".equals(isShow);
        }
    }
}
