package com.zenromex.mobile.newhome.selection.selection190101.reply.model;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;

import java.util.List;

/**
 * One comment of the comment sheet, first-level (MySectionFirstModel) or second-level
 * (MySectionSecondModel); getItemType tells the rows of MySectionReplyAdapter apart.
 */
public abstract class MySectionModel extends BaseModel {
    public String id;
    public String userId;
    public String nickname;
    public String headicon;
    public String content;
    public String createtime;
    /** "1": the user may delete this comment. */
    public String delStatus;
    /** "1": liked by the user. */
    public String likeStatus;
    public String replyLikeNum;
    /** The first-level comment that a second-level one belongs to. */
    public String replyId;
    /** Whom a second-level comment answers. */
    public String replyNickname;
    public String dynamicsReplyCode;
    public List<UserInfoBeanModel.UserTag> userTagsList;

    /** The row types, as MySectionReplyAdapter names them. */
    public static final int SECTION_SECOND = 0;
    public static final int SECTION_LOAD_MORE = 1;
    public static final int SECTION_FIRST = 2;

    public abstract int getItemType();
}
