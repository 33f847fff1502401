/*
 * Describes one goods category from a JSON response: its first and second category, id, weight and
 * name as strings, plus the GoodsInfoBean list stored under the key list.
 */
package com.zenromex.mobile.kotlin.vip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;

import java.util.List;

public class GoodsTypeCost extends  BaseModel{

    @SerializedName("first_category")
    public String first_category;
    @SerializedName("second_category")
    public String second_category;
    @SerializedName("cate_id")
    public String cate_id;
    @SerializedName("weight")
    public String weight;
    @SerializedName("cate_name")
    public String cate_name;

    @SerializedName("list")
    public List<GoodsInfoBean> list;
}
