/*
 * Binds one talent entry per list row: a user header with avatar, name, description, counts, a
 * live badge and a follow button, plus up to three square thumbnails of that user's content.
 * Thumbnail size is measured from the row's image strip by a global-layout listener and kept in
 * imgHeight, so rows bound after that measurement are sized at once. Thumbnail clicks route by the
 * entry's type string to a dynamics, topic or full-screen video screen, and live users open a
 * WeChat mini program. A successful follow or unfollow changes the item's isFollow in place and
 * rebinds only that row, so convert redraws the button.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.selection.selection1911.model.TalentTagListModel
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

class TalentTagAdapter : BaseQuickAdapter<TalentTagListModel.ContentListEntity, BaseViewHolder>(R.layout.talent_tag_item) {
    /**
     * Side length in pixels shared by every row's thumbnails; 0 means no row has been measured
     * yet.
     */
    var imgHeight = 0
    override fun convert(helper: BaseViewHolder, item: TalentTagListModel.ContentListEntity) {
        val headImage = helper.getView<RoundCornerImageView>(R.id.ivImg)
        val liveLl = helper.getView<View>(R.id.liveLl)
        val liveGif = helper.getView<ImageView>(R.id.liveGif)
        val tvName = helper.getView<TextView>(R.id.tvName)
        val tvInfo = helper.getView<TextView>(R.id.tvInfo)
        val tvFansNum = helper.getView<TextView>(R.id.tvFansNum)
        val tvTopicNum = helper.getView<TextView>(R.id.tvTopicNum)
        val tvAttention = helper.getView<TextView>(R.id.tvAttention)
        val iv1 = helper.getView<RoundCornerImageView>(R.id.iv1)
        val iv2 = helper.getView<RoundCornerImageView>(R.id.iv2)
        val iv3 = helper.getView<RoundCornerImageView>(R.id.iv3)
        val layout1 = helper.getView<View>(R.id.layout1)
        val layout2 = helper.getView<View>(R.id.layout2)
        val layout3 = helper.getView<View>(R.id.layout3)
        val ivTvTag1 = helper.getView<ImageView>(R.id.ivTvTag1)
        val ivTvTag2 = helper.getView<ImageView>(R.id.ivTvTag2)
        val ivTvTag3 = helper.getView<ImageView>(R.id.ivTvTag3)
        val layoutImg = helper.getView<LinearLayout>(R.id.layoutImg)
        val layoutUserInfo = helper.getView<View>(R.id.layoutUserInfo)
        // measuredWidth is 0 until layout has run, so sizing waits for a global layout pass in
        // which the strip has a nonzero width and height.
        layoutImg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (layoutImg.measuredWidth > 0 && layoutImg.measuredHeight > 0) {
                    // removeOnGlobalLayoutListener exists only from API 16, so on older versions
                    // the listener stays attached and runs on later layout passes too.
                    if (Build.VERSION.SDK_INT >= 16)
                        layoutImg.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Takes 50dp in pixels off the strip width and splits the rest into three
                    // equal squares, e.g. a 1080px strip at density 3 gives (1080 - 150) / 3 =
                    // 310px per side.
                    imgHeight = layoutImg.measuredWidth - Common.dip2px(50f)
                    imgHeight = imgHeight / 3
                    var lp = iv1.layoutParams
                    lp.width = imgHeight
                    lp.height = imgHeight
                    iv1.layoutParams = lp

                    lp = iv2.layoutParams
                    lp.width = imgHeight
                    lp.height = imgHeight
                    iv2.layoutParams = lp

                    lp = iv3.layoutParams
                    lp.width = imgHeight
                    lp.height = imgHeight
                    iv3.layoutParams = lp
                }
            }
        })
        // 设置
        if (imgHeight != 0) {
            // Applies a size already measured by an earlier row; on the very first bind imgHeight
            // is 0, so this is skipped and the listener above sizes the images later.
            var lp = iv1.layoutParams
            lp.width = imgHeight
            lp.height = imgHeight
            iv1.layoutParams = lp

            lp = iv2.layoutParams
            lp.width = imgHeight
            lp.height = imgHeight
            iv2.layoutParams = lp

            lp = iv3.layoutParams
            lp.width = imgHeight
            lp.height = imgHeight
            iv3.layoutParams = lp
        }
        // View holders are recycled, so all three slots are hidden first; otherwise a row with
        // fewer than three entries would keep the previous item's thumbnails.
        layout1.visibility = View.GONE
        layout2.visibility = View.GONE
        layout3.visibility = View.GONE
        if (item.contentlist != null) {
            // With a null contentlist all slots stay hidden, and entries past index 2 match no
            // branch and are ignored.
            for ((index, e) in item.contentlist!!.withIndex()) {
                val iss = e.images
                when (index) {
                    0 -> {
                        layout1.visibility = View.VISIBLE
                        GlideUtil.getInstance().getListImageBG(mContext as Activity, iss, iv1)
                        // The video marker is reset before each bind so a recycled slot does not
                        // keep it from an earlier video entry.
                        ivTvTag1.visibility = View.GONE
                        if ("video" == e.type)
                            ivTvTag1.visibility = View.VISIBLE
                        // The listener reads e and item from this bind; a type other than the
                        // three compared strings does nothing on tap.
                        iv1.setOnClickListener {
                            if ("dynamics" == e.type) {
                                ActivityUtil.goDongtaiInfoActivity(mContext, e.id, item.pv_log)
                            } else if ("topic" == e.type) {
                                ActivityUtil.goRichTopic(mContext, e.id, item.pv_log)
                            } else if ("video" == e.type) {
                                FullScreenVideoInfoActivity.goVideoFullScreen(mContext as Activity, "", e.id, 0, 0, item.pv_log)
                            }
                        }
                    }
                    // Second entry, handled exactly like the first but with the second slot's
                    // views.
                    1 -> {
                        layout2.visibility = View.VISIBLE
                        GlideUtil.getInstance().getListImageBG(mContext as Activity, iss, iv2)
                        ivTvTag2.visibility = View.GONE
                        if ("video" == e.type)
                            ivTvTag2.visibility = View.VISIBLE
                        iv2.setOnClickListener {
                            if ("dynamics" == e.type) {
                                ActivityUtil.goDongtaiInfoActivity(mContext, e.id, item.pv_log)
                            } else if ("topic" == e.type) {
                                ActivityUtil.goRichTopic(mContext, e.id, item.pv_log)
                            } else if ("video" == e.type) {
                                FullScreenVideoInfoActivity.goVideoFullScreen(mContext as Activity, "", e.id, 0, 0, item.pv_log)
                            }
                        }
                    }
                    // Third entry, same handling with the third slot's views.
                    2 -> {
                        layout3.visibility = View.VISIBLE
                        GlideUtil.getInstance().getListImageBG(mContext as Activity, iss, iv3)
                        ivTvTag3.visibility = View.GONE
                        if ("video" == e.type)
                            ivTvTag3.visibility = View.VISIBLE
                        iv3.setOnClickListener {
                            if ("dynamics" == e.type) {
                                ActivityUtil.goDongtaiInfoActivity(mContext, e.id, item.pv_log)
                            } else if ("topic" == e.type) {
                                ActivityUtil.goRichTopic(mContext, e.id, item.pv_log)
                            } else if ("video" == e.type) {
                                FullScreenVideoInfoActivity.goVideoFullScreen(mContext as Activity, "", e.id, 0, 0, item.pv_log)
                            }
                        }
                    }
                }
            }
        }
        // 头像
        GlideUtil.getInstance().getHeadImageView(mContext as Activity?, item.headicon, headImage)
        // The user info area and the avatar both open the user's home page by userId.
        layoutUserInfo.setOnClickListener { v: View? -> ActivityUtil.goUserHomeActivity(mContext, item.userId, item.pv_log) }
        headImage.setOnClickListener { v: View? -> ActivityUtil.goUserHomeActivity(mContext, item.userId, item.pv_log) }
        // 直播
        liveLl.visibility = View.GONE
        // Only the string "1" counts as live; any other value, including null, leaves the badge
        // hidden.
        if ("1" == item.isLive) {
            GlideUtil.getInstance().getGifNative(mContext as Activity, R.drawable.live_gif_icon, liveGif)
            liveLl.visibility = View.VISIBLE

            liveLl.setOnClickListener {
                WXProgramOpenUtil().openWXProgram(mContext, item.programId, item.path)
            }

            // Replaces the avatar listener set above, so for a live user a tap on the avatar opens
            // the mini program instead of the home page.
            headImage.setOnClickListener {
                WXProgramOpenUtil().openWXProgram(mContext, item.programId, item.path)
            }
        }
        // 主人名字
        tvName.text = item.nickname
        // 主人信息
        tvInfo.text = item.description
        tvFansNum.text = FormatUtil.format1w(item.totfans)
        tvTopicNum.text = FormatUtil.format1w(item.totcontent)
        // 设置
        if (Common.getUserId() == item.userId) {
            // INVISIBLE keeps the button's space so the header layout does not shift for the
            // user's own entry.
            tvAttention.visibility = View.INVISIBLE
        } else {
            tvAttention.visibility = View.VISIBLE
        }
        // Only "1" shows the followed state; any other value shows the follow button.
        if ("1" == item.isFollow) {
            tvAttention.text = "已关注"
            tvAttention.setTextColor(Color.parseColor("#969696"))
            tvAttention.setOnClickListener {
                // Without a login no request is sent and the button stays unchanged.
                if (!Common.isLogin(mContext as Activity?)) return@setOnClickListener
                LSRequestManager.getInstance().unfollow(item.userId, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        item.isFollow = "0"
                        Common.toast("取消关注")
                        // Runs after the request returns, so the item may have left the list;
                        // indexOf then yields -1 and nothing is refreshed. Adapter positions count
                        // header views, e.g. data index 4 with one header refreshes position 5.
                        data.indexOf(item).takeIf { it >= 0 }?.let { notifyItemChanged(it + headerLayoutCount) }
                    }
                })
            }
        } else {
            tvAttention.text = "+关注"
            tvAttention.setTextColor(Color.parseColor("#D69F0A"))
            tvAttention.setOnClickListener {
                if (!Common.isLogin(mContext as Activity?)) return@setOnClickListener
                // Same flow as the unfollow branch, but sends a follow request.
                LSRequestManager.getInstance().followTo(item.userId, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        // Setting "1" before the refresh makes the rebound row take the followed
                        // branch and show the grey text.
                        item.isFollow = "1"
                        Common.toast("已关注")
                        data.indexOf(item).takeIf { it >= 0 }?.let { notifyItemChanged(it + headerLayoutCount) }
                    }
                })
            }
        }
    }
}
