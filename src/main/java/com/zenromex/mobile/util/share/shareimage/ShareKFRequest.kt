/*
 * Sends a POST to C.MEMBER_RIGHT_KF, parses the reply into an OpenVipAfterModel and passes it to
 * call, or passes the failure task to err.
 */
package com.zenromex.mobile.util.share.shareimage

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel
import com.zenromex.mobile.util.C

class ShareKFRequest : RequestBaseModelKL() {
    fun getMemberRight(call: (OpenVipAfterModel?) -> Unit, err: (MyTask?) -> Unit) {
        url = C.MEMBER_RIGHT_KF
        resultModel = OpenVipAfterModel()
        setCall(call, err)
        post()
    }
}
