/*
 * Posts latitude and longitude, already as strings, to the province endpoint and parses the reply
 * into a ProvinceModel passed to call; errors go to err, which defaults to the base errCall.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.request

import com.zenromex.mobile.club.model.ProvinceModel
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.util.C

class RequestProvinceModel : RequestBaseModelKL() {

    init {
        url = C.GET_PROVIENCE
        resultModel = ProvinceModel()
    }

    fun getProvince(
        latitude: String,
        longitude: String,
        call: (ProvinceModel) -> Unit,
        err: (MyTask) -> Unit = errCall) {

        addKeyValues("latitude", latitude)
        addKeyValues("longitude", longitude)

        setCall(call, err)
        post()
    }
}
