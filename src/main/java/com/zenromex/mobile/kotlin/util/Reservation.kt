package com.zenromex.mobile.kotlin.util

import android.app.Activity
import android.content.Context
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.secondkill.model.ReservationModel
import com.zenromex.mobile.newhome.secondkill.model.UserPhoneModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager

/**
 * Seckill reminder of one goods. With makeStatus "0" (none set) it offers the user's mobile
 * (masked) for the SMS sent when the sale starts and books the reminder with the number kept or
 * typed; any other status cancels the reminder. back(true) once booked, back(false) once cancelled.
 */
fun showReservation(context: Context, makeStatus: String?, parentId: String?, goodsId: String?,
                    startTime: String, back: (Boolean) -> Unit) {
    if (!Common.isLogin(context as Activity)) return
    val params = hashMapOf<String, Any>("parent_id" to (parentId ?: ""), "goods_id" to (goodsId ?: ""),
            "start_time" to startTime)
    if (makeStatus != "0") {
        params["type"] = "0"
        reservation(params) { back(false) }
        return
    }
    RequestManager.requestPost<UserPhoneModel?>(C.SECOND_KILL_USER_PHONE, null, UserPhoneModel(), success = {
        val mobile = it?.mobileInfo?.mobile ?: ""
        val shown = if (mobile.isEmpty()) "" else Common.phoneCover(mobile)
        DialogManager.getInstance().showManJianPhoneNotice(context, shown) { phone ->
            // The masked text left as it is stands for the stored number.
            val tel = if (phone == shown) mobile else phone
            if (tel.isNotEmpty() && Common.isPhoneNum(context, tel)) {
                params["type"] = "1"
                params["mobile"] = tel
                reservation(params) { back(true) }
            }
        }
    })
}

private fun reservation(params: HashMap<String, Any>, done: () -> Unit) {
    RequestManager.requestPost<ReservationModel?>(C.SECOND_KILL_MAKE, params, ReservationModel(), success = {
        // An error body goes to the failure callback instead, and the row keeps its state.
        if (it != null) done()
    })
}
