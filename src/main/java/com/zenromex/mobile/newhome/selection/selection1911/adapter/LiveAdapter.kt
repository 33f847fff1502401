/*
 * Fills each card of a live-stream list from one banner entry: cover, avatar, name, tag, viewer
 * count, description and title, plus extra widgets chosen by liveStatus. convert first hides the
 * optional views and sets the card's margins, and only then binds the item's content. It attaches
 * three click handlers: a reminder toggle, opening the entry's programId and path through
 * WXProgramOpenUtil, and opening the poster's home page. The reminder handler changes the item's
 * subScribeStatus in place and redraws the row.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection1911.model.LiveListModel
import com.zenromex.mobile.newhome.selection.selection1911.request.LiveRequestModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

class LiveAdapter : BaseQuickAdapter<LiveListModel.LiveBannerEntity?, BaseViewHolder?>(R.layout.live_list_item) {

    private var width = 0


    override fun convert(helper: BaseViewHolder?, item: LiveListModel.LiveBannerEntity?) {

        // With no holder there are no views to bind, so nothing is done.
        if (helper == null) {
            return
        }

        val cardView = helper.getView<CardView>(R.id.cardView)

        val ivInfo = helper.getView<ImageView>(R.id.ivInfo)
        val ivHeader = helper.getView<RoundCornerImageView>(R.id.ivHeader)
        val liveGif = helper.getView<ImageView>(R.id.liveGif)
        val tvHeaderTag = helper.getView<TextView>(R.id.tvHeaderTag)
        val tvHeaderTag1 = helper.getView<TextView>(R.id.tvHeaderTag1)
        val peopleNumTv = helper.getView<TextView>(R.id.peopleNumTv)
        val tvName = helper.getView<TextView>(R.id.tvName)
        val tvInfo = helper.getView<TextView>(R.id.tvInfo)
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        val liveLl = helper.getView<View>(R.id.liveLl)
        val view1 = helper.getView<RelativeLayout>(R.id.view1)
        val tvOK = helper.getView<TextView>(R.id.tvOK)

        // Rows are recycled, so these views start hidden on every bind. Each liveStatus branch
        // shows only what it needs, which keeps a row from keeping widgets from its previous item.
        tvOK.visibility = View.GONE
        tvHeaderTag1.visibility = View.GONE
        liveLl.visibility = View.GONE

        // The first two items also get a top margin
        if (helper.adapterPosition - headerLayoutCount == 0 || helper.adapterPosition - headerLayoutCount == 1) {
            // Subtracting headerLayoutCount turns the adapter position into a data index. With one
            // header, positions 1 and 2 become items 0 and 1 and get the 10dp top margin. The cast
            // needs the card's layout params to be LinearLayout params.
            val params = cardView.layoutParams as LinearLayout.LayoutParams

            params.setMargins(0, Common.dip2px(10f), 0, Common.dip2px(7f))

            cardView.layoutParams = params
        } else {
            val params = cardView.layoutParams as LinearLayout.LayoutParams

            params.setMargins(0, 0, 0, Common.dip2px(7f))

            cardView.layoutParams = params
        }

        // A null item still gets its margins and hidden optional views, but no content and no
        // click handlers.
        if (item == null) {
            return
        }

        tvOK.setOnClickListener {
            // The current status is sent with the request. The callback flips "0" to "1" and
            // anything else to "0", shows the returned message and rebinds the row so the button
            // label follows.
            LiveRequestModel().liveStartArlert(item.liveId, item.subScribeStatus) {
                item.subScribeStatus = if (item.subScribeStatus == "0") "1" else "0"
                ToastUtil.blackCenterToast(mContext, it.message)
                notifyItemChanged(helper.adapterPosition)
            }
        }

        helper.itemView.setOnClickListener {
            WXProgramOpenUtil().openWXProgram(mContext, item.programId, item.path)
        }

        ivHeader.setOnClickListener {
            Common.goUserHomeActivit(mContext as Activity?, item.userId, item.pv_log)
        }

        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.coverImg, ivInfo)
        GlideUtil.getInstance().getHeadImageView(mContext as Activity, item.headicon, ivHeader)

        // Only "0" gives the reminder label; any other status shows the booked label.
        tvOK.text = if (item.subScribeStatus == "0") "开播提醒" else "已预约"

        tvName.text = item.nickname

        tvHeaderTag.visibility = View.GONE

        // The tag appears only when Common.notEmpty accepts it; otherwise it stays hidden from the
        // line above.
        if (Common.notEmpty(item.tag)) {
            tvHeaderTag.visibility = View.VISIBLE
            tvHeaderTag.text = item.tag
        }

        peopleNumTv.text = item.viewNum
        tvInfo.text = item.description
        tvTitle.text = item.title

        // Status 0 shows the reminder button and the start text, 1 shows liveLl with the animated
        // icon, and 2 puts viewNum in the second tag. Any other value leaves all three hidden.
        when (item.liveStatus) {
            0 -> {
                tvOK.visibility = View.VISIBLE
                tvHeaderTag1.text = item.start
                tvHeaderTag1.setBackgroundResource(R.drawable.ls_user_live_status_yugao_bg)
                tvHeaderTag1.visibility = View.VISIBLE
            }
            1 -> {
                GlideUtil.getInstance().getGifNative(mContext as Activity, R.drawable.live_gif_icon, liveGif)
                liveLl.visibility = View.VISIBLE
            }
            2 -> {
                tvHeaderTag1.text = item.viewNum
                tvHeaderTag1.setBackgroundResource(R.drawable.ls_user_live_status_huifang_bg)
                tvHeaderTag1.visibility = View.VISIBLE
            }
        }
    }
}
