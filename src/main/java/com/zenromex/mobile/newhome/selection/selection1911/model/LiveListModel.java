package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The live page (C.LIVE_MAIN_LIST) and a tag's lives (C.LIVE_TAB_URL). */
public class LiveListModel extends BaseModel {
    public List<LiveBannerEntity> liveBanner;
    public List<BaseTabModel> tab;
    public List<LiveBannerEntity> liveList;
    public String totalPage;

    /** One live, in the banner or in a list. */
    public static class LiveBannerEntity extends BaseModel {
        public String liveId;
        public String title;
        public String description;
        public String banner;
        public String coverImg;
        public String userId;
        public String nickname;
        public String headicon;
        public String tag;
        public String viewNum;
        public String start;
        /** 0 announced, 1 live, 2 replay. */
        public int liveStatus;
        /** "0" not reminded yet, "1" reminded. */
        public String subScribeStatus;
        /** The WeChat mini program that plays the live, and its page. */
        public String programId;
        public String path;
    }
}
