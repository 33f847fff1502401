/*
 * Fetches the screen ad by setting the endpoint, an empty ScreenAdModel to fill, and the
 * callbacks, then posting without a dialog.
 */
package com.zenromex.mobile.util

import com.zenromex.mobile.club.model.ScreenAdModel
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL

class ScreenAd : RequestBaseModelKL() {

    fun getAd(
        call: (ScreenAdModel?) -> Unit,
        err: (MyTask?) -> Unit
    ) {
        url = C.SCREEN_AD_URL
        resultModel = ScreenAdModel()
        setCall(call, err)
        postNoDialog()
    }
}
