/*
 * One hot-search entry from word_list, holding a word, an is_up flag and an optional banner.
 * isColorText is true only when is_up is "1", and isBanner is true when a banner object was sent.
 */
package com.zenromex.mobile.search.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

public class HotWordsItemModel extends BaseModel {

    @SerializedName("words")
    public String words;
    @SerializedName("is_up")
    public String is_up;
    @SerializedName("banner")
    public BannerBean bannerBean;

    public boolean isColorText() {
        return "1".equals(is_up);
    }

    public boolean isBanner() {

        return bannerBean != null;
    }
}
