/*
 * Adapts two Kotlin lambdas to EasyCallBack: handle goes to success and handlerError goes to
 * failure. The one-argument constructor uses the defaultFailure lambda as the failure handler.
 */
package com.zenromex.mobile.kotlin

import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask

class KCallback<T>(
        val success: (T) -> Unit,
        val failure: (MyTask?) -> Unit)
    : EasyCallBack<T>() {

    constructor(success: (T) -> Unit) : this(success, defaultFailure)

    override fun handle(model: T) {
        success(model)
    }

    override fun handlerError(mTask: MyTask?) {
        failure(mTask)
    }
}
