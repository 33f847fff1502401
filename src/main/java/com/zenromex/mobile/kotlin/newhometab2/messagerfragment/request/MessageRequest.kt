/*
 * Builds and sends the message-centre network requests: unread-dot clearing, the main list,
 * private-message lists, fans, likes and replies, system, express and welfare lists, and deletes
 * and blocking. Every method follows the same sequence on the inherited request state. It sets url
 * to a constant from C, adds form parameters with addKeyValues, assigns a fresh resultModel of the
 * type the callback expects, registers the success and error lambdas with setCall, and finally
 * calls post(). Because url and resultModel are fields of this instance, each method overwrites
 * whatever an earlier call on the same object left there.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.request

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageFansListModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageLikeReplyListModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageMainListModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageMainListSiXin
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageWelfareModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.SystemMessageMainListModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

/**
 * Holds no state of its own; each method configures the url and resultModel fields it inherits
 * from RequestBaseModelKL.
 */
class MessageRequest : RequestBaseModelKL() {

    /**
     * Sends only the encrypted user id, and the reply is parsed as a plain BaseModel with no list
     * payload.
     */
    fun getClearDot(call : (BaseModel) -> Unit, err : (MyTask) -> Unit) {
        url = C.MESSAGE_CLEAR_DOT
        addKeyValues("user_id", Common.getUserIdEncrypt())
        // A new model is created for each call, so results from earlier calls are not reused.
        resultModel = BaseModel()
        setCall(call, err)
        post()
    }
    /**
     * 消息主页API
     */
    fun getMainList(call : (MessageMainListModel) -> Unit, err : (MyTask) -> Unit) {

        url = C.MESSAGE_MAIN_LIST
        addKeyValues("user_id", Common.getUserIdEncrypt())
        resultModel = MessageMainListModel()
        setCall(call, err)
        post()
    }

    // 消息私信的接口
    fun getMessageSIXINList(page: Int, call: (MessageMainListSiXin) -> Unit, err: (MyTask) -> Unit) {
        url = C.MESSAGE_MAIN_LIST_SIXIN
        addKeyValues("user_id", Common.getUserIdEncrypt())
        // The page value is passed through unchanged; no range check is done here.
        addKeyValues("page", page)
        resultModel = MessageMainListSiXin()
        setCall(call, err)
        post()
    }

    /**
     * 我的粉丝API
     */
    fun getFansList(page: Int, call: (MessageFansListModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.MESSAGE_FANS_LIST
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("page", page)
        resultModel = MessageFansListModel()
        setCall(call, err)
        post()
    }

    /**
     * 赞、回复列表
     * @param type 列表类型
     */
    fun getLikeReplyList(page: Int, type: String, call: (MessageLikeReplyListModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.MESSAGE_LIKE_REPLY_LIST
        // The type string is sent exactly as the caller gives it, so the caller decides which list
        // comes back.
        addKeyValues("type", type)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("page", page)
        resultModel = MessageLikeReplyListModel()
        setCall(call, err)
        post()
    }

    /**
     * 删除一条互动消息
     * @param id 消息id
     */
    fun getDeleteInteraction(id: String, call: (BaseModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.MESSAGE_INTERACTION_DELETE
        addKeyValues("user_id", Common.getUserIdEncrypt())
        // The message id goes under the key notice_id, while the system and express deletes send
        // theirs under id.
        addKeyValues("notice_id", id)
        resultModel = BaseModel()
        setCall(call, err)
        post()
    }

    /**
     * 系统消息
     */
    fun getSystemMessage(page: Int, call: (SystemMessageMainListModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.MESSAGE_SYSTEM_LIST
        // Unlike most methods here, no user_id parameter is added; only the page number is sent.
        addKeyValues("page", page)
        resultModel = SystemMessageMainListModel()
        setCall(call, err)
        post()
    }

    /**
     * 删除系统消息
     */
    fun getSystemMessageDelete(id: String, call: (BaseModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.MESSAGE_SYSTEM_DELETE
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("id", id)
        resultModel = BaseModel()
        setCall(call, err)
        post()
    }

    /**
     * 快递信息
     */
    fun getExpressMessage(page: Int, call: (SystemMessageMainListModel) -> Unit, err: (MyTask) -> Unit) {

        url = C.MESSAGE_EXPRESS_MAIN_LIST
        addKeyValues("page", page)
        // Express results are parsed into the same SystemMessageMainListModel type that the
        // system-message list uses.
        resultModel = SystemMessageMainListModel()
        setCall(call, err)
        post()
    }

    /**
     * 快递信息删除
     */
    fun getExpressMessageDelete(id: String, call: (BaseModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.MESSAGE_EXPRESS_DELETE
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("id", id)
        resultModel = BaseModel()
        setCall(call, err)
        post()
    }

    fun getWelfareList(call: (MessageWelfareModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.MESSAGE_WELFARE_LIST
        addKeyValues("user_id", Common.getUserIdEncrypt())
        resultModel = MessageWelfareModel()
        setCall(call, err)
        post()
    }

    fun deleteSiXinItem(deleteUserId: String, call: (BaseModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.DELETE_SX_ITEM
        addKeyValues("user_id", Common.getUserIdEncrypt())
        // The other user's id is sent as friend_id next to the caller's encrypted user_id.
        addKeyValues("friend_id", deleteUserId)
        resultModel = BaseModel()
        setCall(call, err)
        post()
    }

    // 设置私信黑名单
    fun setSiXinShield(shield: Boolean, uid: String, call: (BaseModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.SIXIN_SHIELD
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("friend_id", uid)
        // Maps the flag to the form value: shield=true sends type "1" and shield=false sends type
        // "2".
        addKeyValues("type", if (shield) "1" else "2")
        resultModel = BaseModel()
        setCall(call, err)
        post()
    }
}
