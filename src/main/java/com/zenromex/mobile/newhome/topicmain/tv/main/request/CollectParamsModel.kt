/*
 * Holds the values for a collect request. Each public method sets type to "0" for collect or "1"
 * for uncollect, and cate to "1", "2" or "3" for dynamic, topic or equip. The id always goes into
 * dynamic_id.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.request

import com.zenromex.mobile.util.Common

class CollectParamsModel() {
    var type:String = ""
    var cate:String = ""
    /**
     * This runs once, when the object is built, so the id is fixed from that moment.
     */
    var user_id = Common.getUserId()
    var program_id:String = ""
    var dynamic_id:String = ""

    private fun collect() {
        type = "0"
    }

    private fun unCollect() {
        type = "1"
    }

    fun collectDynamic(id:String?) {
        collect()
        cate = "1"
        // A null id becomes an empty string, which deleteCollect then leaves out of the request.
        dynamic_id = id ?: ""
    }

    fun unCollectDynamic(id:String?) {
        unCollect()
        cate = "1"
        dynamic_id = id ?: ""
    }

    fun collectTopic(id:String?) {
        collect()
        cate = "2"
        dynamic_id = id ?: ""
    }

    fun unCollectTopic(id:String?) {
        unCollect()
        cate = "2"
        dynamic_id = id ?: ""
    }

    fun collectEquip(id:String?) {
        collect()
        cate = "3"
        dynamic_id = id ?: ""
    }

    fun unCollectEquip(id:String?) {
        unCollect()
        cate = "3"
        dynamic_id = id ?: ""
    }
}
