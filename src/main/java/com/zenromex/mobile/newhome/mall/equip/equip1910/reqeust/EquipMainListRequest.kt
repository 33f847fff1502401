/*
 * Requests one page of the main equipment list and parses the reply into a LikeModel. The url and
 * result model are set once in init. Each getInfo call adds the user id, IMEI, client version and
 * page.pageNo, then posts with the given callback.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.reqeust

import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.model.BaseRequestModel
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DeviceInfo
import com.zenromex.mobile.util.Page

class EquipMainListRequest : BaseRequestModel() {

    init {
        setUrl(C.EQUIP_MAIN_LIST)
        setResultModel(LikeModel())
    }

    fun getInfo(page: Page, callBack: EasyCallBack<LikeModel>) {

        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("imei", DeviceInfo.IMEI)
        addKeyValues("version", DeviceInfo.CLIENTVERSIONCODE)

        addKeyValues("page", page.pageNo)

        setCallBack(callBack)
        post()
    }
}
