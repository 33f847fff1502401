/*
 * Declares a singleton function object that accepts a possibly null MyTask and does nothing with
 * it.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import com.zenromex.mobile.engine.base.MyTask

object MineSetHistoryDataHandler : (MyTask?) -> Unit {
    override fun invoke(task: MyTask?) {

    }

}
