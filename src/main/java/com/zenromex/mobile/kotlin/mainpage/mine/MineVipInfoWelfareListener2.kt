/*
 * Behaves exactly like MineVipInfoWelfareListener: when the user is logged in, it tags the
 * statistics position "welfare", then opens the welfare center; otherwise the click does nothing.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.comefrom.Statistics

//限时福利
class MineVipInfoWelfareListener2(private val callback: MineVipInfoCallBack): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!Common.isLogin(callback.fragment.activity)) return
        Statistics.setStatisticsEntityPosition("welfare")
        ActivityUtil.goWelfareCenter(callback.fragment.context)
    }
}
