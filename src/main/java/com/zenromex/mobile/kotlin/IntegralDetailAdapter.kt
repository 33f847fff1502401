/*
 * Binds each DetailBean into an item_integral_detail row: it loads the image through GlideUtil and
 * fills the title, time, score change and remaining total. The row divider is shown on every row
 * except the last one in the adapter data.
 */
package com.zenromex.mobile.kotlin

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.mine.IntegralDetailModel
import com.zenromex.mobile.util.GlideUtil

class IntegralDetailAdapter : BaseQuickAdapter<IntegralDetailModel.DetailBean, BaseViewHolder>(R.layout.item_integral_detail) {
    override fun convert(helper: BaseViewHolder?, item: IntegralDetailModel.DetailBean?) {
        // Both asserts throw NullPointerException if the library passes a null holder or item.
        helper!!
        item!!

        var view = helper.itemView


        // mContext is cast to Activity, so the adapter must be used inside an Activity.
        GlideUtil.getInstance().getDefualt(mContext as Activity, item.img, view.findViewById(R.id.img) as RoundCornerImageView)

        (view.findViewById(R.id.title) as TextView).setText(item.title)

        (view.findViewById(R.id.date) as TextView).setText(item.time)

        (view.findViewById(R.id.change) as TextView).setText(item.maxscore)

        (view.findViewById(R.id.remainder) as TextView).setText(item.totalStr)

        // Hide the divider below the last item
        val i = this.getData().indexOf(item)
        // indexOf matches by equals, so an item equal to an earlier one gets the earlier index,
        // and its divider stays visible even in the last position.
        if (i == getData().size - 1)
            view.findViewById<View>(R.id.line).visibility = View.GONE
        else
            view.findViewById<View>(R.id.line).visibility = View.VISIBLE

    }
}
