/*
 * Adapts the callback-object API of BaseRequestModel to Kotlin lambdas. Each of post, get,
 * getNoDialog and postNoDialog first registers the lambda through setCall and only then starts the
 * request, so the callback is in place before the call goes out. On success the lambda gets the
 * model cast to T and a null task; on error it gets a null result and the failing MyTask, after
 * the base error handling has run.
 */
package com.zenromex.mobile.kotlin.model.request

import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.model.BaseRequestModel
import com.zenromex.mobile.util.Common

open class KBaseRequestModel : BaseRequestModel() {

    var fildcall: (String?) -> Unit = fun(errMsg: String?) {
        if (errMsg != null) {
            Common.log1(errMsg)
        }
    }


    private fun <T> setCall(call: (T, MyTask?) -> Unit): KBaseRequestModel {

        super.setCallBack1(object : EasyCallBack<Any?>() {
            override fun handle(model: Any?) {
                val m: T = model as T
                call(m, null)
            }

            override fun handlerError(mTask: MyTask?) {
                super.handlerError(mTask)
                call(null as T, mTask)
            }
        })
        return this
    }

    fun <T> post(call: (T, MyTask?) -> Unit): KBaseRequestModel {

        setCall<T>(call)
        post()

        return this
    }

    fun <T> get(call: (T, MyTask?) -> Unit): KBaseRequestModel {

        setCall<T>(call)
        get()
        return this
    }

    fun <T> getNoDialog(call: (T, MyTask?) -> Unit): KBaseRequestModel {

        setCall<T>(call)
        getNoDialog()
        return this
    }

    fun <T> postNoDialog(call: (T, MyTask?) -> Unit): KBaseRequestModel {

        setCall<T>(call)
        postNoDialog()

        return this
    }

}
