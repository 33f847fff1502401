/*
 * Gson model for one group of cart lines that share a type, with its full-reduction promotion text
 * and a skip target; the lines themselves are CartProductBean items in goodsinfo.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class CartProductInfoModel extends BaseModel {

    @SerializedName("type")
    public String type;  //0 普通商品 1 跨境商品

    @SerializedName("type_desc")
    public String type_desc;

    @SerializedName("is_reduce")
    public String is_reduce;

    @SerializedName("fullreduce_id")
    public String fullreduce_id;

    @SerializedName("reduce_amount")
    public String reduce_amount;

    @SerializedName("fullreduce_desc")
    public String fullreduce_desc;

    @SerializedName("fullreduceskip_desc")
    public String fullreduceskip_desc;

    @SerializedName("skip_param")
    public SkipParam skipParam;

    public static class SkipParam implements Serializable {
        @SerializedName("skip_type")
        public String skipType;  //:"1"

        @SerializedName("obj_id")
        public String objId;  //:"1"
    }

    @SerializedName("goodsinfo")  //同类型商品
    public List<CartProductBean> goodsinfo;



    /**
     * True only when is_reduce is exactly "1"; null or any other string gives false.
     */
    public boolean reduceOk() {
        return "1".equals(is_reduce);
    }
}
