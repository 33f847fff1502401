package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** A page of the talents' live tab (C.COMMUNITY_TALENT_LIST). */
public class TalentLiveListModel extends BaseModel {
    public List<LiveListBean> liveList;
    public int totalpage;

    public static class LiveListBean extends BaseModel {
        public String userId;
        public String nickname;
        public String headicon;
        public String title;
        public String description;
        public String mainPageImg;
        public String sportTagName;
        public String viewNum;
        /** The WeChat mini program that plays the live, and its page. */
        public String programId;
        public String path;
    }
}
