/*
 * Binds program list entries into a two-column grid of cards. Each bind sizes the cover box from
 * coverIvWidth, fills the title, description and cover image, and sets a tap that opens the TV
 * detail screen with the item's dynamic_id, program_id and pv_log. The owner sets the
 * adapter-level hot field before binding, and "2" there turns on a rank badge for the first six
 * positions.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

/**
 * 预告片类型的适配器
 */
class TvFindListGridItemAdapter :
    BaseQuickAdapter<TvFindListModel.ProgramListModel, BaseViewHolder>(R.layout.tv_find_list_grid_item_layout) {

    /**
     * Half of Common.WIDTH once 30dp is taken off: with WIDTH 1080 and dip2px(30f) giving 90,
     * (1080 - 90) / 2 = 495.
     */
    var coverIvWidth = (Common.WIDTH - Common.dip2px(30f)) / 2
    var type = ""//1:排列  0：滚动  2正常
    var hot = ""//是否热门  1：是  2:榜单


    override fun convert(helper: BaseViewHolder?, item: TvFindListModel.ProgramListModel?) {
        // These non-null assertions throw if the library hands over a null holder or item.
        helper!!
        item!!

        val ll_: LinearLayout = helper.getView(R.id.ll)
        val coverRl: RelativeLayout = helper.getView(R.id.coverRl)
        val coverIv: RoundCornerImageView = helper.getView(R.id.coverIv)
        val likeTitleTv: TextView = helper.getView(R.id.likeTitleTv)
        val otherTitleTv: TextView = helper.getView(R.id.otherTitleTv)
        val likeDescTv: TextView = helper.getView(R.id.likeDescTv)
        val updataTv: TextView = helper.getView(R.id.updataTv)
        val paimingTv: TextView = helper.getView(R.id.paimingTv)

        // Holders are recycled, so both title views are hidden first; only likeTitleTv is shown
        // again below.
        likeTitleTv.visibility = View.GONE
        otherTitleTv.visibility = View.GONE
        // 设置动态封面宽度
        val coverLp_ = coverRl.layoutParams
        coverLp_.width = coverIvWidth
        // Height is 64% of width, truncated: 495 * 0.64 = 316.8 becomes 316.
        coverLp_.height = (coverLp_.width * 0.64).toInt()
        coverRl.layoutParams = coverLp_
        likeTitleTv.visibility = View.VISIBLE
        // Only the item's own hot value "1" gets the tagged span with argument 6; any other value
        // shows the plain program name.
        if (Common.notEmpty(item.hot) && item.hot == "1") {
            Common.setSelectTextTagSpan(mContext as Activity?, likeTitleTv, item.program_name, 6)
        } else {
            likeTitleTv.text = item.program_name
        }
        //标题
        if (Common.notEmpty(item.title)) {
            // When title is empty, content is shown in the description line instead.
            likeDescTv.text = item.title
        } else {
            likeDescTv.text = item.content
        }
        //封面图
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.video_image, coverIv)

        // 底部文字
        if (Common.notEmpty(item.period)) {
            updataTv.visibility = View.GONE
            updataTv.text = "更新至" + item.period + "期"
        } else {
            updataTv.visibility = View.GONE
        }

        //榜单样式？
        if (hot == "2") {
            updataTv.visibility = View.GONE
            paimingTv.visibility = View.VISIBLE
            if (helper.adapterPosition < 6) {
                paimingTv.text = "0" + (helper.adapterPosition + 1)
            } else
                paimingTv.visibility = View.GONE
        } else
            paimingTv.visibility = View.GONE

        // The listener is set again on every bind so that it captures the item now bound to this
        // recycled holder.
        helper.itemView.setOnClickListener {
            ActivityUtil.goTvDetailActivity(
                mContext,
                item.dynamic_id,
                item.program_id,
                item.pv_log
            )
        }


    }
}
