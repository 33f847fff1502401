/*
 * Each method builds one circle request in the same order: set an endpoint from C, add its form
 * parameters, register an empty model of the expected response type with the success and error
 * callbacks, and call post() last. Adding and removing a circle use the same endpoint and differ
 * only in the type value.
 */
package com.zenromex.mobile.newhome.selection.selection1911.request

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.selection.selection1911.model.CirCleMainListModel
import com.zenromex.mobile.newhome.selection.selection1911.model.PublishCircleListModel
import com.zenromex.mobile.newhome.selection.selection1911.model.PublishCircleModel
import com.zenromex.mobile.util.C

class CircleRequest: RequestBaseModelKL() {
    /**
     * 圈子主列表
     * @page
     */
    fun getMainList(page: Int, call:(Json: CirCleMainListModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.CIRCLE_MAIN_LIST)
        // The page is passed as an Int, exactly as the caller gives it, with no bounds check here.
        addKeyValues("page", page)
        setResultModel(CirCleMainListModel())
        setCall(call, err)
        post()
    }

    /**
     * 添加圈子
     * @circle_id
     * @type
     */
    fun addCircle(id: String, call:(Json: BaseModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.CIRCLE_ADD_REMOVE)
        addKeyValues("circle_id", id)
        // A type of "0" selects the add action. removeCircle sends "1" to the same
        // CIRCLE_ADD_REMOVE endpoint, so swapping these values swaps the two actions.
        addKeyValues("type", "0")
        setResultModel(BaseModel())
        setCall(call, err)
        post()
    }

    /**
     * 移出圈子
     * @circle_id
     * @type
     */
    fun removeCircle(id: String, call:(Json: BaseModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.CIRCLE_ADD_REMOVE)
        addKeyValues("circle_id", id)
        addKeyValues("type", "1")
        setResultModel(BaseModel())
        setCall(call, err)
        post()
    }

    /**
     * 发布选择圈子
     * @circle_id
     */
    fun publishGetCircle(id: String, call:(Json: PublishCircleModel) -> Unit, err: (MyTask) -> Unit) {
        setUrl(C.PUBLISH_GET_CIRCLE_INFO)
        // The circle_id is forwarded unchanged and is the only parameter, so an empty id is still
        // sent as is.
        addKeyValues("circle_id", id)
        setResultModel(PublishCircleModel())
        setCall(call, err)
        post()
    }

    /**
     * 发布选择圈子列表
     */
    fun publishGetCircleList(call:(Json: PublishCircleListModel) -> Unit, err: (MyTask) -> Unit) {
        // No parameters are added, so this request carries only the URL, the result model and the
        // callbacks.
        setUrl(C.PUBLISH_GET_CIRCLE_LIST)
        setResultModel(PublishCircleListModel())
        setCall(call, err)
        post()
    }
}
