package com.zenromex.mobile.newhome.selection.selection190101.reply.model;

import com.zenromex.mobile.club.model.BaseModel;

/** The answer to a published comment: the new comment's id. */
public class PublishReplyModel extends BaseModel {
	public String replyId;
}
