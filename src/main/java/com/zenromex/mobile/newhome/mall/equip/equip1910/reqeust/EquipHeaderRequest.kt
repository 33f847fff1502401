/*
 * Builds and sends two POST requests through the inherited request base. Each method sets url and
 * a new resultModel, adds its parameters and registers its callback, then calls post(), so all
 * setup comes before post(). getInfo sends type, the encrypted user id, and the channel, version
 * and platform from DeviceInfo.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.reqeust

import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipHeaderModel
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.FirstOrderGoodsModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DeviceInfo

class EquipHeaderRequest : RequestBaseModelKL() {

    fun getInfo(type: String, callBack: EasyCallBack<EquipHeaderModel>) {
        url = C.EQUIP_MAIN_HEADER
        resultModel = EquipHeaderModel()

        addKeyValues("type", type)
        addKeyValues("user_id", Common.getUserIdEncrypt())

        addKeyValues("channel", DeviceInfo.CHANNELVERSION)
        addKeyValues("version", DeviceInfo.CLIENTVERSIONCODE)
        addKeyValues("platform", DeviceInfo.PLATFORM_NEW)

        setCallBack(callBack)
        post()
    }

    fun getFirstOrder(call: (FirstOrderGoodsModel) -> Unit, err: ((MyTask?) -> Unit)){
        url = C.CLUB_EQUIP_FIRST_ORDER
        resultModel = FirstOrderGoodsModel()
        // Success and failure are given as two lambdas here, and this request adds no parameters
        // of its own.
        setCall(call, err)
        post()
    }
}
