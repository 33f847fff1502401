/*
 * Repeats the four verification requests of CommonRequest as top-level functions, with the same
 * endpoints, form fields and callback routing. Callers reach them by package import, not through
 * the object. Each unqualified failure here resolves to the top-level no-op val, not to the object
 * member.
 */
package com.zenromex.mobile.kotlin.util

import android.app.Activity
import android.content.Context
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.UserHasPhone
import com.zenromex.mobile.kotlin.defaultFailure
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

/**
 * Empty lambda used as the default f of userIsBindPhone and as the null-reply branch of each
 * request. It calls nothing.
 */
val failure: () -> Unit = {}

// type 为 2 时弹出认证窗口，否则直接回调 success
 fun userIsBindPhone(context: Context, success: () -> Unit,
                    f: () -> Unit = failure) {
    // A non-Activity Context throws on this cast. Without a login, the request is skipped and no
    // callback is called.
    if (!Common.isLogin(context as Activity)) return
    RequestManager.requestPost<UserHasPhone?>(
            C.CHECK_HAS_PHONE,
            null,
            UserHasPhone(),
            success = {
                if (it != null) {
                    // Type 2 opens the dialog with success and f; other types call success
                    // directly. Request errors call f.
                    if(it.type == 2){
                        nameVerficationDialog(context,success,f).show()
                    } else success()
                } else failure()
            },
            error = { f() }
    )
}

/**
 * A non-null reply reaches success. A null reply runs the no-op failure. Errors go to function,
 * which defaults to defaultFailure.
 */
fun sendVerficationCode(
        mobile: String,
        success: (BaseModel) -> Unit,
        function: (MyTask?) -> Unit = defaultFailure
) {
    RequestManager.requestPost<BaseModel?>(
            C.SEND_CODE,
            hashMapOf("mobile" to mobile),
            BaseModel(),
            success = {
                if (it != null) {
                    success(it)
                } else {
                    failure()
                }
            },
            error = function
    )
}

 /**
  * Posts mobile and code together to C.REAL_NAME, routed like sendVerficationCode.
  */
 fun nameVerfication(mobile: String,code: String,
                    success: (BaseModel) -> Unit,
                    function: (MyTask?) -> Unit = defaultFailure
) {
    RequestManager.requestPost<BaseModel?>(
            C.REAL_NAME,
            hashMapOf("mobile" to mobile,"code" to code),
            BaseModel(),
            success = {
                if (it != null) {
                    success(it)
                } else {
                    failure()
                }
            },
            error = function
    )
}

 /**
  * Adds a fixed type value next to the mobile number for C.GET_AUTHCODE, with the same callback
  * routing.
  */
 fun realNameSendVerficationCode(mobileStr: String,
                                success: (BaseModel) -> Unit,
                                function: (MyTask?) -> Unit = defaultFailure
) {
    RequestManager.requestPost<BaseModel?>(
            C.GET_AUTHCODE,
            hashMapOf("mobile" to mobileStr, "type" to "wxmall_user_identy"),
            BaseModel(),
            success = {
                if (it != null) {
                    success(it)
                } else {
                    failure()
                }
            },
            error = function
    )
}
