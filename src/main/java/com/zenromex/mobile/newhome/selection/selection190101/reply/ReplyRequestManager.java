/*
 * Builds the POST requests for the reply screens: loading a page of second-level replies, liking
 * and deleting replies, and fetching one second-level reply's details. Each method fills a HashMap
 * of form parameters and passes it to MyRequestManager, together with the caller's CallBack and an
 * empty model instance for the response to be parsed into. Dynamic likes are the exception and go
 * through LSRequestManager instead. clickLike and clickDelete choose between the topic and dynamic
 * variants by mapping the type string through TopicUtil.getType. All endpoint strings are built on
 * DOMAINS, which comes from C.
 */
package com.zenromex.mobile.newhome.selection.selection190101.reply;

import android.app.Activity;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.AllSecondReplyModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.OneReplyFirstItemModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.OneReplySecondItemModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.TopicUtil;

import java.util.HashMap;

public class ReplyRequestManager extends C{

    /**
     * Created by the first getInstance call and returned to every later caller.
     */
    private static ReplyRequestManager instance;
    public static ReplyRequestManager getInstance()
    {
        if (instance == null)
            instance = new ReplyRequestManager();
        return instance;
    }

    protected final String DYNAMIC_DELETE = DOMAINS + "/dynamics/delComments";
    /** 话题点赞 */
    protected final String TOPIC_LIKE = DOMAINS + "/topics/attentionTopicsReply";
    /** 话题删除 */
    protected final String TOPIC_DELETE = DOMAINS + "/topics/delComments";

    /**
     * filterIds is sent unchanged as not_reply_id. The adapter passes a Gson JSON array of reply
     * ids it already holds, and page is the page number as a string.
     */
    public void getReplySecondList(String id, String page, String type, String filterIds, CallBack callBack) {
        String url = C.REPLY_LIST_SECOND;
        HashMap<String, Object> params = new HashMap<>();
        params.put("reply_id", id);
        params.put("page", page);
        params.put("type", type);
        params.put("not_reply_id", filterIds);
        MyRequestManager.getInstance().requestPost(url, params,
                new AllSecondReplyModel(), callBack);
    }

    public void dynamicReplyLike(String replyCode, CallBack callBack) {
        // Unlike topicReplyLike, this makes no login check here; LSRequestManager.clickCommentLike
        // builds the request and its parameters.
        LSRequestManager.getInstance().clickCommentLike(replyCode, callBack);
    }

    /**
     * 动态删除
     *
     * @param act
     * @param replyId
     * @param callBack
     */
    public void dynamicDelete(Activity act, String replyId, CallBack callBack) {
        // When the user is not logged in, the method returns without sending a request and without
        // ever calling callBack, so callers must not rely on the callback to finish work.
        if (!Common.isLogin(act)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("reply_code", replyId);
        // The user id is sent in the encrypted form returned by Common.getUserIdEncrypt, next to
        // the reply code being deleted.
        params.put("user_id", Common.getUserIdEncrypt());
        MyRequestManager.getInstance().requestPost(DYNAMIC_DELETE,
                params, new BaseModel(), callBack);
    }

    /**
     * 话题点赞
     *
     * @param act
     * @param id
     * @param callBack
     */
    public void topicReplyLike(Activity act, String id, CallBack callBack) {
        // Same login gate as dynamicDelete: with no login there is no request and no callback.
        if (!Common.isLogin(act)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("reply_id", id);
        params.put("user_id", Common.getUserIdEncrypt());
        MyRequestManager.getInstance().requestPost(TOPIC_LIKE,
                params, new BaseModel(), callBack);
    }

    /**
     * 话题删除
     *
     * @param act
     * @param id
     * @param callBack
     */
    public void topicDelete(Activity act, String id, CallBack callBack) {
        if (!Common.isLogin(act)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("reply_id", id);
        params.put("user_id", Common.getUserIdEncrypt());
        MyRequestManager.getInstance().requestPost(TOPIC_DELETE,
                params, new BaseModel(), callBack);
    }

    /**
     * 点赞
     * @param act
     * @param type
     * @param id
     * @param callBack
     */
    public void clickLike(Activity act, String type, String id, CallBack callBack) {
        // A type that maps to neither topic nor dynamic makes no request and never calls callBack.
        TopicUtil.TopicEnum enumType = TopicUtil.getType(act, type);
        if(enumType == TopicUtil.TopicEnum.topic){
            topicReplyLike(act, id, callBack);
        }else if(enumType == TopicUtil.TopicEnum.dynamic){
            dynamicReplyLike(id, callBack);
        }
    }

    /**
     * 删除
     * @param act
     * @param type
     * @param id
     * @param callBack
     */
    public void clickDelete(Activity act, String type, String id, CallBack callBack) {
        // Same dispatch as clickLike. For dynamic, id is sent as reply_code; for topic, it is sent
        // as reply_id.
        TopicUtil.TopicEnum enumType = TopicUtil.getType(act, type);
        if(enumType == TopicUtil.TopicEnum.topic){
            topicDelete(act, id, callBack);
        }else if(enumType == TopicUtil.TopicEnum.dynamic){
            dynamicDelete(act, id, callBack);
        }
    }

    protected final String REPLY_REPLY_DYNAMIC_FIRST = DOMAINS + "/dynamics/getTwoReplyInfo";
    /**
     * 获取二级回复动态
     * @param replyId
     * @param itemType
     * @param callBack
     */
    public void getReplyReplyDynamic(String replyId, int itemType, CallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reply_id", replyId);
        // itemType only picks the model the response is parsed into: 0 gives
        // OneReplyFirstItemModel, and any other value gives OneReplySecondItemModel. The URL and
        // parameters are identical in both cases.
        if (itemType == 0) {
            MyRequestManager.getInstance().requestPost(REPLY_REPLY_DYNAMIC_FIRST, params, new OneReplyFirstItemModel(), callBack);
        } else {
            MyRequestManager.getInstance().requestPost(REPLY_REPLY_DYNAMIC_FIRST, params, new OneReplySecondItemModel(), callBack);
        }
    }

    protected final String REPLY_REPLY_TOPIC_FIRST = DOMAINS + "/topics/getTwoReplyInfo";
    /**
     * 获取二级回复话题
     * @param replyId
     * @param itemType
     * @param callBack
     */

    public void getReplyReplyTopic(String replyId, int itemType, CallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reply_id", replyId);
        // Mirrors getReplyReplyDynamic but against the topics endpoint, with the same itemType
        // rule for the parse model.
        if (itemType == 0) {
            MyRequestManager.getInstance().requestPost(REPLY_REPLY_TOPIC_FIRST, params, new OneReplyFirstItemModel(), callBack);
        } else {
            MyRequestManager.getInstance().requestPost(REPLY_REPLY_TOPIC_FIRST, params, new OneReplySecondItemModel(), callBack);
        }
    }
}
