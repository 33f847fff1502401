/*
 * Gson-mapped banner response: the goodslist JSON array becomes SecondKillBannerModel items, and
 * the field stays null when the key is absent.
 */
package com.zenromex.mobile.newhome.secondkill.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class SKBannerModel extends BaseModel {

    /**
     * goodsList
     */
    @SerializedName("goodslist")
    public List<SecondKillBannerModel> goodslist;
}
