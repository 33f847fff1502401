/*
 * Posts to C.KF_REQUEST_URL with no parameters and parses the reply into a KFModel; only a success
 * callback is registered, with no error handler.
 */
package com.zenromex.mobile.kotlin.newhometab2.request

import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.kotlin.newhometab2.model.KFModel
import com.zenromex.mobile.util.C

class KFRequest :RequestBaseModelKL() {

    fun getKFInfo(call: (KFModel) -> Unit){
        url = C.KF_REQUEST_URL
        resultModel = KFModel()
        setCall(call = call)
        post()
    }
}
