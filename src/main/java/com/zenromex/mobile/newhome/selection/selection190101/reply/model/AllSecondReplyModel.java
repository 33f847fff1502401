package com.zenromex.mobile.newhome.selection.selection190101.reply.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** A page of second-level replies under one comment (C.REPLY_LIST_SECOND). */
public class AllSecondReplyModel extends BaseModel {
    public List<MySectionSecondModel> twoReplyList;
}
