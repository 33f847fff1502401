/*
 * Wraps the request for the equipment mall list header: it posts the device ID, and
 * MyRequestManager and the given callback handle parsing into an EquipHeadPortionModel and
 * delivering the result.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.EquipHeadPortionModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

public class LSEquipRequestManager {

    //获取商品列表头部
        public static void getEquipHeadInfo(CallBack callBack){
        String url = C.MALL_EQUIP_MAIN_HEADR_PORTION;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", DeviceInfo.IMEI);
        MyRequestManager.getInstance().requestPost(url,params,new EquipHeadPortionModel(),callBack);
    }

}
