/*
 * On click, when the user is logged in, this sets the statistics entry position to "welfare" and
 * then opens the welfare center. The tag is always set before navigation starts.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.comefrom.Statistics

//热销热点
class MineVipInfoWelfareListener(private val callback: MineVipInfoCallBack): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!Common.isLogin(callback.fragment.activity)) return
        Statistics.setStatisticsEntityPosition("welfare")
        ActivityUtil.goWelfareCenter(callback.fragment.context)
    }
}
