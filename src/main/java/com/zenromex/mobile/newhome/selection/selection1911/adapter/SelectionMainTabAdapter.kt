/*
 * Renders the tab titles. The row whose adapterPosition equals selectPosition is drawn at 22sp in
 * black with its indicator visible, and all other rows at 17sp in grey with the indicator gone.
 * Assigning selectPosition does not rebind anything by itself; rows change only when they are
 * bound again.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.NameAndIdModel

class SelectionMainTabAdapter : BaseQuickAdapter<NameAndIdModel, BaseViewHolder>(R.layout.selection_title_tab_item) {

    var selectPosition = 0

    override fun convert(helper: BaseViewHolder, item: NameAndIdModel) {
        val title = helper.getView<TextView>(R.id.title)
        val selectView = helper.getView<ImageView>(R.id.selectView)

        title.text = item.name

        // Both branches set size, color and indicator, so a recycled row never keeps the other
        // state.
        if (helper.adapterPosition == selectPosition) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            title.setTextColor(Color.parseColor("#000000"))
            selectView.visibility = View.VISIBLE
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            title.setTextColor(Color.parseColor("#969696"))
            selectView.visibility = View.GONE
        }
    }
}
