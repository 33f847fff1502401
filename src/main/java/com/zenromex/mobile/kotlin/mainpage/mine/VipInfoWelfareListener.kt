/*
 * Click listener for the welfare center: when Common.isLogin passes, it records "welfare" as the
 * statistics entity position, then opens the center with the callback fragment's context.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.comefrom.Statistics

class VipInfoWelfareListener(val callBack: VipInfoCallBack) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!Common.isLogin(callBack.fragment.activity)) {
            return
        }
        Statistics.setStatisticsEntityPosition("welfare")
        ActivityUtil.goWelfareCenter(callBack.fragment.context)
    }
}
