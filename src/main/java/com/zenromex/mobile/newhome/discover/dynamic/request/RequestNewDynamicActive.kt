/*
 * Sets up topic-list parameters for C.FIND_PAGE_GETTOPICLIST, with DynamicActiveModel as the
 * result holder. These methods only register a callback and add key-values; none of them sends the
 * request, so the caller must trigger it afterwards.
 */
package com.zenromex.mobile.newhome.discover.dynamic.request

import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.kotlin.model.request.KBaseRequestModel
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel
import com.zenromex.mobile.util.C

class RequestNewDynamicActive: KBaseRequestModel() {
    init {
        url = C.FIND_PAGE_GETTOPICLIST

        resultModel = DynamicActiveModel()
    }

    fun getInfo(page: Int, searchText: String?, call: EasyCallBack<DynamicActiveModel>){

        setCallBack(call)

        addKeyValues("tag_id", "all_community")

        // title is added only when searchText is non-null; an empty string is still sent.
        searchText?.apply {
            addKeyValues("title", this)
        }

        addKeyValues("page", page)

    }

    /**
     * Adds the same parameters as getInfo but registers no callback.
     */
    fun getInfoSearchList(page: Int, searchText: String?){
        addKeyValues("tag_id", "all_community")

        searchText?.apply {
            addKeyValues("title", this)
        }

        addKeyValues("page", page)

    }

    /**
     * Asks for the hot_talk tag and sends no title.
     */
    fun getInfoHot(page: Int, call: EasyCallBack<DynamicActiveModel>){

        setCallBack(call)

        addKeyValues("tag_id", "hot_talk")

        addKeyValues("page", page)

    }
}
