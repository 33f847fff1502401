/*
 * Issues the discovery, recommendation, talent, preference and close requests, each in the same
 * order: set an endpoint from C, add parameters, attach an empty instance of the response model
 * with the callbacks, then call post(). Several methods share an endpoint and differ only by a
 * type value or by the model they parse into. Both banner calls hit COMMUNITY_BANNER with type "1"
 * or "2", and the three talent list calls send identical parameters to COMMUNITY_TALENT_LIST.
 * Calls that identify the user attach the value from Common.getUserIdEncrypt(), read at the time
 * of the call.
 */
package com.zenromex.mobile.newhome.selection.selection1911.request

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection1911.model.CommunityTabsModel
import com.zenromex.mobile.newhome.selection.selection1911.model.IndexTopTagModel
import com.zenromex.mobile.newhome.selection.selection1911.model.LikeMainListModel
import com.zenromex.mobile.newhome.selection.selection1911.model.TalentHotListModel
import com.zenromex.mobile.newhome.selection.selection1911.model.TalentLiveListModel
import com.zenromex.mobile.newhome.selection.selection1911.model.TalentTagListModel
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DeviceInfo

class CommunityRequest: RequestBaseModelKL() {
    //发现主页推荐tag
    fun getMainTabs(call:(Json: IndexTopTagModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.FINDPAGE_GETINDEXTOPTAG)
        setResultModel(IndexTopTagModel())
        setCall(call, err)
        post()
    }
    //推荐tab
    fun getTabs(call:(Json: CommunityTabsModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.RECOMMEND_MAIN_TABS)
        setResultModel(CommunityTabsModel())
        setCall(call, err)
        post()
    }
    //列表banner
    fun getRecommendBanner(call:(Json: GetTopicListModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.COMMUNITY_BANNER)
        // A type of "1" selects the recommend banner. getTalentBanner sends "2" to the same
        // endpoint, and both parse into GetTopicListModel.
        addKeyValues("type", "1")
        setResultModel(GetTopicListModel())
        setCall(call, err)
        post()
    }

    //列表banner 达人
    fun getTalentBanner(call:(Json: GetTopicListModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.COMMUNITY_BANNER)
        addKeyValues("type", "2")
        setResultModel(GetTopicListModel())
        setCall(call, err)
        post()
    }

    //推荐列表
    fun getRecommendList(page: Int, type: String, tag_id: String, call:(Json: RecommendHeaderModel) -> Unit, err: (MyTask) -> Unit) {
        // The page, type and tag_id are forwarded unchanged from the caller, so the caller alone
        // decides which recommend list comes back. The page goes as an Int.
        setUrl(C.COMMUNITY_RECOMMEND_LIST)
        addKeyValues("page", page)
        addKeyValues("type", type)
        addKeyValues("tag_id", tag_id)
        setResultModel(RecommendHeaderModel())
        setCall(call, err)
        post()
    }

    //达人tab
    fun getTalentTabs(call:(Json: CommunityTabsModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.COMMUNITY_TALENT_TABS)
        setResultModel(CommunityTabsModel())
        setCall(call, err)
        post()
    }

    //热门列表
    fun getTalentHotList(page: Int, tagId: String, type: String, call:(Json: TalentHotListModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.COMMUNITY_TALENT_LIST)
        // The user id comes from Common.getUserIdEncrypt() on every call rather than being cached
        // in this object.
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("type", type)
        addKeyValues("tag_id", tagId)
        addKeyValues("page", page)
        // This model is the only difference from getTalenList and getTalentLiveList. All three
        // send the same URL and parameters, so the caller's type and tagId decide what the server
        // returns, and the method chosen decides which model parses it.
        setResultModel(TalentHotListModel())
        setCall(call, err)
        post()
    }


    //tab切换列表
    fun getTalenList(page: Int, tagId: String, type: String, call:(Json: TalentTagListModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.COMMUNITY_TALENT_LIST)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("type", type)
        addKeyValues("tag_id", tagId)
        addKeyValues("page", page)
        // The result type is TalentTagListModel, for the tab-switch list. The request itself
        // matches getTalentHotList.
        setResultModel(TalentTagListModel())
        setCall(call, err)
        post()
    }

    //直播列表
    fun getTalentLiveList(page: Int, tagId: String, type: String, call:(Json: TalentLiveListModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.COMMUNITY_TALENT_LIST)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("type", type)
        addKeyValues("tag_id", tagId)
        addKeyValues("page", page)
        setResultModel(TalentLiveListModel())
        setCall(call, err)
        post()
    }

    //推荐喜好主界面列表
    fun getLikeMainList(call:(Json: LikeMainListModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.LIKE_MAIN_VIEW_LIST)
        setResultModel(LikeMainListModel())
        setCall(call, err)
        post()
    }

    //提交喜好列表
    fun submitLikeInfo(tag_id: String, call:(Json: BaseModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.SUBMIT_LIKE_INFO)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("tag_id", tag_id)
        // The device IMEI is sent alongside the user id and the chosen tag_id.
        addKeyValues("imei", DeviceInfo.IMEI)
        setResultModel(BaseModel())
        setCall(call, err)
        post()
    }

    //关闭探索
    fun closeTanSuo(call:(Json: BaseModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.CLOSE_TANSUO)
        // The type is always "1"; the method takes no input besides its callbacks.
        addKeyValues("type", "1")
        setResultModel(BaseModel())
        setCall(call, err)
        post()
    }
}
