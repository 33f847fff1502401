/*
 * Shows sport-type filter options. A selected entry gets gold text and a visible left icon, and an
 * unselected one gets black text with the icon invisible.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel

class SportsTypeFilterAdapter : BaseQuickAdapter<ListModel, BaseViewHolder>(R.layout.sports_type_filter_item) {

    override fun convert(helper: BaseViewHolder?, item: ListModel?) {
        if (helper != null && item != null) {
            val titleTv = helper.itemView.findViewById<TextView>(R.id.nameTv)
            val leftIv = helper.itemView.findViewById<ImageView>(R.id.leftIv)
            titleTv.text = item.name
            if(item.isSelect){
                titleTv.setTextColor(Color.parseColor("#D59C01"))
                leftIv.visibility = View.VISIBLE
            }else{
                // INVISIBLE instead of GONE keeps the icon's space, so the name stays in the same
                // place whether selected or not.
                leftIv.visibility = View.INVISIBLE
                titleTv.setTextColor(Color.parseColor("#000000"))
            }
        }
    }
}
