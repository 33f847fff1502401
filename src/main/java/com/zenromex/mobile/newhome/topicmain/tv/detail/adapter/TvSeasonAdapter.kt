/*
 * Binds TvSeasonListItem rows into the tv_season_item layout. convert caches a ViewHolder on the
 * item view's tag and passes each item to its setData. setData fills the cover image, title,
 * formatted play count and period label. It also turns the fire icon, live indicator and progress
 * block on or off from string flags. Every toggled view is set in both branches, so a recycled row
 * never keeps the previous item's state.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.adapter

import android.app.Activity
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

class TvSeasonAdapter: BaseQuickAdapter<TvSeasonListItem, BaseViewHolder>(R.layout.tv_season_item) {


    /**
     * Each call reuses the ViewHolder stored in itemView.tag, so the getView lookups run only once
     * per inflated row, not on every rebind.
     */
    override fun convert(helper: BaseViewHolder?, item: TvSeasonListItem) {
        var viewHolder = helper!!.itemView.tag as ViewHolder?
        if (viewHolder == null) {
            viewHolder = ViewHolder(helper)
            // Storing the holder on the tag is what lets a later convert on the same recycled view
            // skip construction.
            helper.itemView.tag = viewHolder
        }

        viewHolder!!.setData(item, helper.adapterPosition)
    }

    /**
     * An inner class, so it can read the adapter's mContext for Glide and drawable loading.
     */
    protected inner class ViewHolder(helper: BaseViewHolder) {
        private val ivBg: ImageView
        private val tvSeasonNum: TextView
        private val tvProgress:TextView
        private val tvSeasonTitle: TextView
        private val tvPlayNum: TextView
        private val layoutProgress:View
        private val peopleNumTv: TextView
        private val liveGif: ImageView
        private val liveLl:LinearLayout


        init {
            ivBg = helper.getView(R.id.iv)
            liveLl = helper.getView(R.id.liveLl)
            liveGif=helper.getView(R.id.liveGif)
            peopleNumTv = helper.getView(R.id.peopleNumTv)
            tvSeasonNum = helper.getView(R.id.tvSeasonNum)
            tvProgress = helper.getView(R.id.tvProgress)
            tvSeasonTitle = helper.getView(R.id.tvSeasonTitle)
            tvPlayNum = helper.getView(R.id.tvPlayNum)
            layoutProgress=helper.getView<View>(R.id.layoutProgress)
        }

        fun setData(info: TvSeasonListItem, position: Int) {
            // mContext is cast to Activity for GlideUtil, so the adapter assumes it is attached
            // within an Activity context.
            GlideUtil.getInstance().getListImageBG(mContext as Activity?, info.images, ivBg)
            tvSeasonTitle.text = info.title
            // FormatUtil.formatLikeAndReplyWan shortens the raw lookNumber before it is wrapped in
            // the surrounding label text.
            tvPlayNum.text = "播放" + FormatUtil.formatLikeAndReplyWan(info.lookNumber) + "次"
            // The flags are strings and only the exact value "1" counts as on. Null or any other
            // value takes the else branch.
            if ("1" == info.fire) {
                val drawable = ContextCompat.getDrawable(mContext, R.drawable.tv_fire_icon)
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvPlayNum.setCompoundDrawables(null, null, drawable, null)
            } else {
                // The icon is cleared explicitly because a recycled row may still carry the fire
                // icon from an earlier item.
                tvPlayNum.setCompoundDrawables(null, null, null, null)
            }
            // For example, a period of "3" gives the label "第3期".
            tvSeasonNum.text = "第" + info.period + "期"
            if ("1" == info.playing) {
                liveLl.visibility = View.VISIBLE
                GlideUtil.getInstance().getGifNative(mContext as Activity, R.drawable.live_gif_icon, liveGif)
            } else {
                liveLl.visibility = View.GONE
            }
            // The progress block shows only when Common.notEmpty accepts browsePer. Otherwise it
            // is hidden, so stale progress from a recycled row does not remain.
            if (Common.notEmpty(info.browsePer)){
                tvProgress.text=info.browsePer
                layoutProgress.visibility=View.VISIBLE
            }else{
                layoutProgress.visibility=View.GONE
            }
        }
    }
}
