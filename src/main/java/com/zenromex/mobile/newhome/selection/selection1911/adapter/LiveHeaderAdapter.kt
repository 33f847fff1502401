/*
 * Fills a banner pager with one page per live-banner entry. initViews first hides the widgets that
 * depend on status. When a list is present, it fills the page from the entry at the given position
 * and uses that entry's liveStatus to choose which status widgets to show again. Click handlers on
 * the page open a WeChat mini program, open the user's home page, or toggle a start reminder
 * through LiveRequestModel. The reminder toggle writes the new status back into the entry, so a
 * later bind of the same page shows the updated label.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.MyBannerViewAdapter
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection1911.model.LiveListModel
import com.zenromex.mobile.newhome.selection.selection1911.request.LiveRequestModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

class LiveHeaderAdapter : MyBannerViewAdapter {

    /**
     * Entries are indexed by page position. This stays null with the two-argument constructor;
     * pages then keep only the hidden defaults set in initViews and get no content or click
     * handlers.
     */
    private var info: List<LiveListModel.LiveBannerEntity>? = null

    constructor(context: Context?, pageCount: Int) : super(context, pageCount)

    constructor(
        context: Context?,
        pageCount: Int,
        info: List<LiveListModel.LiveBannerEntity>?
    ) : super(context, pageCount) {
        this.info = info
    }

    override fun initViews(view: View?, position: Int) {
        if (view != null) {
            val ivLiveIcon = view.findViewById<ImageView>(R.id.ivLiveIcon)
            val ivInfo = view.findViewById<ImageView>(R.id.ivInfo)
            val rl = view.findViewById<RelativeLayout>(R.id.rl)
            val ivHeader = view.findViewById<RoundCornerImageView>(R.id.ivHeader)
            val liveGif = view.findViewById<ImageView>(R.id.liveGif)
            val tvHeaderTag = view.findViewById<TextView>(R.id.tvHeaderTag)
            val tvHeaderTag1 = view.findViewById<TextView>(R.id.tvHeaderTag1)
            val peopleNumTv = view.findViewById<TextView>(R.id.peopleNumTv)
            val tvName = view.findViewById<TextView>(R.id.tvName)
            val tvOK = view.findViewById<TextView>(R.id.tvOK)
            val tvInfo = view.findViewById<TextView>(R.id.tvInfo)
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            val liveLl = view.findViewById<View>(R.id.liveLl)

            // Hiding these four first leaves the when block below as the only place that makes any
            // of them visible for the current entry.
            tvHeaderTag1.visibility = View.GONE
            liveLl.visibility = View.GONE
            ivLiveIcon.visibility = View.GONE
            tvOK.visibility = View.GONE

            info?.let {
                // position must be a valid index into info, or this lookup throws; a null entry
                // leaves the page at its hidden defaults.
                val entity = it[position]
                entity?.let {
                    rl.setOnClickListener {
                        WXProgramOpenUtil().openWXProgram(
                            mContext,
                            entity.programId,
                            entity.path
                        )
                    }
                    ivHeader.setOnClickListener {
                        Common.goUserHomeActivit(
                            mContext as Activity,
                            entity.userId,
                            entity.pv_log
                        )
                    }

                    // The request carries the current status. Its callback flips the stored status
                    // between "0" and "1" and relabels the button. For example, "0" becomes "1"
                    // and the label changes from 开播提醒 to 已预约.
                    tvOK.setOnClickListener {
                        LiveRequestModel().liveStartArlert(
                            entity.liveId,
                            entity.subScribeStatus
                        ) { arlert ->
                            entity.subScribeStatus = if (entity.subScribeStatus == "0") "1" else "0"
                            tvOK.text =
                                if (entity.subScribeStatus == "0") "开播提醒" else "已预约"

                            ToastUtil.blackCenterToast(mContext, arlert.message)
                        }
                    }
                    // mContext is cast to Activity here and in the click handlers, so the adapter
                    // must be built with an Activity context.
                    GlideUtil.getInstance().getListImageBG(
                        mContext as Activity,
                        entity.banner,
                        ivInfo
                    )
                    GlideUtil.getInstance().getHeadImageView(
                        mContext as Activity,
                        entity.headicon,
                        ivHeader
                    )
                    tvName.text = entity.nickname

                    // INVISIBLE rather than GONE keeps the tag's space, so the neighbouring views
                    // do not shift when an entry has no tag.
                    if (Common.notEmpty(entity.tag)) {
                        tvHeaderTag.visibility = View.VISIBLE
                        tvHeaderTag.text = entity.tag
                    } else {
                        tvHeaderTag.visibility = View.INVISIBLE
                    }

                    peopleNumTv.text = entity.viewNum
                    tvInfo.text = entity.description
                    tvTitle.text = entity.title

                    // Only "0" gives 开播提醒; any other value, including null, shows 已预约.
                    tvOK.text =
                        if (entity.subScribeStatus == "0") "开播提醒" else "已预约"

                    // A liveStatus other than 0, 1 or 2 leaves all four status widgets hidden from
                    // the reset above.
                    when (entity.liveStatus) {
                        // Only status 0 shows the reminder button, and tvHeaderTag1 carries the
                        // start text.
                        0 -> {
                            tvOK.visibility =
                                View.VISIBLE

                            tvHeaderTag1.text = entity.start
                            tvHeaderTag1.setBackgroundResource(R.drawable.ls_user_live_status_yugao_bg)
                            tvHeaderTag1.visibility = View.VISIBLE
                        }
                        // Status 1 shows the animated icon and liveLl; tvHeaderTag1 stays hidden.
                        1 -> {
                            GlideUtil.getInstance().getGifNative(
                                mContext as Activity,
                                R.drawable.live_gif_icon,
                                liveGif
                            )
                            ivLiveIcon.visibility = View.VISIBLE
                            liveLl.visibility = View.VISIBLE
                        }
                        // Status 2 reuses tvHeaderTag1 to show viewNum, with a different
                        // background.
                        2 -> {
                            tvHeaderTag1.text = entity.viewNum
                            tvHeaderTag1.setBackgroundResource(R.drawable.ls_user_live_status_huifang_bg)
                            tvHeaderTag1.visibility =
                                View.VISIBLE
                        }
                    }
                }
            }

        }
    }

    /**
     * The base adapter uses this layout id for every page, and initViews expects all the ids it
     * looks up to exist in it.
     */
    override fun getPagerViewid(): Int {
        return R.layout.recommend_live_header_item
    }
}
