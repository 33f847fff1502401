/*
 * Binds the left-hand category list, highlighting the selected row and giving the rows directly
 * above and below it corner-shaped backgrounds.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvCategoryLeftModel

class TvCategoryLeftAdapter : BaseQuickAdapter<TvCategoryLeftModel.ListModel, BaseViewHolder>(R.layout.tv_category_left_layout) {

    /**
     * Index of the selected row. It is read only during binding, so a new value shows only after
     * rows rebind.
     */
    var position = 0
    override fun convert(holder: BaseViewHolder?, item: TvCategoryLeftModel.ListModel?) {
        val itemView = holder!!.getView<TextView>(R.id.tvClassifyLeft)
        itemView.text = item!!.name
        // With position 3, row 2 gets the bottom-corner background, row 4 the top-corner one, and
        // other rows the plain dark color.
        if (holder.adapterPosition == position -1) {
            itemView.setBackgroundResource(R.drawable.tv_category_left_right_bottom_bg)
        } else if (holder.adapterPosition == position + 1){
            itemView.setBackgroundResource(R.drawable.tv_category_left_right_top_bg)
        } else {
            itemView.setBackgroundColor(Color.parseColor("#111112"))
        }

        // Row 0 always gets a top-corner background, or the top-and-bottom one when row 1 is
        // selected, because it then also sits just above the selection.
        if (holder.adapterPosition == 0) {
            if (this.position == 1) {
                itemView.setBackgroundResource(R.drawable.tv_category_left_right_top_bottom_bg)
            } else {
                itemView.setBackgroundResource(R.drawable.tv_category_left_right_top_bg)
            }
        }
        // The selected row's colors are applied last and override any background set above.
        if (this.position == holder.adapterPosition) {
            itemView.setTextColor(Color.parseColor("#FFD538"))
            itemView.setBackgroundColor(Color.parseColor("#191919"))
        } else {
            itemView.setTextColor(Color.parseColor("#969696"))
        }
    }
}
