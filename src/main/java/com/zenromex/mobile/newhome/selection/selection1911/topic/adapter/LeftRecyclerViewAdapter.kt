/*
 * Binds left-column tag names and colours each row by its isSelect flag: yellow background with
 * black text when selected, light grey with grey text otherwise. The adapter never changes
 * isSelect, so the caller updates the flags and refreshes the rows.
 */
package com.zenromex.mobile.newhome.selection.selection1911.topic.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.TopicListLeftTagModel

class LeftRecyclerViewAdapter : BaseQuickAdapter<TopicListLeftTagModel.ListModel, BaseViewHolder>(R.layout.left_recyclerview_item) {
    override fun convert(helper: BaseViewHolder?, item: TopicListLeftTagModel.ListModel?) {
        helper!!
        item!!
        var view = helper.itemView.findViewById<TextView>(R.id.topicName)
        view.text = item.name
        // Both branches set background and text colour, so a recycled row never keeps the previous
        // item's highlight.
        if (item.isSelect){
            view.setBackgroundColor(Color.parseColor("#FFD538"))
            view.setTextColor(Color.parseColor("#000000"))
        }else{
            view.setBackgroundColor(Color.parseColor("#fafafa"))
            view.setTextColor(Color.parseColor("#9a9a9a"))
        }
    }
}
