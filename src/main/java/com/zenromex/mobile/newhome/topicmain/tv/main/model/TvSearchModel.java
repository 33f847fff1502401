/*
 * Parses search results and recommended items as two lists of TvDetailSeasonListModel.ListEntity,
 * with the total count and the page count kept as strings.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel;

import java.util.List;

public class TvSearchModel extends BaseModel {
    @SerializedName("list")
    public List<TvDetailSeasonListModel.ListEntity> list;
    /**
     * This is read from its own key, independent of list and total.
     */
    @SerializedName("recommend")
    public List<TvDetailSeasonListModel.ListEntity> recommend;
    @SerializedName("total")
    public String total;
    @SerializedName("totalPage")
    public String totalPage;

}
