/*
 * Action callback of the expired-promotion dialog shown by PromotionCallBack; on success it makes
 * the detail activity reload its data through getDatas.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

class GetDatasCallBack extends CallBack {
    final PromotionCallBack callBack;

    GetDatasCallBack(PromotionCallBack c) {
        callBack = c;
    }

    @Override
    public void handler(MyTask mytask) {
        callBack.jsInterface.activity.getDatas();
    }
}
