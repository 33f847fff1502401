package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The tags of the recommend and talent tabs (C.RECOMMEND_MAIN_TABS, C.COMMUNITY_TALENT_TABS). */
public class CommunityTabsModel extends BaseModel {
    public List<TagListEntity> tagList;

    public static class TagListEntity extends BaseModel {
        public String tagId;
        public String name;
        /** The kind of page the tag opens. */
        public String type;
    }
}
