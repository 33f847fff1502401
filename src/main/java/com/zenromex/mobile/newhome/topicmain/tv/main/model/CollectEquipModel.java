/*
 * Gson-mapped response holding one page of goods items plus overall totals.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class CollectEquipModel extends BaseModel {

    @SerializedName("goodsList")
    public List<GoodsBean> goodsList;
    /**
     * Both counts arrive as strings and a missing key leaves them null, so parse them with a null
     * check.
     */
    @SerializedName("total")
    public String total;
    @SerializedName("totalPage")
    public String totalPage;
    
}
