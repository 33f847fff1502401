/*
 * Follows the same steps as VipInfoWelfareListener: after a passing Common.isLogin check it
 * records "welfare" as the statistics position, then opens the welfare center.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.comefrom.Statistics

class VipInfoWelfareListener2(val callBack: VipInfoCallBack) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!Common.isLogin(callBack.fragment.activity)) {
            return
        }

        Statistics.setStatisticsEntityPosition("welfare")
        ActivityUtil.goWelfareCenter(callBack.fragment.context)
    }

}
