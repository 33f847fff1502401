/*
 * Listener contract the login observer calls on every registered listener at login and logout.
 */
package com.zenromex.mobile.kotlin.util

import android.app.Activity

interface LoginStatusIF {
    var activity:Activity?

    /**
     * 当登录成功时会调用
     * */
    fun isLogin(model: LoginStatusModel?)
    /**
     * 当注销时会调用
     * */
    fun isLogout(model: LoginStatusModel?)

}
