/*
 * Sends POST requests for list data on a user's home page, and each reply is parsed into a fresh
 * RecommendHeaderModel. Each public method sets the URL and result model, adds its form fields,
 * registers the success and error callbacks, and then posts. The dynamic, topic and video lists
 * share one endpoint and differ only in the "type" field.
 */
package com.zenromex.mobile.mine.model.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.util.C

/**
 * 动态话题
 * */
class DynamicTopicRequestModel : RequestBaseModelKL() {

    /**
     * Points this request at the shared list endpoint and gives it a new result model. Every
     * request therefore parses into its own object.
     */
    private fun init() {
        setUrl(C.USER_HOME_PAGE_DYNAMIC_TOPIC_LIST)
        resultModel = RecommendHeaderModel()
    }

    /**
     * 请求动态列表
     * */
    fun getDynamicList(page: String, userId: String, call: (RecommendHeaderModel) -> Unit, err: (MyTask) -> Unit) {
        init() // 每次请求都需要执行init
        addKeyValues("owner_id", userId )
        addKeyValues("page", page)
        addKeyValues("type", "dynamic")
        // The callbacks are registered before post(), so they are in place when the reply comes
        // back.
        setCall(call, err)
        post()
    }

    /**
     * 请求话题列表
     * */
    fun getTopicList(page: String, userId: String, call: (RecommendHeaderModel) -> Unit, err: (MyTask) -> Unit) {
        init() // 每次请求都需要执行init
        addKeyValues("owner_id", userId )
        addKeyValues("page", page)
        addKeyValues("type", "topic")
        setCall(call, err)
        post()
    }
    /**
     * 获取经历列表和热门动态
     * */
    fun getExperienceListAndHotDynamic(owner_id: String,card_id: String,call: (RecommendHeaderModel) -> Unit, err: (MyTask) -> Unit) {
        // Does not call init(). It sets its own endpoint and result model, and sends owner_id and
        // card_id with no page or type field.
        setUrl(C.GETEXPERIENCE_LIST_AND_HOTDYNAMIC)
        resultModel = RecommendHeaderModel()
        addKeyValues("owner_id", owner_id )
        addKeyValues("card_id", card_id)
        setCall(call, err)
        post()
    }
    /**
     * 获取视频列表
     * */
    fun getVideoList(page: String, userId: String, call: (RecommendHeaderModel) -> Unit, err: (MyTask) -> Unit) {
        init() // 每次请求都需要执行init
        addKeyValues("owner_id", userId )
        addKeyValues("page", page)
        addKeyValues("type", "video")
        setCall(call, err)
        post()
    }
}
