/*
 * Binds one talent entry per row of talent_hot_live_item: background and tag images through
 * GlideUtil, nickname and description text, and a live-status strip chosen by isLive. Tapping the
 * row opens the user's home page, tapping liveLl opens a WeChat mini program with programId and
 * path, and tapping tv_btn toggles the entry's subscription through LiveRequestModel. Rows are
 * reused, so each optional view is first hidden or reset and then shown only by the branch that
 * needs it. The blur layer's bottom anchor is set before the status branch may move it.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mmin18.widget.RealtimeBlurView
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.model.TalentHotListModel
import com.zenromex.mobile.newhome.selection.selection1911.request.LiveRequestModel
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

class TalentHotAdapter : BaseQuickAdapter<TalentHotListModel.UserListEntity, BaseViewHolder>(R.layout.talent_hot_live_item) {
    override fun convert(helper: BaseViewHolder, item: TalentHotListModel.UserListEntity) {
        helper.getView<ImageView>(R.id.backgroundIv).run {
            GlideUtil.getInstance().getListImageBG(mContext as Activity,item.mainPageImg,this)
        }
        //预约
        val tv_btn = helper.getView<TextView>(R.id.tv_btn)
        //直播动图标识
        val liveGif = helper.getView<ImageView>(R.id.liveGif)
        val liveLl = helper.getView<View>(R.id.liveLl)
        val iv_type = helper.getView<ImageView>(R.id.iv_type)
        val cellTitle = helper.getView<TextView>(R.id.cellTitle)
        val tv_title = helper.getView<TextView>(R.id.tv_title)
        val view_alpha = helper.getView<RealtimeBlurView>(R.id.view_alpha)
        //直播状态/开播时间/观看人数
        val peopleNumTv = helper.getView<TextView>(R.id.peopleNumTv)

        cellTitle.text = item.nickname
        tv_title.text = item.description
        // Hidden first so a recycled row never keeps the tag icon of an earlier entry. It is shown
        // again only when tagName is non-empty.
        iv_type.visibility = View.GONE
        if (Common.notEmpty(item.tagName)) {
            iv_type.visibility = View.VISIBLE
            GlideUtil.getInstance().getListImageBG(mContext as Activity, item.tagName, iv_type)
        }
        helper.itemView.setOnClickListener {
            ActivityUtil.goUserHomeActivity(mContext, item.userId, item.pv_log)
        }
        liveLl.setOnClickListener {
            WXProgramOpenUtil().openWXProgram(mContext, item.programId, item.path)
        }

        //处理模糊层的布局问题
        val layoutParams = view_alpha.layoutParams as RelativeLayout.LayoutParams
        // The same LayoutParams object stays on the view across binds, and adding ALIGN_BOTTOM
        // again replaces the earlier anchor. This undoes the tv_btn anchor that a recycled row may
        // still carry from case "2".
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,tv_title.id)
        view_alpha.layoutParams = layoutParams

        tv_btn.visibility = View.GONE
        //预约
        tv_btn.setOnClickListener {
            // The callback flips isSubscribe between "0" and "1", and any other value becomes "0".
            // It then shows a toast for the new state and redraws this row, so case "2" relabels
            // tv_btn.
            LiveRequestModel().liveStartArlert(item.liveId, item.isSubscribe,{
                item.isSubscribe = if (item.isSubscribe == "0") {
                    "1"
                } else {
                    "0"
                }
                if (item.isSubscribe == "0") {
                    ToastUtil.blackCenterToast(mContext, "已取消预约")
                } else {
                    ToastUtil.blackCenterToast(mContext, "预约成功")
                }
                notifyItemChanged(helper.adapterPosition)
            })
        }
        // Stays hidden unless isLive is "1" or "2".
        liveLl.visibility = View.GONE
        when (item.isLive) {
            "1" -> {
                peopleNumTv.text = "直播中"
                GlideUtil.getInstance().getGifNative(mContext as Activity, R.drawable.live_gif_icon, liveGif)
                liveGif.setBackgroundResource(R.drawable.tv_seeing_status_bg)
                liveLl.visibility = View.VISIBLE
            }
            "2" -> {
                peopleNumTv.text = item.startTime
                tv_btn.visibility = View.VISIBLE
                // Moves the blur layer's bottom from tv_title down to the now visible button so
                // the layer covers it.
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,tv_btn.id)
                view_alpha.layoutParams = layoutParams
                if (item.isSubscribe == "1") {
                    tv_btn.text = "已预约"
                } else {
                    tv_btn.text = "预约"
                }
                // Id 0 clears any gif a recycled row may still show from case "1", leaving only
                // the background drawable.
                liveGif.setImageResource(0)
                liveGif.setBackgroundResource(R.drawable.mall_ive_status_yugao_bg)
                liveLl.visibility = View.VISIBLE
            }
            "3" -> {
                liveLl.visibility = View.GONE
                peopleNumTv.text = "重播 ${FormatUtil.format1w(item.viewNum)}人看过"
                liveGif.setImageResource(0)
                liveGif.setBackgroundResource(R.drawable.mall_live_status_huifang_bg)
            }
        }

    }
}
