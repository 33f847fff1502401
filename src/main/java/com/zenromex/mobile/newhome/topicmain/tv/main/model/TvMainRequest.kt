/*
 * Sends two TV main-page requests through the inherited builder: each sets a URL constant, an
 * optional page value and an empty result model, registers both callbacks, then posts last.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.util.C

class TvMainRequest : RequestBaseModelKL() {

    fun getRecommendList(page: Int, call: ((TvMainPageRecommendListModel?) -> Unit), err: ((MyTask?) -> Unit)) {
        setUrl(C.TV_MAIN_RECOMMEND_LIST)
        // The page number is sent as given, with no range check here.
        addKeyValues("page", page)
        setResultModel(TvMainPageRecommendListModel())
        setCall(call, err)
        post()
    }

    fun getTvFragmentTabs(call: ((TabModelBase?) -> Unit), err: ((MyTask?) -> Unit)) {
        setUrl(C.TV_FRAGMENT_TABS)
        setResultModel(TabModelBase())
        setCall(call, err)
        post()
    }
}
