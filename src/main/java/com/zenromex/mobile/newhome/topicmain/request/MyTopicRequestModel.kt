/*
 * Builds POST requests for two topic lists, each sending page and type and delivering the parsed
 * DynamicActiveModel to call, or the failed MyTask to err. Each method sets url, resultModel, the
 * parameters and the callbacks before it calls post().
 */
package com.zenromex.mobile.newhome.topicmain.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel
import com.zenromex.mobile.util.C

class MyTopicRequestModel : RequestBaseModelKL() {

    fun getInfo(page: Int, type: Int, call: (info: DynamicActiveModel) -> Unit, err: (myTask: MyTask) -> Unit) {
        url = C.TOPIC_MY_TOPIC

        resultModel = DynamicActiveModel()

        addKeyValues("page", page)

        addKeyValues("type", type)

        // The type argument matches both resultModel and the parameter type of call.
        setCall<DynamicActiveModel>(call, err)

        post()
    }

    fun getInfoRecommend(page: Int, type: Int, call: (info: DynamicActiveModel) -> Unit, err: (myTask: MyTask) -> Unit) {
        url = C.TOPIC_MY_RECOMMEND_LIST

        resultModel = DynamicActiveModel()

        addKeyValues("page", page)

        addKeyValues("type", type)

        setCall<DynamicActiveModel>(call, err)

        post()
    }

}
