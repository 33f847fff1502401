/*
 * Binds TvSeasonListItem rows into the tv_season_pop_item layout, using the same tag-cached
 * ViewHolder pattern as the inline season list. setData loads the cover, title and formatted play
 * count, and sets the fire icon on or off. A playing item shows the layoutStart block with the
 * live GIF and turns the title gold. Every conditional view and color is reset in both branches so
 * recycled rows stay consistent.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListItem
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class TvSeasonPopAdapter : BaseQuickAdapter<TvSeasonListItem, BaseViewHolder>(R.layout.tv_season_pop_item) {


    /**
     * The holder is created once per item view and kept in itemView.tag. Later binds of that
     * recycled view reuse it.
     */
    override fun convert(helper: BaseViewHolder?, item: TvSeasonListItem) {
        var viewHolder = helper!!.itemView.tag as ViewHolder?
        if (viewHolder == null) {
            viewHolder = ViewHolder(helper)
            helper.itemView.tag = viewHolder
        }

        viewHolder!!.setData(item, helper.adapterPosition)
    }

    /**
     * Inner class so it can use the adapter's mContext when loading images and drawables.
     */
    protected inner class ViewHolder(view: BaseViewHolder) {
        private val liveGif: ImageView
        private val liveLl :LinearLayout
        private val peopleNumTv: TextView
        private val ivBg: ImageView
        private val tvSeasonTitle: TextView
        private val tvPlayNum:TextView
        private val layoutProgress:View
        private val tvProgress:TextView
        private val layoutStart:LinearLayout

        init {
            ivBg = view.getView(R.id.iv)
            liveGif = view.getView(R.id.liveGif)
            liveLl = view.getView(R.id.liveLl)
            peopleNumTv = view.getView(R.id.peopleNumTv)
            tvSeasonTitle = view.getView(R.id.tvSeasonTitle)
            tvPlayNum = view.getView(R.id.tvPlayNum)
            layoutProgress=view.getView<View>(R.id.layoutProgress)
            tvProgress=view.getView(R.id.tvProgress)
            layoutStart=view.getView(R.id.layoutStart)
        }

        fun setData(info: TvSeasonListItem, position: Int) {

            GlideUtil.getInstance().getListImageBG(mContext as Activity?, info.images, ivBg)
            tvSeasonTitle.text=info.title
            // The play count goes through FormatUtil.formatLikeAndReplyWan before the label text
            // is added around it.
            tvPlayNum.text="播放"+FormatUtil.formatLikeAndReplyWan(info.lookNumber)+"次"
            if ("1" == info.fire) {
                val drawable = ContextCompat.getDrawable(mContext, R.drawable.tv_fire_icon)
                // Bounds must be set before setCompoundDrawables, or the fire icon would not be
                // drawn.
                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvPlayNum.setCompoundDrawables(null, null, drawable, null)
            } else {
                // Removing the icon here keeps a recycled row from showing a previous item's fire
                // marker.
                tvPlayNum.setCompoundDrawables(null, null, null, null)
            }
            // Only the string "1" marks an item as playing. Null or other values fall through to
            // the non-playing styling.
            if ("1" == info.playing) {
                layoutStart.visibility = View.VISIBLE
                GlideUtil.getInstance().getGifNative(mContext as Activity, R.drawable.live_gif_icon, liveGif)
                // The playing title is gold (#DF9A00). The else branch restores white (#FFFFFF),
                // because a recycled view would otherwise keep the gold color.
                tvSeasonTitle.setTextColor(Color.parseColor("#DF9A00"))
            } else {
                tvSeasonTitle.setTextColor(Color.parseColor("#FFFFFF"))
                layoutStart.visibility = View.GONE
            }
            // The progress text and its container show only when Common.notEmpty accepts
            // browsePer.
            if (Common.notEmpty(info.browsePer)){
                tvProgress.text=info.browsePer
                layoutProgress.visibility=View.VISIBLE
            }else{
                layoutProgress.visibility=View.GONE
            }
            // peopleNumTv is filled from timeText on every bind, with no visibility toggle.
            peopleNumTv.text=info.timeText
        }
    }
}
