package com.zenromex.mobile.kotlin.util

import android.app.Dialog
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.order.EquipOrderEnterActivity
import com.zenromex.mobile.util.Common

/** The SMS code that the last balance-payment dialog took; sent with the order as verify_code. */
private var code = ""

fun getCode(): String = code

/**
 * Balance payment asks for an SMS code sent to the user's mobile (CommonRequest.sendVerficationCode).
 * On confirm the code is kept for getCode() and the order goes on: created first when orderSN is
 * still empty, else paid.
 */
fun yuePayDialog(activity: EquipOrderEnterActivity, orderSN: String?, mobile: String?): Dialog {
    val dialog = Dialog(activity, R.style.generic_dialog)
    dialog.setContentView(R.layout.dialog_yue_pay)
    dialog.findViewById<TextView>(R.id.mobileTv).text = mobile
    val codeEt = dialog.findViewById<EditText>(R.id.codeEt)
    code = ""

    dialog.findViewById<TextView>(R.id.sendCodeTv).setOnClickListener {
        CommonRequest.sendVerficationCode(mobile ?: "", { Common.toast("验证码已发送") })
    }
    dialog.findViewById<TextView>(R.id.confirmTv).setOnClickListener {
        code = codeEt.text.toString()
        if (code.isEmpty()) {
            Common.toast("请输入验证码")
            return@setOnClickListener
        }
        if (TextUtils.isEmpty(orderSN)) activity.updataOrderInfo() else activity.goPayNow()
    }
    dialog.findViewById<TextView>(R.id.cancelTv).setOnClickListener { dialog.dismiss() }
    return dialog
}
