/*
 * Builds a banner request for one goods id, posts it, and returns itself so calls can be chained.
 */
package com.zenromex.mobile.kotlin.equip.model

import com.zenromex.mobile.model.BaseRequestModel
import com.zenromex.mobile.util.C

class RequestBanner:BaseRequestModel() {

    fun getBanner(goodsId:String):RequestBanner {

        setUrl(C.EQUIP_INFO_BANNER)
        addKeyValues("goods_id", goodsId)
        post()

        return this
    }
}
