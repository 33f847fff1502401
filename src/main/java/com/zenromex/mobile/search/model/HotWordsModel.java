/*
 * Paged hot-word response: current_page and total_page arrive as strings, and word_list holds the
 * HotWordsItemModel entries.
 */
package com.zenromex.mobile.search.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class HotWordsModel extends BaseModel {

    @SerializedName("current_page")
    public String current_page;
    @SerializedName("total_page")
    public String total_page;
    @SerializedName("word_list")
    public List<HotWordsItemModel> list;

}
