/*
 * Binds a row of TabBaseModel.ListBean categories in which the card at index select is drawn
 * highlighted. Setting select refreshes every row. convert caches a ViewHolder in each item view's
 * tag, and setData then sets the end margin, the card colour, the name and the image.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.model.club_20200704.TabBaseModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class CategroyTitleRecyclerAdapter :
        BaseQuickAdapter<TabBaseModel.ListBean, BaseViewHolder>(R.layout.category_recycler) {

    /**
     * -1 matches no adapter position, so no card is highlighted until a position is assigned.
     */
    var select = -1
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: TabBaseModel.ListBean) {
        // Keeping the holder in the tag means the view lookups run once per item view, not on
        // every bind.
        var holder = helper.itemView.tag
        if (holder == null) {
            holder = ViewHolder(helper.itemView)
            helper.itemView.tag = holder
        }
        if (holder is ViewHolder) {
            holder.setData(item, helper.adapterPosition)
        }
    }

    protected inner class ViewHolder(private val itemView: View) {
        private val layoutMain: LinearLayout = itemView.findViewById(R.id.layoutMain)
        private val cardView: CardView = itemView.findViewById(R.id.cardView)
        private val iv = itemView.findViewById<View>(R.id.iv) as ImageView
        private val tv: TextView = itemView.findViewById(R.id.tv)
        fun setData(item: TabBaseModel.ListBean, position: Int) {
            val params = layoutMain.layoutParams as ViewGroup.MarginLayoutParams
            // Only the last item gets a 15dp right margin. Every other position resets it to 0
            // because item views are recycled and may still carry the margin from an earlier last
            // position.
            if (position == itemCount - 1) {
                params.rightMargin = Common.dip2px(15f)
            }
            else {
                params.rightMargin = 0
            }
            layoutMain.layoutParams = params

            // For example, with select = 2, only the card at position 2 gets #FFCC00 and all
            // others get white.
            if(select == position) cardView.setCardBackgroundColor(Color.parseColor("#FFCC00"))
            else cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"))

            tv.text = item.name
            GlideUtil.getInstance().getListImageBG(mContext as Activity, item.image, iv)
        }
    }
}
