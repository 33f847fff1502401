package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** A page of the talents' hot tab (C.COMMUNITY_TALENT_LIST): users and their lives. */
public class TalentHotListModel extends BaseModel {
    public List<UserListEntity> userList;
    public int totalpage;

    public static class UserListEntity extends BaseModel {
        public String userId;
        public String nickname;
        public String mainPageImg;
        public String description;
        public String tagName;
        /** "1" live now, "2" announced, "3" replay. */
        public String isLive;
        public String liveId;
        /** "1" reminded of the live's start. */
        public String isSubscribe;
        public String startTime;
        public String viewNum;
        /** The WeChat mini program that plays the live, and its page. */
        public String programId;
        public String path;
    }
}
