/*
 * Opens a WeChat mini program using the wxapp id and redirect path from the model's userScore.
 * There is no login check, and a null userScore passes both values as null.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.newhome.model.MineVipInfoModel
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

//打开微信小程序
class MineVipInfoWxListener(private val callback: MineVipInfoCallBack, private val model: MineVipInfoModel): View.OnClickListener {
    override fun onClick(v: View?) {
        WXProgramOpenUtil().openWXProgram(
            callback.fragment.context,
            model.userScore?.wxapp_id,
            model.userScore?.redirect_path
        )
    }
}
