/*
 * A singleton that posts a hot-word request with the type's enum name. On success it replaces the
 * task's result with the model's searchWords before passing the task on, and errors are passed on
 * unchanged. The lambda overload wraps the function in a CallBack that overrides only handler, so
 * its errors go to CallBack's own handlerError.
 */
package com.zenromex.mobile.search.util

import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.search.model.SearchBarHotWordsModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.MyRequestManager

/**
 * Search requests: the hot word shown in a search bar, handed to the callback as the task's result.
 */
class RequestManager private constructor() {

    enum class SearchType { equip, topic, tv, destination, line, user }

    fun getSearchBarHotWords(type: SearchType, callBack: CallBack) {
        val map = HashMap<String, Any>()
        // The constant's name as written, e.g. "equip".
        map["type"] = type.name
        MyRequestManager.getInstance().requestPostNoDialog(C.SEARCHWORDS_HOTSEARCHING, map, SearchBarHotWordsModel(), object : CallBack() {
            override fun handler(task: MyTask) {
                val model = task.resultModel as? SearchBarHotWordsModel
                // An empty string when the cast fails or searchWords is null, so the caller gets a
                // non-null result on this path.
                task.result = model?.searchWords ?: ""
                callBack.handler(task)
            }

            override fun handlerError(task: MyTask) {
                callBack.handlerError(task)
            }
        })
    }

    fun getSearchBarHotWords(type: SearchType, handler: (MyTask) -> Unit) {
        getSearchBarHotWords(type, object : CallBack() {
            override fun handler(task: MyTask) = handler(task)
        })
    }

    companion object {
        /**
         * Created eagerly when the companion is initialised, and shared by every caller.
         */
        private val instance = RequestManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
