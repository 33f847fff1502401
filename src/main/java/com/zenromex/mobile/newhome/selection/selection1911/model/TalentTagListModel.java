package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** A page of a talents' tag (C.COMMUNITY_TALENT_LIST): users with their latest posts. */
public class TalentTagListModel extends BaseModel {
    public List<ContentListEntity> contentList;
    public int totalpage;

    public static class ContentListEntity extends BaseModel {
        public String userId;
        public String nickname;
        public String headicon;
        public String description;
        public String totfans;
        public String totcontent;
        /** "1" followed by the user. */
        public String isFollow;
        /** "1" live now. */
        public String isLive;
        public String programId;
        public String path;
        public List<Content> contentlist;
    }

    /** A post: "dynamics", "topic" or "video". */
    public static class Content extends BaseModel {
        public String id;
        public String type;
        public String images;
    }
}
