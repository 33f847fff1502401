package com.zenromex.mobile.newhome.selection.selection190101.reply.model;

import com.zenromex.mobile.club.model.BaseModel;

/** The first-level comment just written, as the server returns it. */
public class OneReplyFirstItemModel extends BaseModel {
    public MySectionFirstModel twoComments;
}
