/*
 * Builds the header shown before a user has opened membership, from a MemberSpecialAreaModel.
 * init, run from the constructor, inflates vip_header_view, sets the head image height, and points
 * two entries at the native open-VIP screen after recording the same statistics tag. setData then
 * binds the adviser click, the privilege icons, the coupon value and both images. Clicking the
 * adviser row goes through openKF, which copies the adviser fields into the bean type that
 * ShareImageDialog1.showKF takes.
 */
package com.zenromex.mobile.newhome.mall.equip

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.vip.model.MemberMainBeforeOpenModel
import com.zenromex.mobile.mine.vip.vip202004.adapter.VipIconsAdapter
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.MemberSpecialAreaModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog1
import com.zenromex.mobile.view.CustomFontTextView

class VipBeforeHeaderView @JvmOverloads constructor(private var mContext: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr) {

    init {
        init()
    }

    fun init() {
        inflate(mContext, R.layout.vip_header_view, this)

        /**
         * 头图高度按 211dp 换算为像素
         */
        var img = findViewById<ImageView>(R.id.headImg)
        // The height is changed on the existing layout params, which are then assigned back.
        // Reassigning layoutParams makes the view request a new layout with the 211 dp height.
        var params = img.layoutParams
        params.height = Common.dp2px(211f)
        findViewById<ImageView>(R.id.headImg).layoutParams = params


        // This link and getQuanRl below run the same two steps. A change to the statistics tag or
        // to the target screen must be made in both listeners.
        findViewById<TextView>(R.id.seeMoreQuanyiTv)
            .setOnClickListener {
                Statistics.setStatisticsEntitiyPositionAndId("mall_member_index_open", null)
                ActivityUtil.goNativeOpenVipActivity(context as Activity?)
            }

        findViewById<RelativeLayout>(R.id.getQuanRl)
            .setOnClickListener {
                Statistics.setStatisticsEntitiyPositionAndId("mall_member_index_open", null)
                ActivityUtil.goNativeOpenVipActivity(context as Activity?)
            }

    }

    /**
     * Each call replaces the click listener and creates a fresh VipIconsAdapter. Calling it again
     * therefore rebinds everything instead of adding to the old list.
     */
    fun setData(model: MemberSpecialAreaModel) {
        findViewById<RelativeLayout>(R.id.vipZhuanshuGuwenRl)
            .setOnClickListener {
                openKF(model.privateAdviser)
            }

        // HORIZONTAL is LinearLayout's constant, inherited by this class. It has the same value as
        // RecyclerView.HORIZONTAL, so the icons scroll sideways.
        findViewById<RecyclerView>(R.id.serviceRecyclerView).layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        var adapter = VipIconsAdapter()
        findViewById<RecyclerView>(R.id.serviceRecyclerView).adapter = adapter
        // The privilege list is handed to the adapter only after the adapter is attached to the
        // RecyclerView.
        adapter.setNewData(model.privilege)

        findViewById<CustomFontTextView>(R.id.openPriceTv)
            .text = model.coupon_value

        findViewById<CustomFontTextView>(R.id.openPriceTv)
            .setSpacing(-3f)

        GlideUtil
            .getInstance()
            .getListImageBG(context as Activity?, model.privateAdviser.userInfo.headicon, findViewById<RoundCornerImageView>(R.id.headIv))

        GlideUtil
            .getInstance()
            .getListImageBG(context as Activity?, model.head_img, findViewById<ImageView>(R.id.headImg))

    }

    /**
     * A null adviser does nothing. Otherwise the fields are mapped across the two models, for
     * example tip_msg to tips, wx_code to wxCode and mobile to tel. The dialog is shown on
     * ActivityPattern.activity rather than this view's context, with layoutMain passed as the
     * view.
     */
    private fun openKF(privateAdviser: MemberMainBeforeOpenModel.PrivateAdviser?) {
        if (privateAdviser != null) {
            var model =  OpenVipAfterModel.PrivateAdviserBean()
            model.introduce = privateAdviser.introduce
            model.tips = privateAdviser.tip_msg
            model.userInfo = privateAdviser.userInfo
            model.wxCode = privateAdviser.wx_code
            model.wxImage = privateAdviser.wx_image
            model.tel = privateAdviser.mobile

            var activity = ActivityPattern.activity

            ShareImageDialog1().showKF(activity, model, findViewById<LinearLayout>(R.id.layoutMain), null)
        }

    }


}
