/*
 * Gson model for a page of goods: the list key fills goddslist with
 * VideoFullScreenGoodsListModel.GoddslistEntity items, and totalPage arrives as a string.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenGoodsListModel;

import java.util.List;

public class TvEquipListModel extends BaseModel{

    @SerializedName("totalPage")
    public String totalPage;

    @SerializedName("list")
    public List<VideoFullScreenGoodsListModel.GoddslistEntity> goddslist;
}
