/*
 * Handles the answer to the single-promotion check post. On success the activity jumps using the
 * only list entry. On error an expired-promotion dialog appears, whose action reloads the
 * activity's data and whose dismissal may resume playback.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.DialogManager;

class CheckPromotionCallBack extends CallBack {
    final PromotionCallBack callBack;
    final PromotionModel model;

    CheckPromotionCallBack(PromotionCallBack c, PromotionModel m) {
        callBack = c;
        model = m;
    }

    @Override
    public void handler(MyTask mytask) {
        callBack.jsInterface.activity.jumpType(model.list.get(0));
    }

    @Override
    public void handlerError(MyTask mytask) {
        DialogManager.getInstance().showPromotionsExpried(callBack.jsInterface.mContext, new ReloadCallBack(this))
                .setOnDismissListener(new CheckDismissListener(this));
    }
}
