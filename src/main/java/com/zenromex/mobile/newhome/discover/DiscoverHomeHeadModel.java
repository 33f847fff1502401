/*
 * Holds the head section of the discover page as parsed by Gson: top-recommend images with their
 * tag ids, advertisement banners and tag tabs. CommunityTopAdapter shows the top-recommend list.
 */
package com.zenromex.mobile.newhome.discover;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

public class DiscoverHomeHeadModel extends BaseModel {

    @SerializedName("top_recommend")
    public List<TopRecommendBean> topRecommend;

    /**
     * The field keeps the server's key spelling, which the serialized name has to match exactly.
     */
    @SerializedName("adverise")
    public List<BannerBean> adverise;

    @SerializedName("tag_list")
    public List<TagListBean> tagList;

    public static class TopRecommendBean {

        @SerializedName("image")
        public String image;

        @SerializedName("tag_id")
        public String tagId;
    }

    public static class TagListBean {

        @SerializedName("id")
        public String id;

        @SerializedName("tab_name")
        public String tabName;

        @SerializedName("type")
        public String type;
    }
}
