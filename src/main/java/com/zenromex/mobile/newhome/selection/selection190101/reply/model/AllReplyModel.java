package com.zenromex.mobile.newhome.selection.selection190101.reply.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** A page of first-level comments (C.REPLY_LIST_MAIN). */
public class AllReplyModel extends BaseModel {
    /** The number of first-level comments; "0" shows the empty sheet. */
    @SerializedName("one_list_num")
    public String oneListNum;
    public String totalPage;
    /** The post author's user id, the one a reply to the post itself answers. */
    public String author_uid;
    public List<MySectionFirstModel> replyList;
}
