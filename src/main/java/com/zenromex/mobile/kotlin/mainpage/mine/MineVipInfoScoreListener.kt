/*
 * Opens the score info screen on click, but only when Common.isLogin reports a logged-in user;
 * otherwise the click does nothing.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common

//积分信息
class MineVipInfoScoreListener(private val callback: MineVipInfoCallBack) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!Common.isLogin(callback.fragment.activity)) return
        ActivityUtil.goScoreInfo(callback.fragment.context)
    }
}
