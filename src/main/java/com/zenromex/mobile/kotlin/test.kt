/*
 * Shows Kotlin forms side by side: a member function, a companion with a function and field, a
 * lazily made singleton, and an object that changes the companion's str.
 */
package com.zenromex.mobile.kotlin

import com.zenromex.mobile.club.model.BaseModel

class test {

    // 函数
    fun myTest(): BaseModel {
        // With no arguments this resolves to the imported BaseModel constructor, not the private
        // function, which needs a lambda.
        return BaseModel()
    }
    // 传函数
    private fun BaseModel(function: () -> Unit): BaseModel {
            Util.tUtil()
            MyUtil.get()
            return BaseModel(function)
    }

    // 静态方法
    companion object {
        fun mTest() {

        }

        var str: String = "111"
    }

    // 单例
    class MyUtil {
        companion object {
           private var _instance: MyUtil? = null

            var instance: MyUtil?
                get() {
                    // The instance is made on the first read and kept for later reads.
                    if (_instance == null) {
                        _instance = MyUtil()
                    }
                    return _instance
                }
                set(value) {
                    _instance = value
                }

            fun get(): MyUtil {
                return instance!!
            }
        }
    }

    // object
    object Util {
        fun tUtil() {
            str = "2"
            mTest()
        }
    }
}
