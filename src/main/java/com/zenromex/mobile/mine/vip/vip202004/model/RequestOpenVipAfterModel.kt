/*
 * Builds two POST requests on RequestBaseModelKL. Each one sets the endpoint and result model,
 * adds the plain user id, registers the callbacks and then posts.
 */
package com.zenromex.mobile.mine.vip.vip202004.model

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.mine.model.VipFreezeModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class RequestOpenVipAfterModel : RequestBaseModelKL() {

    /**
     * Sends Common.getUserId(), not the encrypted id that the other request classes use, with
     * OpenVipAfterModel as the result model.
     */
    fun getInfo(call: (OpenVipAfterModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.OPEN_VIP_AFTER_HEADER
        addKeyValues("user_id", Common.getUserId())
        resultModel = OpenVipAfterModel()
        this.setCall(call, err)
        post()
    }

    /**
     * Same flow against C.VIP_IS_FREEZE, with VipFreezeModel as the result model handed to call.
     */
    fun getVipCenter(call: (VipFreezeModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.VIP_IS_FREEZE
        resultModel = VipFreezeModel()
        addKeyValues("user_id", Common.getUserId())
        this.setCall(call, err)
        post()
    }
}
