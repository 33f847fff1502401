/*
 * Holds two posted requests built on one base request object. getDetailInfo sends a goods id and
 * the encrypted user id to a url the caller chooses, and delivers the EquipInfoModel through
 * callbacks.
 */
package com.zenromex.mobile.kotlin.equip.model

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class RequestEquipInfoModel : RequestBaseModelKL() {

    fun getDetailInfo(url: String, goodsId: String, call: (EquipInfoModel) -> Unit,err:(MyTask) -> Unit) {

        setUrl(url)
        setResultModel(EquipInfoModel())
        setCall(call,err)
        addKeyValues("goods_id",goodsId)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        post()
    }

    /**
     * Posts cart info to a fixed endpoint with a plain BaseModel as the result, and no callback is
     * registered for it.
     */
    fun RequestBiJia(cartinfo:String) {

        setUrl(C.PLUS_BUY_LIST_OPEN_REQUEST)
        setResultModel(BaseModel())

        addKeyValues("cartinfo", cartinfo)
        addKeyValues("user_id", Common.getUserIdEncrypt())

        post()
    }
}
