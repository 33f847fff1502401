/*
 * Builds and sends the TV detail screen's requests through the RequestBaseModelKL base. Each
 * method sets the url and a fresh result model to parse into, adds form key-values, registers
 * callbacks, then posts. Detail, season and recommendation calls send both program_id and
 * dynamic_id. Recommendation lists send place 1 for the first load, and place 2 with a page number
 * for more. Join and cancel share one endpoint and differ only by type. The seek update and
 * equipment paging post without a loading dialog.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvEquipListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvInfoModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvJoinModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvRecommendModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeekUpdataModel
import com.zenromex.mobile.util.C

/**
 * Each method writes url and resultModel on this instance before posting, so calling a second
 * method on the same instance replaces them.
 */
class TvRequest : RequestBaseModelKL() {


    /**
     * Both ids are non-null Strings, so callers must resolve them before asking for details.
     */
    fun getTvDetailInfo(programId: String, dynamicId: String, call: (TvInfoModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.TV_DETAIL_INFO
        resultModel = TvInfoModel()
        addKeyValues("dynamic_id", dynamicId)
        addKeyValues("program_id", programId)
        // Registers both callbacks; the join, cancel and seek calls register only the success
        // callback.
        setCall(call,  err)
        post()
    }

    //参加撤销参加 type 0参加 1撤销参加
    fun tvJoin(programId: String, call: (TvJoinModel) -> Unit) {
        url = C.TV_JOIN_CANCEL_JOIN
        addKeyValues("program_id", programId)
        addKeyValues("type", "0")
        resultModel = TvJoinModel()
        setCall(call)
        post()
    }
    fun tvCancelJoin(programId: String, call: (TvJoinModel) -> Unit) {
        url = C.TV_JOIN_CANCEL_JOIN
        addKeyValues("program_id", programId)
        addKeyValues("type", "1")
        resultModel = TvJoinModel()
        setCall(call)
        post()
    }

    //直播季列表
    fun getTvInfoSeasonList(programId: String,dynamicId: String, call: (TvSeasonListModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.TV_SEASON_LIST
        resultModel = TvSeasonListModel()
        addKeyValues("dynamic_id", dynamicId)
        addKeyValues("program_id", programId)
        setCall(call,  err)
        post()
    }

    //直播推荐列表
    fun getTvDetailRecommendList(programId: String,dynamicId: String, call: (TvRecommendModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.TV_DETAIL_RECOMMEND_LIST
        resultModel = TvRecommendModel()
        addKeyValues("dynamic_id", dynamicId)
        addKeyValues("program_id", programId)
        // The first load sends place 1 and no page; the More variant below sends place 2 plus
        // page.
        addKeyValues("place", "1")
        setCall(call,  err)
        post()
    }
    fun getTvDetailRecommendListMore(page: Int, programId: String,dynamicId: String, call: (TvRecommendModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.TV_DETAIL_RECOMMEND_LIST
        resultModel = TvRecommendModel()
        addKeyValues("dynamic_id", dynamicId)
        addKeyValues("program_id", programId)
        addKeyValues("place", "2")
        // page goes in as an Int, while every other value in this class is a String.
        addKeyValues("page", page)
        setCall(call,  err)
        post()
    }


    //直播推荐季列表
    fun getTvDetailRecommendSeasonList(programId: String,dynamicId: String, call: (TvDetailSeasonListModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.TV_DETAIL_RECOMMEND_SEASON_LIST
        resultModel = TvDetailSeasonListModel()
        addKeyValues("dynamic_id", dynamicId)
        addKeyValues("program_id", programId)
        // Same place rule as the recommendation list: 1 here with no page, 2 with a page in the
        // More variant.
        addKeyValues("place", "1")
        setCall(call,  err)
        post()
    }
    fun getTvDetailRecommendSeasonListMore(page: Int, programId: String,dynamicId: String, call: (TvDetailSeasonListModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.TV_DETAIL_RECOMMEND_SEASON_LIST
        resultModel = TvDetailSeasonListModel()
        addKeyValues("dynamic_id", dynamicId)
        addKeyValues("program_id", programId)
        addKeyValues("place", "2")
        addKeyValues("page", page)
        setCall(call,  err)
        post()
    }



    //更新视频播放进度 静默加载不需要加载框
    fun updataVideoSeek(browse_id:String, timelong:String, call: (TvSeekUpdataModel) -> Unit) {
        url = C.TV_UPDATA_SEEK
        resultModel = TvSeekUpdataModel()
        addKeyValues("browse_id", browse_id)
        addKeyValues("timelong",timelong)
        setCall(call)
        postNoDialog()
    }

    //器材列表加载更多 静默加载不需要加载框
    fun getEquipMore(page: Int, dynamics_code: String, call: (TvEquipListModel) -> Unit, err: (MyTask) -> Unit) {
        url = C.TV_EQUIP_LIST_MORE
        addKeyValues("dynamic_id", dynamics_code)
        addKeyValues("page", page)
        resultModel = TvEquipListModel()
        setCall(call, err)
        postNoDialog()
    }

}
