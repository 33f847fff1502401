/*
 * Binds one history entry to each list cell. Each bind resizes the cell to fixed dp sizes, loads
 * the cover image, and shows a period label and a title. It also makes the cell open the detail
 * screen on click. The layout resource is fixed in the constructor, and all per-item work happens
 * in convert.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class LsMineHistoryAdapter : BaseQuickAdapter<TvDetailSeasonListModel.ListEntity, BaseViewHolder>(R.layout.ls_mine_history_layout){


    override fun convert(helper: BaseViewHolder?, item: TvDetailSeasonListModel.ListEntity?) {
        // These non-null assertions throw at once on a null helper or item, and they smart-cast
        // both to non-null for the rest of the method.
        item!!
        helper!!
        val bg = helper.getView<LinearLayout>(R.id.ll)
        val videoView = helper.getView<RelativeLayout>(R.id.video_layout)
        val video_cover_iv = helper.getView<RoundCornerImageView>(R.id.video_cover_iv)
        val dataTv = helper.getView<TextView>(R.id.dataTv)
        val name = helper.getView<TextView>(R.id.name)

        // Sizes are set in code on every bind. The video box becomes 128 by 80 dp and the outer
        // layout 128 dp wide, so the cell is exactly as wide as its cover.
        val videoViewLLP = videoView.layoutParams
        videoViewLLP.width = Common.dip2px(128.0f)
        videoViewLLP.height = Common.dip2px(80f)
        videoView.layoutParams = videoViewLLP

        val bgLLP = bg.layoutParams
        bgLLP.width = Common.dip2px(128f)
        bg.layoutParams = bgLLP

        // The listener captures the item bound now, and setting it again on each bind replaces any
        // listener left from the cell's earlier item.
        helper.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ActivityUtil.goTvDetailActivity(mContext, item.dynamicId, item.program_id, item.pv_log)
            }

        })
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.video_image, video_cover_iv)
        // For example, a period of 12 renders as 第12期.
        dataTv.text = "第" + item.period + "期"

        if (Common.notEmpty(item.title)) {
            name.text = item.title
        } else {
            // Writes content back into the item's own title, so later reads of this same entity
            // see the fallback as its title.
            item.title = item.content
            name.text = item.content
        }

    }
}
