/*
 * Click listener that calls WXProgramOpenUtil.openWXProgram with the userScore wxapp_id and
 * redirect_path; a null userScore passes null for both.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.newhome.model.MineVipInfoModel
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

internal class VipInfoWxOpenListener(private val callBack: VipInfoCallBack, private val model: MineVipInfoModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        WXProgramOpenUtil().openWXProgram(callBack.fragment.context, model.userScore?.wxapp_id, model.userScore?.redirect_path)
    }

}
