/*
 * Renders the tag list as tabs and highlights the one whose position equals selectPosition.
 * Because the check runs only while a row is bound, rows change style after selectPosition changes
 * only once they are rebound.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.model.CommunityTabsModel

class CommunityRecommendTabAdapter : BaseQuickAdapter<CommunityTabsModel.TagListEntity, BaseViewHolder>(R.layout.community_recommend_tab_item) {

    /**
     * Starts at 0, so the first tab is highlighted until this is changed.
     */
    var  selectPosition = 0

    override fun convert(helper: BaseViewHolder , item: CommunityTabsModel.TagListEntity) {
        val title = helper.getView<TextView>(R.id.title)
        title.text = item.name

        // Both branches set the text colour and background, so a recycled view never keeps the
        // other state's style.
        if (helper.adapterPosition == selectPosition){
            title.setTextColor(Color.parseColor("#D69F0A"))
            title.setBackgroundResource(R.drawable.round_fff5d5_14dp)

        }else{
            title.setTextColor(Color.parseColor("#969696"))
            title.setBackgroundResource(R.drawable.round_f4f5f7_14dp)
        }
    }
}
