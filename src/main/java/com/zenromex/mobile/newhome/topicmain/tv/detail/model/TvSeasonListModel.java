/*
 * Gson model for a page of TvSeasonListItem entries, with total, currentPage, totalPage and offset
 * as ints and display_type as a string.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class TvSeasonListModel extends BaseModel {

    @SerializedName("list")
    public List<TvSeasonListItem> list;
    /**
     * The paging values are primitive ints, so an absent key leaves them at 0.
     */
    @SerializedName("total")
    public int total;
    @SerializedName("currentPage")
    public int currentPage;
    @SerializedName("totalPage")
    public int totalPage;
    @SerializedName("offset")
    public int offset;
    @SerializedName("display_type")
    public String display_type;
}
