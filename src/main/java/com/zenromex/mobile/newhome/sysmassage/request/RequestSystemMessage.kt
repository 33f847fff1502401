/*
 * Requests the system ad list by posting to a fixed endpoint and hands the parsed SysAdModel to a
 * callback.
 */
package com.zenromex.mobile.newhome.sysmassage.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.sysmassage.model.SysAdModel
import com.zenromex.mobile.util.C

class RequestSystemMessage : RequestBaseModelKL() {

    fun getSysAd(call:(SysAdModel)->Unit,err:(MyTask)->Unit ){
        setUrl(C.SYS_AD_LIST)
        resultModel = SysAdModel()
        // The URL, result model and callbacks are all set before post() sends the request.
        setCall(call,err)
        post()
    }
}
