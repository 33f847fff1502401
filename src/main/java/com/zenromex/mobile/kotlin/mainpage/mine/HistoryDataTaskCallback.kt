/*
 * Ignores any task result, null included, by doing nothing.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import com.zenromex.mobile.engine.base.MyTask

internal object HistoryDataTaskCallback : (MyTask?) -> Unit {
    // 请求结果无需处理
    override fun invoke(task: MyTask?) {
    }
}
