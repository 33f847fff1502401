package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

/** The answer to a live-start reminder (C.LIVE_START_ARLERT): the text to show. */
public class LiveArlertModel extends BaseModel {
    public String message;
}
