/*
 * Binds filter rows in which each ListModel's name is shown and its selected flag and level decide
 * the colours. A selected row gets gold text. At level 2 it gets a pale background and no side
 * icon, and at any other level a white background with the side icon. An unselected row hides the
 * icon and uses black text. Its background changes only at level 0 (grey) or level 2 (white);
 * other levels keep the background the recycled view already had.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel
import com.zenromex.mobile.util.Common

class DestinationFilterAdapter : BaseQuickAdapter<ListModel, BaseViewHolder>(R.layout.destination_filter_item) {

    override fun convert(helper: BaseViewHolder?, item: ListModel?) {
        if (helper == null || item == null) {
            return
        }

        val nameTv = helper.itemView.findViewById<TextView>(R.id.nameTv)
        val nameRl = helper.itemView.findViewById<RelativeLayout>(R.id.nameRl)
        val leftIv = helper.itemView.findViewById<ImageView>(R.id.leftIv)

        nameTv.text = item.name

        if (item.isSelect) { //选中
            nameTv.setTextColor(Color.parseColor("#D59C01"))
            // The level is a string converted by Common.string2int, so "2" takes this branch.
            if (Common.string2int(item.level) == 2) { //选中的第三级
                leftIv.visibility = View.GONE //不显示侧边小图标
                nameRl.setBackgroundColor(Color.parseColor("#FFFBF2"))
            } else {
                leftIv.visibility = View.VISIBLE
                nameRl.setBackgroundColor(Color.parseColor("#ffffff"))
            }
        } else {
            leftIv.visibility = View.GONE
            nameTv.setTextColor(Color.parseColor("#000000"))
            if (Common.string2int(item.level) == 0) {
                nameRl.setBackgroundColor(Color.parseColor("#F7F7F7"))
            }
            if (Common.string2int(item.level) == 2) {
                nameRl.setBackgroundColor(Color.parseColor("#ffffff"))
            }
        }

    }
}
