/*
 * Builds and shows a full-width dialog that lists sport tags as tappable chips in a FlowLayout.
 * Each chip shows its tag's image and name, and the chip whose id matches the passed selection
 * gets an orange background. Tapping a chip wraps its tag in a MyTask as resultModel, hands it to
 * the callback and dismisses the dialog; tapping layout_main or bottomView only dismisses it. The
 * dialog sits in one shared field, so every click handler dismisses whatever dialog that field
 * holds when the click happens.
 */
package com.zenromex.mobile.newhome.discover.dynamic

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.wefika.flowlayout.FlowLayout

object DynamicDialog {

    private var dialog: Dialog? = null
    fun showSprotTypeDialog(activity: Activity, select: DynamicSprotTypeModel.TagListEntity?, list: List<DynamicSprotTypeModel.TagListEntity>, call: CallBack): Dialog {

        val context: Context = activity
        val v = View.inflate(context, R.layout.dynamic_sprot_dialog, null)
        val flowLayout = v.findViewById<FlowLayout>(R.id.flowLayout)
        list.forEach {
            val item = View.inflate(context, R.layout.new_dynamic_sport_dialog_item, null)
            val layout = item.findViewById<LinearLayout>(R.id.layout)
            val image = item.findViewById<RoundCornerImageView>(R.id.iv)
            val tv = item.findViewById<TextView>(R.id.tv)
            // The click parameter is ignored so that `it` still means the list tag for this chip,
            // not the clicked view.
            layout.setOnClickListener { _ ->
                val task = MyTask()
                task.resultModel = it
                call.handler(task)
                dialog?.dismiss()
            }
            // White is set before the id check so only the chip whose id matches keeps the orange
            // background, and a null select leaves every chip white.
            layout.setBackgroundResource(R.drawable.round_white_bg_14dp)
            if (select != null && select.id == it.id){
                layout.setBackgroundResource(R.drawable.round_btn_oranged33_14dp)
            }
            GlideUtil.getInstance().getListImageBG(activity, it.images, image)
            tv.text = it.name
            val params = FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT)
            // dp values are turned into pixels: 12dp left and 17dp bottom spacing between chips.
            params.leftMargin = Common.dip2px(12f)
            params.bottomMargin = Common.dip2px(17f)
            item.layoutParams = params
            flowLayout.addView(item)
        }

        v.findViewById<View>(R.id.layout_main).setOnClickListener { dialog?.dismiss() }
        v.findViewById<View>(R.id.bottomView).setOnClickListener { dialog?.dismiss() }
        dialog = Dialog(context, R.style.waitingDialog)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)

        dialog?.setContentView(v, params)


        val w = dialog?.window

        // The window is asserted non-null after setContentView; its width becomes the display
        // width and its height Common.HEIGHT.
        val lp = w!!.getAttributes()
        lp.width = Common.getDisplay(activity).x
        lp.height = Common.HEIGHT
        dialog?.getWindow()!!.attributes = lp
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
        return dialog!!
    }

}
