/*
 * Draws a list of tab titles. The row whose adapter position equals selectPosition gets a bold
 * title and a visible indicator view, and every other row gets a plain title with the indicator
 * gone.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.model.club_20200704.TabBaseModel

class ClubTabAdapter : BaseQuickAdapter<TabBaseModel.ListBean, BaseViewHolder>(R.layout.club_tab_item) {

    /**
     * This is only read during binding. After changing it, the caller must rebind the rows (for
     * example with notifyDataSetChanged) for the highlight to move.
     */
    var selectPosition: Int = 0

    override fun convert(helper: BaseViewHolder?, item: TabBaseModel.ListBean) {
        val title = helper!!.getView<TextView>(R.id.title)
        val selectView = helper.getView<View>(R.id.selectView)
        title.text = item.name
        if (helper.adapterPosition == selectPosition) {
            title.typeface = Typeface.DEFAULT_BOLD
            selectView.visibility = View.VISIBLE
        } else {
            title.typeface = Typeface.DEFAULT
            selectView.visibility = View.GONE
        }
    }

}
