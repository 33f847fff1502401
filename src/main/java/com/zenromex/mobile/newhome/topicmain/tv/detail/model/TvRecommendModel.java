/*
 * Gson model whose list key is parsed into TvSeasonListItem entries, the same item type
 * TvSeasonListModel uses.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class TvRecommendModel extends BaseModel {

    @SerializedName("list")
    public List<TvSeasonListItem> list;
}
