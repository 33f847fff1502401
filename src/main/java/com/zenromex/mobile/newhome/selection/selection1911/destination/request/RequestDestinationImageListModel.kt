/*
 * Fetches a location's paged posts from one endpoint, which init sets once along with the result
 * model. Both methods send location_id, type and page, and differ only in the type value and in
 * whether a loading dialog is shown.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.util.C

class RequestDestinationImageListModel : RequestBaseModelKL() {

    init {
        url = C.LOCATION_DETAIL_DYNAMICSLIST
        resultModel = RecommendHeaderModel()
    }

    fun getImageList(locationId: String,
                        page: Int,
                        call: (RecommendHeaderModel) -> Unit,
                        errCall: (MyTask) -> Unit) {

        addKeyValues("location_id", locationId)
        addKeyValues("type", "2")
        addKeyValues("page", page)

        setCall(call, errCall)
        // Posts without a dialog, while getDynamicList uses the plain post.
        postNoDialog()
    }

    fun getDynamicList(locationId: String,
                       page: Int,
                       call: (RecommendHeaderModel) -> Unit,
                       errCall: (MyTask) -> Unit) {

        addKeyValues("location_id", locationId)
        addKeyValues("type", "1")
        addKeyValues("page", page)

        setCall(call, errCall)
        post()
    }
}
