/*
 * Click listener that opens the score info screen with the callback fragment's context, and does
 * nothing when Common.isLogin fails.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common

class VipInfoScoreListener(val callBack: VipInfoCallBack) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!Common.isLogin(callBack.fragment.activity)) {
            return
        }
        ActivityUtil.goScoreInfo(callBack.fragment.context)
    }

}
