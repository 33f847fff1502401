package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The top bar of the community tab (C.FINDPAGE_GETINDEXTOPTAG): the images of its left button. */
public class IndexTopTagModel extends BaseModel {
    public LeftTab leftTab;

    public static class LeftTab extends BaseModel {
        public List<String> image;
    }

    /** A tag as other models name one. */
    public static class IdAndNameModel extends BaseModel {
        public String id;
        public String name;
    }
}
