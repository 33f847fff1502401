/*
 * Builds a dialog that shows the goods tax and the shipping tax, each prefixed with a yuan sign.
 * Its confirm button closes it, and the caller must show it.
 */
package com.zenromex.mobile.kotlin.util

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.zenromex.mobile.R

fun taxDialog(context:Context, goodsTaxPrice: String?, expressTaxPrice: String):Dialog {
    val dialog = Dialog(context, R.style.generic_dialog)
    // 填充对话框的布局
    dialog.setContentView(R.layout.dialog_tax_info)

    val confirmTv = dialog.findViewById<TextView>(R.id.confirmTv)
    val goodsTaxPriceTv = dialog.findViewById<TextView>(R.id.goodsTaxPriceTv)
    val expressTaxPriceTv = dialog.findViewById<TextView>(R.id.expressTaxPriceTv)

    goodsTaxPriceTv.text = "¥$goodsTaxPrice"
    expressTaxPriceTv.text = "¥$expressTaxPrice"

    confirmTv.setOnClickListener { dialog.dismiss() }


    var p = dialog.window?.attributes
    val d = dialog.window?.windowManager?.defaultDisplay; // 获取屏幕宽、高用
    if (p != null && d != null) {
        // Sets the width to 90% of the screen width; for example, 1080 px gives 972 px. If the
        // window or display is null, the width is left unchanged.
        p.width = (d.width * 0.90).toInt()
    }
    dialog.window?.attributes = p
    return dialog
}
