/*
 * Binds a horizontal row of tab titles. The first tab gets a wider left inset, and the tab whose
 * position equals selectPosition is shown bold on a filled background.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.graphics.Typeface
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.model.BaseTabModel
import com.zenromex.mobile.util.Common

class LiveTabAdapter : BaseQuickAdapter<BaseTabModel, BaseViewHolder>(R.layout.live_tab_item) {

    /**
     * Setting this alone does not restyle rows already on screen; the new style appears only when
     * they are bound again.
     */
    var selectPosition: Int = 0

    override fun convert(helper: BaseViewHolder?, item: BaseTabModel) {
        val tvTitle = helper!!.getView<TextView>(R.id.title)

        tvTitle.text = item.name

        val layoutParams = tvTitle.layoutParams as RelativeLayout.LayoutParams

        // The margin is set on every bind, because a recycled view may still carry the other
        // margin.
        if (helper.adapterPosition == 0) {
            layoutParams.leftMargin = Common.dip2px(15f)
        } else {
            layoutParams.leftMargin = Common.dip2px(7f)

        }

        // Both branches set the typeface and the background, so a recycled row never keeps the
        // selected style.
        if (helper.adapterPosition == selectPosition) {
            tvTitle.typeface = Typeface.DEFAULT_BOLD
            tvTitle.setBackgroundResource(R.drawable.round_btn_oranged_ffd538_5dp)
        } else {
            tvTitle.typeface = Typeface.DEFAULT
            tvTitle.setBackgroundResource(R.drawable.round_line_e0e0e0_5dp)

        }

    }
}
