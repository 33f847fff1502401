/*
 * Holds two lists of GoodsBean read by Gson, under the keys relation and everyoneBuy; each list
 * stays null when its key is absent.
 */
package com.zenromex.mobile.kotlin.equip.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

public class RelationInfoModel extends BaseModel {
    /**
     * relation :
     */

    @SerializedName("relation")
    public List<GoodsBean> relation;
    /**
     * everyoneBuy :
     */

    @SerializedName("everyoneBuy")
    public List<GoodsBean> everyoneBuy;
}
