package com.zenromex.mobile.search.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

/**
 * Gson model carrying the single search_words string from the response.
 */
public class SearchBarHotWordsModel extends BaseModel {

    @SerializedName("search_words")
    public String searchWords;

}
