/*
 * Action callback of the dialog shown after a failed promotion check; it casts
 * jsInterface.mContext to ClawerEquipDetailActivity, so that context must be the detail activity,
 * and calls getDatas.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

class ReloadCallBack extends CallBack {
    final CheckPromotionCallBack checkCallBack;

    ReloadCallBack(CheckPromotionCallBack c) {
        checkCallBack = c;
    }

    @Override
    public void handler(MyTask mytask) {
        ((ClawerEquipDetailActivity) checkCallBack.callBack.jsInterface.mContext).getDatas();
    }
}
