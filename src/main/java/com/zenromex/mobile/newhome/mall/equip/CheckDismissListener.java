/*
 * On dismissal of the expired-promotion dialog, resumes playback on the detail activity, reached
 * through the check and promotion callbacks, unless sendModel reports a pause.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.DialogInterface;

class CheckDismissListener implements DialogInterface.OnDismissListener {
    final CheckPromotionCallBack checkCallBack;

    CheckDismissListener(CheckPromotionCallBack c) {
        checkCallBack = c;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!checkCallBack.callBack.jsInterface.activity.sendModel.isPause()) {
            checkCallBack.callBack.jsInterface.activity.startPlay();
        }
    }
}
