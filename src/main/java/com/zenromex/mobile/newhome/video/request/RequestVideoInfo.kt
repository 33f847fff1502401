/*
 * Builds a POST request for dynamic video details from a code and a page number, then hands the
 * parsed DynamicVideoInfoModel to call or the failed MyTask to err.
 */
package com.zenromex.mobile.newhome.video.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.video.model.DynamicVideoInfoModel
import com.zenromex.mobile.util.C

class RequestVideoInfo: RequestBaseModelKL() {

    //动态详情
    fun getDynamicVideoInfo(code: String, page: Int, call: (DynamicVideoInfoModel) -> Unit, err: (MyTask) -> Unit) {
        resetMap()
        setUrl(C.DYNAMIC_VIDEO_DETAIL)
        addKeyValues("code", code)
        addKeyValues("page", page)
        setResultModel(DynamicVideoInfoModel())
        setCall(call, err)
        // Sent last, once the URL, both parameters, the result model and the callbacks are in
        // place.
        post()
    }

}
