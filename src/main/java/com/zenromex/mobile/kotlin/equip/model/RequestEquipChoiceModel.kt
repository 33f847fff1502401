/*
 * Posts one page of the choice list for a goods id together with the encrypted user id; the
 * response goes into an EquipChoiceModel, which is handed to call, while err receives the task.
 */
package com.zenromex.mobile.kotlin.equip.model

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class RequestEquipChoiceModel : RequestBaseModelKL() {


    fun getInfo(page: String, goodId: String, call: (EquipChoiceModel) -> Unit,err:(MyTask) -> Unit) {
        setUrl(C.EQUIP_CHOICE_INFO)
        setResultModel(EquipChoiceModel())
        addKeyValues("goods_id", goodId)
        // The page is sent exactly as the caller passes it, since no paging arithmetic happens
        // here.
        addKeyValues("page", page)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        setCall(call,err)
        post()

    }
}
