/*
 * Draws a vertical timeline of experience entries. Each row shows title and content as one string
 * with the title styled. The connector above the first row and the one below the last row are
 * hidden. After layout, the lower connector is stretched to fit the row height.
 */
package com.zenromex.mobile.mine.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.model.AllExperienceListModel
import com.zenromex.mobile.util.Common

class OutDoorExperienceListAdapter : BaseQuickAdapter<AllExperienceListModel.ListModel?, BaseViewHolder?>(R.layout.outdoor_experience_list_item) {
    override fun convert(helper: BaseViewHolder?, item: AllExperienceListModel.ListModel?) {
        val tv = helper!!.getView<TextView>(R.id.tv)
        val view3 = helper!!.getView<View>(R.id.view3)
        val view1 = helper!!.getView<View>(R.id.view1)
        val rl = helper!!.getView<View>(R.id.rl)
        // Position 0 is the first row and itemCount-1 the last, so with a single item both
        // connectors are hidden.
        view1.visibility = if (helper!!.adapterPosition == 0) View.INVISIBLE else View.VISIBLE
        view3.visibility = if (helper!!.adapterPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE
        //富文本
        val builder = item!!.title + "  " + item.content
        val style = SpannableString(builder)
        // Only the span from 0 to the title's length is black and bold; the two spaces and the
        // content keep the view's default style.
        style.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, item.title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.setSpan(StyleSpan(Typeface.BOLD), 0, item.title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = style
        rl.post(Runnable {
            // Connector height is the laid-out row height minus dip2px(11). For example, a 200px
            // row with 33px for 11 gives 167px.
            val height = rl.height - Common.dip2px(11f)
            var params = view3.layoutParams
            params.height = height
            view3.layoutParams = params
        })
    }
}
