/*
 * Renders category tab titles and marks the tab at selectPosition with a colored title and a
 * visible underline. memberType "1" selects one color pair and any other value selects the other.
 * Changing either field does not redraw anything, so callers must update selectPosition or
 * memberType and then notify the adapter.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.MemberCateGoodsAllModel
import com.zenromex.mobile.util.Common

class VipTabRecyclerViewAdapter: BaseQuickAdapter<MemberCateGoodsAllModel.CateModel, BaseViewHolder>(R.layout.vip_tab_recyclerview_item) {

    /**
     * Index of the highlighted tab; because it starts at 0, the first tab is highlighted until a
     * caller changes it.
     */
    var selectPosition = 0
    var memberType = "0"

    override fun convert(helper: BaseViewHolder?, item: MemberCateGoodsAllModel.CateModel?) {
        helper!!
        item!!

        val titleTv = helper.getView<TextView>(R.id.title)
        val lineView = helper.getView<View>(R.id.lineView)
        titleTv.text = item.cate_name

        if (Common.notEmpty(memberType) && memberType == "1") {
            // The check compares the holder's adapter position, so the highlight follows the list
            // index rather than the category id; every unselected tab hides its underline.
            if (helper.adapterPosition == selectPosition) {
                titleTv.setTextColor(Color.parseColor("#E9CDA1"))
                lineView.setBackgroundColor(Color.parseColor("#E9CDA1"))
                lineView.visibility = View.VISIBLE
            } else {
                titleTv.setTextColor(Color.parseColor("#ffffff"))
                lineView.visibility = View.GONE
            }

        } else {
            if (helper.adapterPosition == selectPosition) {
                titleTv.setTextColor(Color.parseColor("#966630"))
                lineView.setBackgroundColor(Color.parseColor("#966630"))
                lineView.visibility = View.VISIBLE
            } else {
                titleTv.setTextColor(Color.parseColor("#23272C"))
                lineView.visibility = View.GONE
            }
        }

    }

}
