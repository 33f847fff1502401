package com.zenromex.mobile.kotlin.net

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.model.BaseRequestModel
import com.zenromex.mobile.util.Common

open class RequestBaseModelKL : BaseRequestModel() {

    /**
     * Default error handler; it only logs the task.
     */
    var errCall: (mTask: MyTask?) -> Unit = fun(mTask) {
        Common.log1("mTask=" + mTask.toString())
    }


    /**
     * Parameters are reset on every URL change, so key values must be added after setUrl.
     */
    override fun setUrl(url: String?): BaseRequestModel {
        resetMap()
        return super.setUrl(url)
    }

    /**
     * callErr defaults to errCall as it is when setCall runs, so reassign errCall before calling.
     * It takes a non-null task, so lambdas typed (MyTask) -> Unit and (MyTask?) -> Unit both fit.
     */
    fun <T : BaseModel?> setCall(call: (T) -> Unit, callErr: (mTask: MyTask) -> Unit = errCall): RequestBaseModelKL {

        super.setCallBack1(object : EasyCallBack<BaseModel>() {
            override fun handle(model: BaseModel) {
                call(model as T)
            }

            override fun handlerError(mTask: MyTask?) {
                // Base error handling runs before the caller's error lambda.
                super.handlerError(mTask)
                callErr(mTask ?: MyTask())
            }
        })

        return this
    }

    fun mapToString() {
        Common.log1("map=" + map.toString())
    }


    fun errorCall(call: (mTask: MyTask) -> Unit) {
    }

}
