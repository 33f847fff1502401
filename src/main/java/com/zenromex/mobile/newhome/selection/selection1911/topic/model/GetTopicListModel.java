package com.zenromex.mobile.newhome.selection.selection1911.topic.model;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.List;

/**
 * A page of topics (C.FIND_PAGE_GETTOPICLIST) or the community banner with its hot topics
 * (C.COMMUNITY_BANNER).
 */
public class GetTopicListModel extends BaseModel {

    public List<BannerBean> banner;
    public List<TopicListModel> list;
    public String totalpage;

    public static class TopicListModel extends BaseModel {
        public String card_id;
        public String title;
        public String icon_img;
        /** A bundled icon shown when the server sends no icon_img. */
        public int icon_res;
        public String hot_new_icon;
        public String scan_num;
        public String join_num;
    }
}
