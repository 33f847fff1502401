package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The first comments that a post in a feed shows under it. */
public class ReplyList extends BaseModel {
    public List<ReplyListModel> replyList;
    public String one_list_num;

    public static class ReplyListModel extends BaseModel {
        public String id;
        public String userId;
        public String nickname;
        public String content;
    }
}
