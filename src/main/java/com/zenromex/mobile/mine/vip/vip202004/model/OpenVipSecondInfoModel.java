/*
 * Holds a page of goods plus a list of cost categories for a member page, read by Gson.
 */
package com.zenromex.mobile.mine.vip.vip202004.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;
import com.zenromex.mobile.kotlin.vip.model.GoodsTypeCost;

import java.util.List;

public class OpenVipSecondInfoModel extends BaseModel {

    /**
     * The paging counts are Strings and must be parsed before numeric use.
     */
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("totNum")
    public String totNum;
    /**
     * The JSON key listCate fills costList.
     */
    @SerializedName("listCate")
    public List<GoodsTypeCost> costList;
    @SerializedName("list")
    public List<GoodsInfoBean> list;

}
