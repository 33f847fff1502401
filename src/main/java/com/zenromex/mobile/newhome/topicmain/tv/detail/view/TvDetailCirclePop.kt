/*
 * A panel that starts hidden and shows a user's profile for a TV program. The caller can set a
 * background with setBg, then call show(circleInfo, userInfo) to fill in the avatar, name, intro
 * and counts, wire the follow button and make the panel visible. Tapping the title strip or the
 * close icon hides the panel, and taps on the main layout are swallowed. The follow button sends a
 * follow or unfollow request. On success it updates userInfo.isFollow in place, relabels the
 * button and passes the new state to the hosting TvDetailActivity.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.model.UserInfoBeanModel
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import kotlinx.android.synthetic.main.tv_circle_info_pop.view.*

class TvDetailCirclePop : LinearLayout {
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.tv_circle_info_pop, this)
        visibility = GONE
        vCirclePopTitle.setOnClickListener {
            visibility = GONE
        }
        ivCirclePopClose.setOnClickListener {
            visibility = GONE
        }
        layoutCirclePopMain.setOnClickListener {
            // Consume clicks so they don't reach the views behind
        }
    }

    // Repeats the first constructor's setup for inflation from XML, so a change to one constructor
    // must be made in the other too.
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.tv_circle_info_pop, this)
        visibility = GONE
        vCirclePopTitle.setOnClickListener {
            visibility = GONE
        }
        ivCirclePopClose.setOnClickListener {
            visibility = GONE
        }
        layoutCirclePopMain.setOnClickListener {
            // Consume clicks so they don't reach the views behind
        }
    }

    fun setBg(bitmap: Bitmap) {
        ivCirclePopBg.setImageBitmap(bitmap)
    }

    // Each call replaces the click listeners set by earlier calls, so taps act on the latest
    // circleInfo and userInfo.
    fun show(circleInfo: TvInfoModel.ProgramInfoEntity, userInfo: UserInfoBeanModel) {
        tvCirclePopTitle.setOnClickListener {
            ActivityUtil.goUserHomeActivity(context, userInfo.userId, userInfo.pv_log)
        }
        ivCirclePopHeader.setOnClickListener {
            ActivityUtil.goUserHomeActivity(context, userInfo.userId, userInfo.pv_log)
        }
        GlideUtil.getInstance().getListImageBG(context as Activity?, userInfo.headicon, ivCirclePopHeader)
        tvCirclePopTitle.text = userInfo.nickname
        tvCirclePopInfo.text = circleInfo.intro
        // ScrollingMovementMethod lets a long intro scroll inside the text view instead of being
        // cut off.
        tvCirclePopInfo.movementMethod = ScrollingMovementMethod.getInstance()
        // Builds one line of followers, works and likes, with each count passed through
        // FormatUtil.format1w before its label is added.
        val s = "${FormatUtil.format1w(userInfo.followNum)} 粉丝·${FormatUtil.format1w(userInfo.contentNum)} 作品·${FormatUtil.format1w(userInfo.likeNum)}获赞"
        tvCriclePopJoinNum.text = s
        // isFollow is a string flag, and only "1" counts as followed, so any other value, null
        // included, shows the follow label.
        if ("1" == userInfo.isFollow) {
            ivPopJoin.text = "已关注"
        } else {
            ivPopJoin.text = "+关注"
        }
        ivPopJoin.setOnClickListener {
            // When Common.isLogin returns false, the tap does nothing more here.
            if (!Common.isLogin(context as Activity?)) {
                return@setOnClickListener
            }
            if ("1" == userInfo.isFollow) {
                LSRequestManager.getInstance().unfollow(userInfo.userId, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        // The flag flips only in the success callback, so the label stays
                        // unchanged while the request is pending; userInfo is the same object the
                        // caller passed in, changed in place.
                        userInfo.isFollow = "0"
                        Common.toast("取消关注")
                        ivPopJoin.text = "+关注"
                        (context as TvDetailActivity).upDataCircleStatus(circleInfo, userInfo)
                    }
                })
            } else {
                LSRequestManager.getInstance().followTo(userInfo.userId, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        userInfo.isFollow = "1"
                        Common.toast("已关注")
                        ivPopJoin.text = "已关注"
                        (context as TvDetailActivity).upDataCircleStatus(circleInfo, userInfo)
                    }
                })
            }
        }
        show(true)
    }

    fun show(visible: Boolean) {
        if (visible)
            visibility = View.VISIBLE
        else
            visibility = View.GONE
    }
}
