/*
 * Builds two dialogs and returns them to the caller. The first is a full-width tax notice pinned
 * to the bottom, with scrollable text. The second is a coupon dialog showing an image and a wxCode
 * that can be copied. Both store their new dialog in the shared field before showing it.
 */
package com.zenromex.mobile.newhome.mall.equip.util

import android.app.Activity
import android.app.Dialog
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.cart.model.CartCouponModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

object DialogUtil {

    /**
     * One field shared by both dialogs, and each show replaces it. Click handlers capture their
     * own dialog, so they dismiss the dialog they belong to.
     */
    private var dialog: Dialog? = null

    fun showTaxReadme(activity: Activity, info: String) : Dialog {
        val view = View.inflate(activity, R.layout.equip_tax_readme, null)
        val tvReadme = view.findViewById<TextView>(R.id.tv)
        val sure = view.findViewById<TextView>(R.id.sure)

        // ScrollingMovementMethod lets long info text scroll inside the TextView instead of being
        // cut off.
        tvReadme.movementMethod = ScrollingMovementMethod.getInstance()
        tvReadme.text = info

        val taxDialog = Dialog(activity, R.style.MyDialogStyle)
        dialog = taxDialog
        dialog?.setContentView(view, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))
        val mWindow = dialog?.window
        // The window attributes are read, changed and written back. Setting the width to the
        // display's x size and gravity to BOTTOM makes the dialog span the screen along its lower
        // edge.
        val params = mWindow!!.attributes
        params.width = Common.getDisplay(activity).x
        params.gravity = Gravity.BOTTOM
        dialog?.window!!.attributes = params
        dialog?.setCanceledOnTouchOutside(true)

        view.findViewById<View>(R.id.cancle_img).setOnClickListener {
            taxDialog.dismiss()
        }
        sure.setOnClickListener {
            taxDialog.dismiss()
        }
        dialog?.show()
        return dialog!!
    }

    fun showCartCouponDialog(activity: Activity, model: CartCouponModel): Dialog? {
        // With no couponInfo, nothing is inflated and null is returned, so callers must handle a
        // null result.
        if (model.couponInfo == null) {
            return null
        }
        val view = View.inflate(activity, R.layout.cart_coupon_dialog, null)
        val ivWxCode = view.findViewById<ImageView>(R.id.ivWxCode)
        val sure = view.findViewById<TextView>(R.id.sure)
        val tv = view.findViewById<TextView>(R.id.tvWxCode)
        val layoutMain = view.findViewById<View>(R.id.layout_main)
        val couponDialog = Dialog(activity, R.style.MyDialogStyle)

        tv.text = "微信号：${model.couponInfo.wxCode}"
        GlideUtil.getInstance().getListImageBG(activity, model.couponInfo.image, ivWxCode)

        sure.setOnClickListener {
            // Confirming passes the wxCode to Common.copyText before the dialog closes.
            Common.copyText(activity, model.couponInfo.wxCode)
            couponDialog.dismiss()
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            couponDialog.dismiss()
        }
        // Tapping anywhere on layout_main also closes the dialog, the same as the close icon.
        layoutMain.setOnClickListener {
            couponDialog.dismiss()
        }

        // The listeners above were attached before this assignment. They reach this dialog
        // through the local reference captured above.
        dialog = couponDialog.apply {
            setContentView(view)
            setCanceledOnTouchOutside(true)
        }
        dialog?.show()
        // The returned field refers to couponDialog at this point.
        return dialog
    }
}
