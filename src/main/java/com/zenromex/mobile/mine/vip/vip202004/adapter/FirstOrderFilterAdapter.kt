/*
 * Shows filter tabs from FirstOrderTabModel.ListEntity by category name, styled as selected or
 * normal.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.vip.vip202004.model.FirstOrderTabModel

class FirstOrderFilterAdapter : BaseQuickAdapter<FirstOrderTabModel.ListEntity, BaseViewHolder>(R.layout.first_order_filter_item) {
    override fun convert(helper: BaseViewHolder?, item: FirstOrderTabModel.ListEntity) {
        helper!!
        val tv = helper.getView<TextView>(R.id.tv)
        tv.text = item.cateName
        // Selection lives on the item, so the caller must flip isSelected and refresh the adapter
        // before a tab's background and text colour change.
        if (item.isSelected) {
            tv.setBackgroundResource(R.drawable.first_order_filter_select_bg)
            tv.setTextColor(Color.parseColor("#9B6E1D"))
        } else {
            tv.setBackgroundResource(R.drawable.first_order_filter_nomal_bg)
            tv.setTextColor(Color.parseColor("#333333"))
        }
    }
}
