package com.zenromex.mobile.kotlin

import com.zenromex.mobile.engine.base.MyTask

// Ignores request failures
val defaultFailure: (MyTask?)->Unit = {
}
