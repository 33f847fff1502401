package com.zenromex.mobile.newhome.selection.selection190101.reply.model;

import com.zenromex.mobile.club.model.BaseModel;

/** The second-level reply just written, as the server returns it. */
public class OneReplySecondItemModel extends BaseModel {
    public MySectionSecondModel twoComments;
}
