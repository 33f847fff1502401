/*
 * Posts a request for sport-type tags to C.NEW_DYNAMIC_SPROT_TYPE, with DynamicSprotTypeModel as
 * the result holder; each getInfo overload registers its callback before post().
 */
package com.zenromex.mobile.newhome.discover.dynamic.request

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel
import com.zenromex.mobile.util.C

class RequestDynamicSprotType: RequestBaseModelKL() {
    init {
        url = C.NEW_DYNAMIC_SPROT_TYPE

        resultModel = DynamicSprotTypeModel()
    }

    fun getInfo(call: EasyCallBack<DynamicSprotTypeModel>){

        setCallBack(call)

        post()

    }

    /**
     * Lets a plain lambda receive the result cast to the caller's chosen BaseModel subtype.
     */
    fun <T: BaseModel> getInfo(call: (T) -> Unit){

        setCall<BaseModel>({
            call( it as T )
        })

        post()

    }
}
