/*
 * Gson model extending BaseModel: two BannerBean lists read from the advertise and banner keys,
 * plus community entries. Each CommunityEntity carries an id, a title, a short description read
 * from short_desc, a link and the top_image value.
 */
package com.zenromex.mobile.newhome.selection.selection1808.mvp.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

public class RecommendHeadModel extends BaseModel {

    @SerializedName("advertise")
    public List<BannerBean> advertise;
    @SerializedName("banner")
    public List<BannerBean> banner;
    @SerializedName("community")
    public List<CommunityEntity> community;

    public static class CommunityEntity {

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("short_desc")
        public String shortDesc;
        @SerializedName("link")
        public String link;
        @SerializedName("top_image")
        public String topImage;
    }
}
