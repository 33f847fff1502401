/*
 * Builds the requests behind the user's collections: list fetches for TV programs, equipment and
 * topics, recommend lists paged by number, an id-based delete and a post of collect parameters.
 * Each method sets a URL constant, adds key values and a fresh result model, registers the
 * callbacks, then posts. Only the three collection-list fetches call resetMap before adding
 * values.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.request

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.mall.model.CartListModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.main.model.CollectEquipModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

// 我的收藏
class RequestCollect : RequestBaseModelKL() {


    // 获取我的收藏节目列表
    fun getTvCollect(lastId: String, success: (TvDetailSeasonListModel) -> Unit, fail: (MyTask?) -> Unit) {
        resetMap()
        setUrl(C.TV_HOMEPAGE_GETMYCOLLECTIONS)
        // Collection lists page by lastId, while the recommend lists take a page number.
        addKeyValues("lastId", lastId)
        // flag is fixed at "0" here and in getEquipCollectList.
        addKeyValues("flag", "0")
        // These lists send the encrypted user id, while CollectParamsModel carries the value from
        // Common.getUserId.
        addKeyValues("user_id", Common.getUserIdEncrypt())
        setResultModel(TvDetailSeasonListModel())
        setCall(success, fail)
        post()
    }

    // 删除看过节目
    fun deleteTvCollectList(idStr: String, success: (BaseModel?) -> Unit, fail: (MyTask?) -> Unit) {
        setUrl(C.TV_HOMEPAGE_DELETETVBROWSE)
        addKeyValues("id", idStr)
        setResultModel(BaseModel())
        setCall(success, fail)
        post()
    }

    /**
     * Sends only the non-empty fields of params. For example, after collectTopic("9") it sends
     * cate "2", type "0", dynamic_id "9" and the user id if it is non-empty. program_id is left
     * out because no method of CollectParamsModel sets it.
     */
    fun deleteCollect(params: CollectParamsModel, call: (BaseModel?) -> Unit, err: (MyTask?) -> Unit){
        setUrl(C.TV_DETAIL_VIDEOCOLLECT)
        if (Common.notEmpty(params.cate)) {addKeyValues("cate", params.cate)}
        if (Common.notEmpty(params.type)) {addKeyValues("type", params.type)}
        if (Common.notEmpty(params.user_id)) {addKeyValues("user_id", params.user_id)}
        if (Common.notEmpty(params.dynamic_id)) {addKeyValues("dynamic_id", params.dynamic_id)}
        if (Common.notEmpty(params.program_id)) {addKeyValues("program_id", params.program_id)}
        setResultModel(BaseModel())
        setCall(call, err)
        post()
    }

    // 获取TV详情推荐列表
    fun getTvRecommendList(pageNo: Int, success: (TvDetailSeasonListModel) -> Unit, fail: (MyTask?) -> Unit) {
        setUrl(C.TV_DETAIL_RECOMMEND_LIST)
        setResultModel(TvDetailSeasonListModel())
        // place is fixed at "5" for this list.
        addKeyValues("place", "5")
        addKeyValues("page", pageNo)
        setCall(success, fail)
        post()
    }

    // 收藏的装备
    fun getEquipCollectList(lastId: String , call: (CollectEquipModel?) -> Unit, err: (MyTask?) -> Unit){
        resetMap()
        setUrl(C.COLLECT_EQUIP_LIST)
        addKeyValues("lastId", lastId)
        addKeyValues("flag", "0")
        addKeyValues("user_id", Common.getUserIdEncrypt())
        setResultModel(CollectEquipModel())
        setCall(call, err)
        post()
    }

    // 收藏的装备页面的推荐列表
    fun getEquipCollectRecommendList(page:Int, call: (CartListModel?) -> Unit, err: (MyTask?) -> Unit){
        setUrl(C.COLLECT_EQUIP_RECOMMEND_LIST)
        addKeyValues("page", page)
        setResultModel(CartListModel())
        setCall(call, err)
        post()
    }

    // 收藏的话题
    fun getTopicCollectList(lastId: String, type:Int,call: ((RecommendHeaderModel?) -> Unit), err: ((MyTask?) -> Unit)){
        resetMap()
        setUrl(C.COLLECT_TOPIC_LIST)
        // type goes through as the caller's Int, and unlike the other two collection lists no
        // user_id or flag is added.
        addKeyValues("type", type)
        addKeyValues("lastId", lastId)
        setResultModel(RecommendHeaderModel())
        setCall(call, err)
        post()
    }

    // 收藏话题的推荐列表
    fun getTopicCollectRecommendList(page:Int, call: (RecommendHeaderModel?) -> Unit, err: (MyTask?) -> Unit){
        setUrl(C.COLLECT_TOPIC_RECOMMEND_LIST)
        addKeyValues("page", page)
        // This uses the same RecommendHeaderModel as getTopicCollectList, so both callbacks
        // receive the same model type.
        setResultModel(RecommendHeaderModel())
        setCall(call, err)
        post()
    }
}
