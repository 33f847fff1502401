/*
 * Dismiss listener for the promotion dialog shown for a single promotion; it restarts playback on
 * the detail activity unless sendModel reports a pause.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.DialogInterface;

class ResumePlayOnDismiss implements DialogInterface.OnDismissListener {
    final PromotionCallBack callBack;

    ResumePlayOnDismiss(PromotionCallBack c) {
        callBack = c;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!callBack.jsInterface.activity.sendModel.isPause()) {
            callBack.jsInterface.activity.startPlay();
        }
    }
}
