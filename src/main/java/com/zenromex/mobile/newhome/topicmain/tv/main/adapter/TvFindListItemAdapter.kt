/*
 * Binds program list entries into cards whose shape depends on the adapter-level type string that
 * the owner sets. With "1" the cover and card width come from coverIvWidth and the title gets a
 * tag span, "0" uses fixed 117×150dp cards, "2" uses half-width covers and "3" uses third-width
 * covers, and the last three show a plain title. After that, every bind fills the description,
 * cover image, update label and optional rank badge, and sets a tap that opens the TV detail
 * screen with the item's dynamic_id, id and pv_log. The two title views are hidden at the start of
 * each bind, so only the branch taken shows one.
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
class TvFindListItemAdapter :
    BaseQuickAdapter<TvFindListModel.ProgramListModel, BaseViewHolder>(R.layout.tv_find_list_item_layout) {
    /**
     * 43% of Common.WIDTH, truncated: with WIDTH 1080 this gives 464.4, so 464.
     */
    var coverIvWidth = (Common.WIDTH * 0.43).toInt()
    var type = ""//1:排列  0：滚动  2正常
    var hot = ""//是否热门  1：是  2:榜单
    override fun convert(helper: BaseViewHolder?, item: TvFindListModel.ProgramListModel?) {
        helper!!
        item!!

        val ll_: LinearLayout = helper.getView(R.id.ll)
        val view: View = helper.getView(R.id.view)
        val coverRl: RelativeLayout = helper.getView(R.id.coverRl)
        val coverIv: RoundCornerImageView = helper.getView(R.id.coverIv)
        val likeTitleTv: TextView = helper.getView(R.id.likeTitleTv)
        val otherTitleTv: TextView = helper.getView(R.id.otherTitleTv)
        val likeDescTv: TextView = helper.getView(R.id.likeDescTv)
        val updataTv: TextView = helper.getView(R.id.updataTv)
        val paimingTv: TextView = helper.getView(R.id.paimingTv)

        likeTitleTv.visibility = View.GONE
        otherTitleTv.visibility = View.GONE

        // 设置动态封面宽度
        if (type == "1") {

            val coverLp_ = coverRl.layoutParams
            coverLp_.width = coverIvWidth
            // Height is 68% of width, so a 464 cover gets 315.
            coverLp_.height = (coverLp_.width * 0.68).toInt()
            coverRl.layoutParams = coverLp_
            // The outer ll is narrowed to the cover width, so the text under the cover wraps at
            // the same width.
            val llLp = ll_.layoutParams
            llLp.width = coverIvWidth
            ll_.layoutParams = llLp
            likeTitleTv.visibility = View.VISIBLE
            Common.setSelectTextTagSpan(mContext as Activity?, likeTitleTv, item.name, 6)
        } else if (type == "0") {
            val coverLp_ = coverRl.layoutParams
            // Fixed size that does not depend on the screen: 117dp wide by 150dp tall, with the
            // outer ll matched to the same width.
            coverLp_.width = Common.dip2px(117f)
            coverLp_.height = Common.dip2px(150f)
            coverRl.layoutParams = coverLp_
            val llLp = ll_.layoutParams
            llLp.width = Common.dip2px(117f)
            ll_.layoutParams = llLp
            otherTitleTv.visibility = View.VISIBLE
            otherTitleTv.text = item.name
        } else if (type == "2") {
            val coverLp_ = coverRl.layoutParams
            // Half of WIDTH after 33dp is taken off, and the height is 64% of that width.
            coverLp_.width = (Common.WIDTH - Common.dip2px(33f)) / 2
            coverLp_.height = (((Common.WIDTH - Common.dip2px(33f)) / 2) * 0.64).toInt()
            coverRl.layoutParams = coverLp_
            otherTitleTv.visibility = View.VISIBLE
            otherTitleTv.text = item.name
        } else if (type == "3") {
            view.visibility = View.GONE
            val lp = view.layoutParams
            lp.width = Common.dip2px(6f)
            view.layoutParams = lp

            val coverLp_ = coverRl.layoutParams
            coverLp_.width = (Common.WIDTH - Common.dip2px(33f)) / 3
            // Dividing by 0.77 makes the cover taller than it is wide: a width of 330 gives 330 /
            // 0.77 = 428.57, so 428.
            coverLp_.height = ((((Common.WIDTH - Common.dip2px(33f)) / 3) / 0.77).toInt())
            coverRl.layoutParams = coverLp_
            otherTitleTv.visibility = View.VISIBLE
            otherTitleTv.text = item.name
        }
        //标题
        likeDescTv.text = item.desc
        //封面图
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.image, coverIv)

        // 底部文字
        if (Common.notEmpty(item.period)) {
            // The label shows only when period is non-empty, for example period "12" gives
            // "更新至12期".
            updataTv.visibility = View.VISIBLE
            updataTv.text = "更新至" + item.period + "期"
        } else {
            updataTv.visibility = View.GONE
        }

        //榜单样式？
        if (hot == "2") {
            // Positions 0 to 8 show "01" to "09"; because of the "0" prefix, position 9 would read
            // "010", and from there on the badge is hidden.
            paimingTv.visibility = View.VISIBLE
            if (helper.adapterPosition < 9) {
                paimingTv.text = "0" + (helper.adapterPosition + 1)
            } else
                paimingTv.visibility = View.GONE
        } else
            paimingTv.visibility = View.GONE

        // The item's id, not a program_id field, is passed as the program argument.
        helper.itemView.setOnClickListener {
            ActivityUtil.goTvDetailActivity(mContext, item.dynamic_id, item.id, item.pv_log)
        }
    }
}
