/*
 * Configures the inherited request with the reply-list URL constant, an empty AllReplyModel as the
 * result, id, type and page as key-values, and the success and error callbacks, then calls post
 * last.
 */
package com.zenromex.mobile.newhome.selection.selection190101.reply.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.AllReplyModel
import com.zenromex.mobile.util.C

class ReplyRequest : RequestBaseModelKL() {

    fun getReplyList(id: String, type: String, page: Int, call: (AllReplyModel)->Unit, err: (MyTask)->Unit) {
        setUrl(C.REPLY_LIST_MAIN)
        setResultModel(AllReplyModel())
        addKeyValues("id", id)
        addKeyValues("type", type)
        addKeyValues("page", page)
        setCall(call,err)
        post()
    }

}
