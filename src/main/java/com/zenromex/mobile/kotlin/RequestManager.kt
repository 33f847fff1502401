/*
 * Sends every request from Kotlin code through the shared MaxRequestManager singleton. Each public
 * method wraps its success and error lambdas in a KCallback. It then calls the private requset
 * with a mode code (0 post, 1 get, 2 image) and a flag for whether to show a dialog. Get variants
 * send no parameter map, and the NoDialog variants pass false for the dialog flag.
 */
package com.zenromex.mobile.kotlin

import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.util.MaxRequestManager

object RequestManager {

    // requestState: 0 = post, 1 = get, 2 = image
    private fun requset(
        url: String,
        map: Map<String, Any>?,
        resultModel: Any?,
        callBack: CallBack,
        requestState: Int,
        errorCallback: Boolean,
        showDialog: Boolean,
    ) {
        // Every public method ends here, and the arguments pass unchanged to the singleton, so the
        // mode codes in the comment above reach it as they are.
        MaxRequestManager.getInstance().requset(url, map, resultModel, callBack, requestState, errorCallback, showDialog)
    }

    fun <T> requestGet(
        url: String,
        resultModel: Any? = null,
        success: (T) -> Unit,
        error: (MyTask?) -> Unit = defaultFailure
    ) {
        // The untyped result is cast to T inside the lambda, so T is not checked when the method
        // is called. Here errorCallback and showDialog are both true.
        requset(url, null, resultModel,
            KCallback<Any?>({ success(it as T) }, { error(it) }),
            1, true, true)
    }

    fun <T> requestPost(
        url: String,
        map: Map<String, Any>? = null,
        resultModel: Any? = null,
        success: (T) -> Unit,
        error: (MyTask?) -> Unit = defaultFailure
    ) {
        requset(url, map, resultModel,
            KCallback<Any?>({ success(it as T) }, { error(it) }),
            0, true, true)
    }

    fun <T> requestGetNoDialog(
        url: String,
        resultModel: Any? = null,
        success: (T) -> Unit,
        error: (MyTask?) -> Unit = defaultFailure
    ) {
        // Same call as requestGet, but showDialog is false.
        requset(url, null, resultModel,
            KCallback<Any?>({ success(it as T) }, { error(it) }),
            1, true, false)
    }

    fun <T> requestPostNoDialog(
        url: String,
        map: Map<String, Any>? = null,
        resultModel: Any? = null,
        success: (T) -> Unit,
        error: (MyTask?) -> Unit = defaultFailure
    ) {
        requset(url, map, resultModel,
            KCallback<Any?>({ success(it as T) }, { error(it) }),
            0, true, false)
    }

    fun <T> requestImage(
        url: String,
        map: Map<String, Any>? = null,
        resultModel: Any? = null,
        success: (T) -> Unit,
        error: (MyTask?) -> Unit = defaultFailure
    ) {
        // Uses mode 2 and passes the map through with showDialog true; requestImageWithNoDialog
        // below differs only by passing false.
        requset(url, map, resultModel,
            KCallback<Any?>({ success(it as T) }, { error(it) }),
            2, true, true)
    }

    fun <T> requestImageWithNoDialog(
        url: String,
        map: Map<String, Any>? = null,
        resultModel: Any? = null,
        success: (T) -> Unit,
        error: (MyTask?) -> Unit = defaultFailure
    ) {
        requset(url, map, resultModel,
            KCallback<Any?>({ success(it as T) }, { error(it) }),
            2, true, false)
    }

    fun <T> requestGetNoModel(
        url: String,
        resultModel: Any? = null,
        success: (T) -> Unit,
        error: (MyTask?) -> Unit
    ) {
        // Sends the same arguments as requestGet; the only difference is that error has no
        // default, so callers must supply it.
        requset(url, null, resultModel,
            KCallback<Any?>({ success(it as T) }, { error(it) }),
            1, true, true)
    }
}
