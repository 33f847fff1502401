/*
 * Shows two bottom menus that use different layouts but are wired the same way. The take_photo_btn
 * button closes the menu and then runs the caller's action. The open_alum_btn button only closes
 * it. Each call inflates a fresh view and dialog, and nothing is kept between calls.
 */
package com.zenromex.mobile.newhome.mall.equip.util

import android.content.Context
import android.view.View
import android.widget.Button

import com.zenromex.mobile.R
import com.zenromex.mobile.util.MyBottomDialog

object DialogMenuUtil {

    fun showMessageDialog(context: Context, call: (() -> Unit)) {
        val view = View.inflate(context, R.layout.ios_menu_message, null)
        val dialog = MyBottomDialog(context, true, view)
        val btnSave = view!!.findViewById<View>(R.id.take_photo_btn) as Button
        val btnCancle = view.findViewById<View>(R.id.open_alum_btn) as Button
        btnSave.setOnClickListener {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
            // The action runs after the dismiss check, so the menu is already closed when it
            // starts. It runs even if the dialog was no longer showing.
            call()
        }
        btnCancle.setOnClickListener {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    fun showMessageReSendDialog(context: Context, call: (() -> Unit)) {
        val view = View.inflate(context, R.layout.ios_menu_message_resend, null)
        val dialog = MyBottomDialog(context, true, view)
        val btnSave = view!!.findViewById<View>(R.id.take_photo_btn) as Button
        val btnCancle = view.findViewById<View>(R.id.open_alum_btn) as Button
        btnSave.setOnClickListener {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
            // Same order as in showMessageDialog: close first, then run the caller's action.
            call()
        }
        btnCancle.setOnClickListener {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
