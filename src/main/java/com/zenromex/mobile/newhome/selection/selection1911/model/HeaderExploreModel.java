package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

/** Where the explore button of the recommend header leads (C.MAIN_COMMUNITY_HEADER_EXPLORE). */
public class HeaderExploreModel extends BaseModel {
    /** "0" the H5 page h5, "1" the WeChat mini program smallProgram. */
    public String jump_type;
    public String h5;
    public SmallProgram smallProgram;

    public static class SmallProgram extends BaseModel {
        public String programId;
        public String path;
    }
}
