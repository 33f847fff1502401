/*
 * One page of recommended goods: totalPage is an int while total stays a String, and the list
 * holds RecommendGoodsBean entries.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class RecommendGoodsModel extends BaseModel
{

    @SerializedName("total")
    public String total;
    @SerializedName("total_page")
    public int totalPage;
    @SerializedName("recommend_goods")
    public List<RecommendGoodsBean> recommendGoods;
    
}
