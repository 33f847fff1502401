/*
 * Keeps one shared, lazily created observer that holds an ordered list of login listeners and
 * broadcasts login and logout events to them. Listeners join through addObservable, which ignores
 * one already present, and leave through removeObservalbe. loginHandler and logoutHandler then
 * call isLogin or isLogout on each listener in the order they were added, passing the same model
 * to all. The list is the only state, and every caller of get() shares it.
 */
package com.zenromex.mobile.kotlin.util

import android.os.Build

/**
 * 登录模块管理
 *
 * 需要在登录成功和登录注销业务逻辑中调用。 当登录成功时请调用 loginHandler()
 * 当登录注销时调用 logoutHandler()
 * */

class LoginStatusObserver {

    companion object {
        private var instance: LoginStatusObserver? = null

        /**
         * Creates the instance on first access and returns that same one afterwards, so the
         * assertion in get() does not meet null.
         */
        private val it: LoginStatusObserver?
            get() {

                if (instance == null) {
                    instance = LoginStatusObserver()
                }

                return instance
            }

        fun get():LoginStatusObserver{
            return it!!
        }
    }

    private var list:MutableList<LoginStatusIF> ?= ArrayList()

    private fun init(){
        // Rebuilds the list if it has been set to null, so that adding or removing always has a
        // list to work on.
        if (list == null) list = ArrayList()
    }

    fun addObservable(loginStatusIF:LoginStatusIF){
        init()
        list ?.let {
            if (it.contains(loginStatusIF)) return
            it.add(loginStatusIF)
        }
    }

    fun removeObservalbe(loginStatusIF: LoginStatusIF){
        init()
        list ?.let {
            if (!it.contains(loginStatusIF)) return
            it.remove(loginStatusIF)
        }
    }

    fun clean(){
        list ?.clear()
    }

    /**
     * A null model is passed through to every listener unchanged; with no listeners nothing
     * happens.
     */
    fun loginHandler(model:LoginStatusModel?){
        list ?.let {
            for (lsif in it){
                lsif.isLogin( model)
            }
        }
    }
    fun logoutHandler(model:LoginStatusModel?){
        list ?.let {
            for (lsif in it){
                lsif.isLogout( model)
            }
        }
    }

    private fun cleanInvalid(){
        list?.let {
            val iterator: MutableIterator<LoginStatusIF> = it.iterator()
            while (iterator.hasNext()) {
                val loginIF: LoginStatusIF = iterator.next()
                if (loginIF.activity == null) {
                    iterator.remove()
                } else {
                    if (Build.VERSION.SDK_INT >= 17 && loginIF.activity!!.isDestroyed) {
                        iterator.remove()
                    }
                }
            }

        }




    }
}
