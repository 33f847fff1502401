/*
 * Gson-mapped response holding the word_list of suggestion entries, each with tab_type, word_type
 * and words strings as sent in the JSON.
 */
package com.zenromex.mobile.search.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class AssociationalWordModel extends BaseModel {

    @SerializedName("word_list")
    public List<WordListBean> wordList;

    public static class WordListBean {

        @SerializedName("tab_type")
        public String tabType;
        @SerializedName("word_type")
        public String wordType;
        @SerializedName("words")
        public String words;
    }
}
