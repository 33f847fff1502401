/*
 * Lays out episode numbers as square cells, five across, in the tv_small_season_item layout.
 * convert sizes each cell from itemWidth and zero-pads single-character periods. It marks the last
 * cell with newIv unless that item is playing, which shows the live GIF and a gold number instead.
 * The isAll field controls whether the overlay view in every cell is shown.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListItem
import com.zenromex.mobile.util.Common

/**
 * 集数合集
 */
class TvSmallSeasonAdapter : BaseQuickAdapter<TvSeasonListItem, BaseViewHolder>(R.layout.tv_small_season_item) {

    /**
     * Computed once when the adapter is built. It is Common.WIDTH minus 75dp, divided into five
     * equal widths. For example, with WIDTH 1080 and dip2px(75f) returning 225, (1080 - 225) / 5 =
     * 171 px.
     */
    var itemWidth = (Common.WIDTH - Common.dip2px(75f)) / 5
    /**
     * Read on each bind, so callers must refresh the list after changing it for existing cells to
     * update.
     */
    var isAll = false

    override fun convert(helper: BaseViewHolder?, item: TvSeasonListItem) {
        val liveGif = helper!!.getView<ImageView>(R.id.liveGif)
        val newIv = helper.getView<ImageView>(R.id.newIv)

        val itemView = helper.getView<RelativeLayout>(R.id.rootRl)
        val viewHolder = helper.getView<View>(R.id.viewHolder)
        val tvText = helper.getView<TextView>(R.id.tvTextView)
        val layoutParams = itemView.layoutParams
        // The same value for width and height makes every cell a square of itemWidth pixels.
        layoutParams.width = itemWidth
        layoutParams.height = itemWidth
        itemView.layoutParams = layoutParams
        // A one-character period is zero-padded, so "7" shows as "07". "12", or an empty period,
        // is shown as is.
        if (Common.notEmpty(item.period)&& item.period.length == 1){
            tvText.text="0" + item.period
        }else{
            tvText.text = item.period
        }
        // The marker is reset first because the row may be recycled. It is then shown only on the
        // final position (itemCount - 1).
        newIv.visibility = View.GONE
        if (helper.adapterPosition == itemCount - 1)
            newIv.visibility = View.VISIBLE
        if ("1"== item.playing){
            // A playing item always hides the new marker, even in the last cell, and shows the
            // live GIF in its place.
            newIv.visibility=View.GONE
            liveGif.visibility=View.VISIBLE
            tvText.setTextColor(Color.parseColor("#DF9A00"))
        }else{
            // The non-playing branch resets the number color and hides the GIF so recycled cells
            // do not keep the playing style.
            tvText.setTextColor(Color.parseColor("#F7F7F9"))
            liveGif.visibility=View.GONE
        }
        if(isAll){
            viewHolder.visibility=View.VISIBLE
        }else{
            viewHolder.visibility=View.GONE
        }
    }
}
