package com.zenromex.mobile.kotlin.util

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.util.Common

/**
 * Asks a user with no bound phone for a mobile number and its SMS code (CommonRequest's
 * realNameSendVerficationCode and nameVerfication); success runs once the server takes them,
 * fail when the user cancels.
 */
fun nameVerficationDialog(context: Context, success: () -> Unit, fail: () -> Unit): Dialog {
    val dialog = Dialog(context, R.style.generic_dialog)
    dialog.setContentView(R.layout.dialog_name_verfication)
    val mobileEt = dialog.findViewById<EditText>(R.id.mobileEt)
    val codeEt = dialog.findViewById<EditText>(R.id.codeEt)

    dialog.findViewById<TextView>(R.id.sendCodeTv).setOnClickListener {
        if (!Common.isPhoneNum(context, mobileEt.text.toString())) return@setOnClickListener
        CommonRequest.realNameSendVerficationCode(mobileEt.text.toString(), { Common.toast("验证码已发送") })
    }
    dialog.findViewById<TextView>(R.id.confirmTv).setOnClickListener {
        CommonRequest.nameVerfication(mobileEt.text.toString(), codeEt.text.toString(), {
            dialog.dismiss()
            success()
        })
    }
    dialog.findViewById<TextView>(R.id.cancelTv).setOnClickListener {
        dialog.dismiss()
        fail()
    }
    return dialog
}
