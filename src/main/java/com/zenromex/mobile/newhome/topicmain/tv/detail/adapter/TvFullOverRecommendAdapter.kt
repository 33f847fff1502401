/*
 * Binds season entries into the tv_season_item layout, showing a cover, title, play count, an
 * optional fire icon and a time text. A ViewHolder that looks up the row's views is created once
 * per item view and kept in itemView.tag, so later binds reuse it. Every bind hides the season
 * number, bottom bar, live badge and progress views and shows the date text. As a result, this
 * adapter never displays those parts of the shared layout.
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
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.util.GlideUtil

class TvFullOverRecommendAdapter : BaseQuickAdapter<TvDetailSeasonListModel.ListEntity, BaseViewHolder>(R.layout.tv_season_item) {

    override fun convert(helper: BaseViewHolder?, item: TvDetailSeasonListModel.ListEntity) {
        // The tag is null on a row that has not been bound yet. Otherwise it holds the ViewHolder
        // stored by an earlier bind.
        var viewHolder = helper!!.itemView.tag as ViewHolder?
        if (viewHolder == null) {
            viewHolder = ViewHolder(helper)
            helper.itemView.tag = viewHolder
        }
        viewHolder.setData(item, helper.adapterPosition)
    }

    protected inner class ViewHolder(helper: BaseViewHolder) {

        private val ivBg: ImageView = helper.getView(R.id.ivBg)
        private val liveLl: LinearLayout = helper.getView(R.id.liveLl)
        private val liveGif: ImageView = helper.getView(R.id.liveGif)
        private val peopleNumTv: TextView = helper.getView(R.id.peopleNumTv)

        private val tvSeasonNum: TextView = helper.getView(R.id.tvSeasonNum)
        private val dataTv: TextView = helper.getView(R.id.dataTv)
        private val bottomView: View = helper.getView(R.id.bottomView)
        private val tvProgress: TextView = helper.getView(R.id.tvProgress)
        private val tvSeasonTitle: TextView = helper.getView(R.id.tvSeasonTitle)
        private val tvPlayNum: TextView = helper.getView(R.id.tvPlayNum)
        private val layoutProgress: View = helper.getView(R.id.layoutProgress)

        fun setData(info: TvDetailSeasonListModel.ListEntity, position: Int) {

            GlideUtil.getInstance().getListImageBG(mContext as Activity,info.video_image,ivBg)

            tvSeasonTitle.text = info.title
            // lookNumber is formatted by FormatUtil.formatLikeAndReplyWan, then wrapped in the
            // play-count text.
            tvPlayNum.text = "播放${FormatUtil.formatLikeAndReplyWan(info.lookNumber)}次"

            // Only the exact string "1" shows the icon. Any other value, including null, clears
            // it.
            if (info.fire == "1") {
                val drawable = ContextCompat.getDrawable(mContext, R.drawable.tv_fire_icon)!!
                val minW = drawable.minimumWidth
                val minH = drawable.minimumHeight
                // setCompoundDrawables does not size the drawable itself, so bounds are set to its
                // minimum size for it to draw at its natural dimensions.
                drawable.setBounds(0, 0, minW, minH)
                tvPlayNum.setCompoundDrawables(null, null, drawable, null)
            } else {
                // Clearing the icon keeps a recycled row from showing a flame left over from a
                // previous item.
                tvPlayNum.setCompoundDrawables(null, null, null, null)
            }

            tvSeasonNum.visibility = View.GONE
            bottomView.visibility = View.GONE
            dataTv.visibility = View.VISIBLE
            dataTv.text = info.time_text
            liveLl.visibility = View.GONE
            layoutProgress.visibility = View.GONE

        }

    }

}
