/*
 * Adds several goods to the cart in one POST under a full-reduction promotion. add2Cart serializes
 * the goods list with Gson, wraps it as a goodsinfo JSON object and builds a form map with device,
 * source and promotion fields. It posts that map and parses the reply into AddCartResultModel. The
 * caller's callback gets null on success, and errors are passed through to it.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.google.gson.GsonBuilder;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.model.AddCartResultModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;
import java.util.List;

/**
 * 满减优惠的添加购物车的工具
 */
public class ManJianAddCartUtil {

    public static void add2Cart(
            String fullReduceId, //满减活动id
            List<GoodsinfoBean2Json> goodsInfo, //多个商品
            String recId,
            final CallBack callBack) {
        String goodsAddtocartString = new GsonBuilder().create().toJson(goodsInfo);

        // Example: two goods serialize to [{...},{...}], and that is sent as the single string
        // {"goodsinfo":[{...},{...}]}.
        String goodsinfoBean2JsonStr = "{\"goodsinfo\":" + goodsAddtocartString + "}";

        HashMap<String, Object> map = new HashMap<>();
        map.put("device_id", DeviceInfo.IMEI);
        map.put("buy_now", 0);
        map.put("packages_id", "");
        map.put("fullreduce_id", fullReduceId);
        map.put("newfrom", ComeFrom.getInstance().getResultJsonFrom());

        map.put("goodsinfo", goodsinfoBean2JsonStr);
        map.put("rec_id", recId);

        MyRequestManager.getInstance().requestPost(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART, map, new AddCartResultModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                AddCartResultModel model = (AddCartResultModel) task.getResultModel();
                // If the result model is null, no toast is shown and the caller's callback is
                // never invoked.
                if (model != null) {
                    Common.toast(model.msg);
                    if (callBack != null) {
                        // The caller receives null rather than the task, so it cannot read the
                        // result model through this call.
                        callBack.handler(null);
                    }
                }
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                if (callBack != null) {
                    callBack.handlerError(task);
                }
            }

            @Override
            public void handlerCancel(MyTask task) {
                super.handlerCancel(task);
            }
        });
    }

}
