/*
 * Binds one replay entry per row of talent_live_item: background and avatar images through
 * GlideUtil, title, description, nickname and an optional sport tag. Each row also gets a fixed
 * replay strip with the view count from FormatUtil.format1w. There is no status branch, so every
 * row gets the same strip text and background. Tapping the row or the avatar opens the user's home
 * page with userId and pv_log, and tapping liveLl opens a WeChat mini program with programId and
 * path.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection1911.model.TalentLiveListModel
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

class TalentLiveAdapter : BaseQuickAdapter<TalentLiveListModel.LiveListBean, BaseViewHolder>(R.layout.talent_live_item) {
    override fun convert(helper: BaseViewHolder, item: TalentLiveListModel.LiveListBean) {
        //直播动图标识
        val liveGif = helper.getView<ImageView>(R.id.liveGif)
        val liveLl = helper.getView<View>(R.id.liveLl)

        val cell_img = helper.getView<RoundCornerImageView>(R.id.cell_img)
        val cellTitle = helper.getView<TextView>(R.id.cellTitle)
        val cell_sub_title = helper.getView<TextView>(R.id.cell_sub_title)
        val tv_type = helper.getView<TextView>(R.id.tv_type)
        val tv_title = helper.getView<TextView>(R.id.tv_title)

        //重播观看人数
        val peopleNumTv = helper.getView<TextView>(R.id.peopleNumTv)

        val iv_bg = helper.getView<ImageView>(R.id.iv_bg)

        // Hidden while the row is filled in and made visible again at the end, so the strip always
        // ends up shown.
        liveLl.visibility = View.GONE
        liveLl.setOnClickListener {
            WXProgramOpenUtil().openWXProgram(mContext, item.programId, item.path)
        }
        helper.itemView.setOnClickListener {
            ActivityUtil.goUserHomeActivity(mContext, item.userId, item.pv_log)
        }
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.mainPageImg, iv_bg)
        tv_title.text = item.title
        // INVISIBLE rather than GONE keeps the tag's space in the layout when sportTagName is
        // empty. It also hides a tag left over on a recycled row.
        tv_type.visibility = View.INVISIBLE
        if (Common.notEmpty(item.sportTagName)) {
            tv_type.text = item.sportTagName
            tv_type.visibility = View.VISIBLE
        }
        peopleNumTv.text = "重播 ${FormatUtil.format1w(item.viewNum)}人看过"

        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.headicon, cell_img)
        cell_sub_title.text = item.description
        cellTitle.text = item.nickname
        cell_img.setOnClickListener {
            ActivityUtil.goUserHomeActivity(mContext, item.userId, item.pv_log)
        }

        // Id 0 removes any image from liveGif so only the replay background drawable shows.
        liveGif.setImageResource(0)
        liveGif.setBackgroundResource(R.drawable.mall_live_status_huifang_bg)
        liveLl.visibility = View.VISIBLE

    }
}
