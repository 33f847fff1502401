/*
 * Binds category tabs from CateModel items. memberType chooses one of two colour schemes, and the
 * row at selectPosition is highlighted with a coloured title and a visible underline view. Both
 * fields are read only while binding, so the caller sets them and then refreshes the list.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.MemberCateGoodsAllModel
import com.zenromex.mobile.util.Common

class ClubTabRecyclerAdatper : BaseQuickAdapter<MemberCateGoodsAllModel.CateModel, BaseViewHolder>(R.layout.vip_tab_recyclerview_item) {

    var selectPosition: Int = 0
    var memberType: String = "0"

    override fun convert(helper: BaseViewHolder?, item: MemberCateGoodsAllModel.CateModel?) {
        val title = helper!!.getView<TextView>(R.id.title)
        val lineView = helper.getView<View>(R.id.lineView)
        title.text = item!!.cate_name
        // Only the exact value "1" selects the first scheme. The default "0", an empty string or
        // any other value falls to the else branch.
        if (Common.notEmpty(memberType) && memberType == "1") {
            if (helper.adapterPosition == selectPosition) {
                title.setTextColor(Color.parseColor("#E9CDA1"))
                lineView.setBackgroundColor(Color.parseColor("#E9CDA1"))
                lineView.visibility = View.VISIBLE
            } else {
                // Unselected rows skip the line colour because the line is hidden. The title
                // colour is still reset so a recycled row loses an old highlight.
                title.setTextColor(Color.parseColor("#ffffff"))
                lineView.visibility = View.GONE
            }
        } else {
            if (helper.adapterPosition == selectPosition) {
                title.setTextColor(Color.parseColor("#966630"))
                lineView.setBackgroundColor(Color.parseColor("#966630"))
                lineView.visibility = View.VISIBLE
            } else {
                title.setTextColor(Color.parseColor("#23272C"))
                lineView.visibility = View.GONE
            }
        }

    }

}
