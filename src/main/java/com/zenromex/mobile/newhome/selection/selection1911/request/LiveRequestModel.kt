/*
 * Builds the live requests. Here the result model and callbacks are set before the parameters, and
 * post() is still called only after all of them. getTab reuses the main-list endpoint with page
 * "0", getList targets a separate tab endpoint filtered by tagId, and liveStartArlert posts a
 * live_id and type.
 */
package com.zenromex.mobile.newhome.selection.selection1911.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.selection.selection1911.model.LiveArlertModel
import com.zenromex.mobile.newhome.selection.selection1911.model.LiveListModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class LiveRequestModel:RequestBaseModelKL() {

    fun getInfo(page: String, call:(Json: LiveListModel) -> Unit, err: (MyTask) -> Unit){

        setUrl(C.LIVE_MAIN_LIST)
        setResultModel(LiveListModel())
        setCall(call, err)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        // The page is a String here and is forwarded without conversion or checking.
        addKeyValues("page",page)
        post()

    }

    fun getTab(call:(Json: LiveListModel) -> Unit, err: (MyTask) -> Unit){

        setUrl(C.LIVE_MAIN_LIST)
        setResultModel(LiveListModel())
        setCall(call, err)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        // The page is fixed at "0", so this sends the same request as getInfo("0").
        addKeyValues("page","0")
        post()

    }

    fun getList(page: String, tagId: String, call:(Json: LiveListModel) -> Unit, err: (MyTask) -> Unit){
        setUrl(C.LIVE_TAB_URL)
        setResultModel(LiveListModel())
        setCall(call, err)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("page", page)
        // The tag_id is added after page and is the only parameter that sets this apart from
        // getInfo, apart from the URL.
        addKeyValues("tag_id", tagId)
        post()
    }

    fun liveStartArlert(live_id: String, type: String, call:(Json: LiveArlertModel) -> Unit){

        setUrl(C.LIVE_START_ARLERT)
        setResultModel(LiveArlertModel())
        // Only a success callback is passed, and no error handler is registered for this request.
        setCall(call)
        addKeyValues("live_id", live_id)
        addKeyValues("type", type)
        post()
    }

}
