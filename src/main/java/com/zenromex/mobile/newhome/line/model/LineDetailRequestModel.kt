/*
 * Builds and sends POST requests for a line's detail header and its paged dynamic feed. Each
 * method sets the endpoint, the model that the response is parsed into, the form fields and the
 * callbacks before post() sends the request.
 */
package com.zenromex.mobile.newhome.line.model

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class LineDetailRequestModel : RequestBaseModelKL() {

    fun getHeader(id: String,
                  call: (LineDetailHeaderModel) -> Unit,
                  err: (MyTask) -> Unit) {
        this.url = C.LINE_MAIN_DETAIL_HEADER
        resultModel = LineDetailHeaderModel()
        this.addKeyValues("id", id)
        setCall(call, err)
        this.post()
    }

    fun getDynamic(pageNo: Int,
                   id: String,
                   call: (LineDetailDynamicModel) -> Unit,
                   err: (MyTask) -> Unit) {
        this.url = C.LINE_MAIN_DETAIL_DYNAMIC
        resultModel = LineDetailDynamicModel()

        this.addKeyValues("id", id)
        this.addKeyValues("page", pageNo)
        // Only the dynamic request sends the encrypted user id, alongside the page number.
        this.addKeyValues("user_id", Common.getUserIdEncrypt())
        setCall(call, err)
        this.post()
    }
}
