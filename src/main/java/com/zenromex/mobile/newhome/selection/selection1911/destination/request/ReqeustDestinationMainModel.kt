/*
 * Builds and sends the three destination home page requests on one reusable instance. Each method
 * resets the shared parameter map, points url at its endpoint, installs a fresh result model for
 * parsing, adds its parameters, registers the callbacks and sends, then returns this for chaining.
 * Failures go to err, which defaults to the base class errCall.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationHeaderModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationHeaderMonthModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationMainMonthListModel
import com.zenromex.mobile.util.C

// 目的地主页
class ReqeustDestinationMainModel : RequestBaseModelKL() {

    // 头部数据
    fun getHeader(provinceId: String, call: (DestinationHeaderModel) -> Unit, err: (MyTask) -> Unit = errCall): ReqeustDestinationMainModel {
        // Clearing first keeps parameters from an earlier call on this instance, such as month and
        // page, out of this request.
        map.clear()
        url = C.DESTINATION_MAIN_HEADER
        resultModel = DestinationHeaderModel()
        addKeyValues("province_id", provinceId)

        setCall(call, err)
        post()
        return this
    }

    // 月份列表
    fun getHeaderMonth(call: (DestinationHeaderMonthModel) -> Unit, err: (MyTask) -> Unit = errCall): ReqeustDestinationMainModel {
        // Sends no parameters and uses GET, unlike the other two methods.
        map.clear()
        url = C.DESTINATION_MAIN_MONTH
        resultModel = DestinationHeaderMonthModel()
        setCall(call, err)
        get()
        return this
    }

    // 月份分类
    fun getMonthList(monthId: String, pageNo: Int, call: (DestinationMainMonthListModel) -> Unit, err: (MyTask) -> Unit = errCall): ReqeustDestinationMainModel {
        map.clear()
        url = C.DESTINATION_MAIN_MONTH_LIST
        addKeyValues("month", monthId)
        addKeyValues("page", pageNo)
        resultModel = DestinationMainMonthListModel()
        setCall(call, err)
        post()
        return this
    }
}
