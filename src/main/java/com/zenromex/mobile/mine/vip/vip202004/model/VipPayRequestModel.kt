/*
 * Builds two POST requests on RequestBaseModelKL, one for goods info and one for the attributes of
 * a single goods id.
 */
package com.zenromex.mobile.mine.vip.vip202004.model

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.mall.model.AttributeModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class VipPayRequestModel : RequestBaseModelKL() {
    
    /**
     * Sends the encrypted user id, with VipPayGoodsInfoModel as the result model.
     */
    fun getVipGoods(call: (VipPayGoodsInfoModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.VIP_PAY_GOODS_INFO
        addKeyValues("user_id", Common.getUserIdEncrypt())
        resultModel = VipPayGoodsInfoModel()
        setCall(call, err)
        post()
    }

    /**
     * Sends only goods_id and no user id, with AttributeModel as the result model.
     */
    fun getSkuWithGoodsId(goodsId: String, call: (AttributeModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.EQUIP_INFO
        addKeyValues("goods_id", goodsId)
        resultModel = AttributeModel()
        setCall(call, err)
        post()
    }
}
