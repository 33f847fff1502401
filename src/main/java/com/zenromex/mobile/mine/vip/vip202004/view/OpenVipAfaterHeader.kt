/*
 * Renders the header shown after a VIP purchase from an OpenVipAfterModel. setData stores the
 * model, wires the buy and share buttons, then calls setVipStyle. setVipStyle first hides every
 * optional section and clears the card texts. It then shows either the "1" card layout or the "0"
 * card layout, filling it with member info, privilege icons, coupons and invite progress. The
 * share and adviser dialogs all use the externally assigned layoutMain view, so it must be set
 * before those buttons are tapped.
 */
package com.zenromex.mobile.mine.vip.vip202004.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.mine.vip.vip202004.adapter.VipIconsAdapter
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog1

import layout.CouponAdapter

/**
 * 开通vip支付后的界面
 */
class OpenVipAfaterHeader : LinearLayout {

    /**
     * View handed to every share dialog and to openKF. Nothing in this class assigns it, so the
     * owner must set it; until then the share taps do nothing because of the ?.let guards.
     */
    var layoutMain: View? = null



    /**
     * Both constructors inflate the same layout into this view, so every findViewById below
     * resolves as soon as construction finishes.
     */
    constructor(context: Context?) : super(context) {
        inflate(getContext(), R.layout.open_vip_after_main_header, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.open_vip_after_main_header, this)
    }

    /**
     * Set only by setData. setVipStyle reads it, and if it is called first every model-driven
     * block is skipped and only the reset runs.
     */
    private var model : OpenVipAfterModel? = null

    fun setData(model: OpenVipAfterModel) {
        // Must be stored before setVipStyle runs below, because setVipStyle reads this.model
        // rather than taking it as a parameter.
        this.model = model
        // An empty listener still makes the view clickable, so taps on this strip are consumed
        // here instead of reaching the views behind it.
        findViewById<View>(R.id.layoutJianHuo1).setOnClickListener {
            //点击不做处理
        }
        setVipStyle(model.cardStyle)

        // Both buy buttons open the same pay screen with argument 0, one for each card layout.
        findViewById<TextView>(R.id.tvBuy).setOnClickListener {
            ActivityUtil.goVipPayActivity(context, 0)
        }
        findViewById<TextView>(R.id.tvBuy1).setOnClickListener {
            ActivityUtil.goVipPayActivity(context, 0)
        }

        //我的权益分享
        findViewById<ImageView>(R.id.ivInvideBg1).setOnClickListener {
            layoutMain?.let {
                // The cast requires this view to have been created with an Activity context, or a
                // ClassCastException is thrown on tap.
                ShareImageDialog().showVipJYShare(context as Activity, it, null)
            }
        }
         //我的权益分享
        findViewById<View>(R.id.ivInvideBg2).setOnClickListener {
            layoutMain?.let {
                ShareImageDialog().showVipTQShare(context as Activity, it, null)
            }
        }
        findViewById<View>(R.id.tvInvite3).setOnClickListener {
            layoutMain?.let {
                ShareImageDialog().showVipTQShare(context as Activity, it, null)
            }
        }
        findViewById<View>(R.id.ivShare).setOnClickListener {
            layoutMain?.let {
                ShareImageDialog().showVipTQShare(context as Activity, it, null)
            }
        }
    }

    //宝石等级   //嘉年华
    fun setVipStyle(style : String ) {
        // Resets every optional section and card text first, so a later call with a different
        // style or model leaves nothing from the earlier state visible.
        findViewById<LinearLayout>(R.id.layoutCoupon).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutCard).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutCard1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutShare).visibility = View.GONE
        findViewById<ImageView>(R.id.ivShare).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutInviteJy).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutInviteTq).visibility = View.GONE
        findViewById<TextView>(R.id.tvDate).text = ""
        findViewById<TextView>(R.id.tvDate1).text = ""
        findViewById<TextView>(R.id.tvVipType).text = ""
        findViewById<TextView>(R.id.tvVipType1).text = ""

        // The adviser tip, avatar and button listener are set only when an adviser is present. The
        // avatar uses consultHeader's own context, which must be an Activity.
        model?.privateAdviser?.let { info ->
            findViewById<TextView>(R.id.tvKfTip).text = info.tips
            GlideUtil.getInstance().getHeadImageView(findViewById<RoundCornerImageView>(R.id.consultHeader).context as Activity, info.userInfo?.headicon, findViewById<RoundCornerImageView>(R.id.consultHeader))

            findViewById<TextView>(R.id.tvInviteBtn).setOnClickListener {
                openKF(info)
            }
        }

        // Coupons are shown for either style. A new adapter is built on each call and stored in
        // adapterCoupon.
        if(!Common.isEmpty(model?.couponList)) {
            findViewById<LinearLayout>(R.id.layoutCoupon).visibility = View.VISIBLE

            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            adapterCoupon = CouponAdapter()
            adapterCoupon.setNewData(model?.couponList)
            findViewById<RecyclerView>(R.id.recyclerCoupon).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.recyclerCoupon).adapter = adapterCoupon
        }

        // Only "1" and "0" show a card. Any other value, such as "2", leaves both cards and all
        // invite sections hidden after the reset above.
        when (style) {
            "1" -> {                                                    //嘉年华
                findViewById<RelativeLayout>(R.id.layoutCard1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutJianHuo1).setBackgroundResource(R.drawable.open_vip_jianhuo_bg1)
                findViewById<TextView>(R.id.tvJianHuo1).setTextColor(Color.parseColor("#E3DFC3"))
                findViewById<TextView>(R.id.tvJianHuoMore1).setTextColor(Color.parseColor("#F4D7AD"))
                findViewById<ImageView>(R.id.ivJianHuoArrow1).setImageResource(R.drawable.jingying_equip_more_right_iv)
                // memberCard is passed as the image source for this card's background.
                GlideUtil.getInstance().getListImageBG(context as Activity, model?.memberCard, findViewById<ImageView>(R.id.ivBg1))          //卡片背景

                model?.memberInfo?.let { data ->
                    GlideUtil.getInstance().getHeadImageView(context as Activity, data.headicon, findViewById<RoundCornerImageView>(R.id.roundedImageView1))//头像
                    findViewById<TextView>(R.id.tvName1).text = data.nickname                                                   //名字
                    findViewById<TextView>(R.id.tvVipType1).text = data.rankName                                                //vip类型
                    // endDate is appended to a fixed prefix, and a null endDate is rendered as the
                    // text "null" by string interpolation.
                    findViewById<TextView>(R.id.tvDate1).text = "有效期至${data.endDate}"                                        //有效日期
                }

                // privilegeTitle is assigned directly, so a null value leaves the TextView empty.
                findViewById<TextView>(R.id.tvNum1).text = model?.privilegeTitle                                    //叶子数量

                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                val adapter = VipIconsAdapter()
                adapter.setNewData(model?.privilege)
                findViewById<RecyclerView>(R.id.recyclerViewIcons1).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.recyclerViewIcons1).adapter = adapter

                // Each invite block is shown only when its model field is present. The diamond
                // block uses the ivInvide1 row, and the member block below uses the ivInvide2 row.
                if(model?.inviteDiamond != null) {
                    val data = model!!.inviteDiamond
                    findViewById<LinearLayout>(R.id.layoutInviteJy).visibility = View.VISIBLE
                    GlideUtil.getInstance().getListImageBG(context as Activity, data?.title, findViewById<ImageView>(R.id.ivInvide1))                   //成功邀请图标
                    findViewById<TextView>(R.id.tvInvite1).text = data.desc                                                                            //助力好友
                    GlideUtil.getInstance().getListImageBG(context as Activity, data?.background, findViewById<ImageView>(R.id.ivInvideBg1))           //助力好友(背景)
                }

                if(model?.inviteMember != null) {
                    val data = model!!.inviteMember
                    findViewById<LinearLayout>(R.id.layoutInviteTq).visibility = View.VISIBLE
                    GlideUtil.getInstance().getListImageBG(context as Activity, data?.title, findViewById<ImageView>(R.id.ivInvide2))                   //成功邀请图标
                    findViewById<TextView>(R.id.tvInvite2).text = data.desc                                                                            //助力好友
                    GlideUtil.getInstance().getListImageBG(context as Activity, data?.background, findViewById<ImageView>(R.id.ivInvideBg2))           //助力好友(背景)
                }
            }
            "0" -> {                                                    //精英卡
                // This branch uses the card views without the 1 suffix, plus the upgrade-progress
                // share row that the "1" branch never shows.
                findViewById<RelativeLayout>(R.id.layoutCard).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutJianHuo1).setBackgroundResource(R.drawable.open_vip_jianhuo_bg)
                findViewById<TextView>(R.id.tvJianHuo1).setTextColor(Color.parseColor("#9B6E1D"))
                findViewById<TextView>(R.id.tvJianHuoMore1).setTextColor(Color.parseColor("#9B6E1D"))
                findViewById<ImageView>(R.id.ivJianHuoArrow1).setImageResource(R.drawable.open_vip_equip_arrow)

                GlideUtil.getInstance().getListImageBG(context as Activity, model?.memberCard, findViewById<ImageView>(R.id.ivBg))          //卡片背景

                model?.memberInfo?.let { data ->
                    GlideUtil.getInstance().getHeadImageView(context as Activity, data.headicon, findViewById<RoundCornerImageView>(R.id.roundedImageView))//头像
                    findViewById<TextView>(R.id.tvName).text = data.nickname                                                   //名字
                    findViewById<TextView>(R.id.tvVipType).text = data.rankName                                                //vip类型
                    findViewById<TextView>(R.id.tvDate).text = "有效期至${data.endDate}"                                        //有效日期
                }

                findViewById<TextView>(R.id.tvNum).text = model?.privilegeTitle                                    //叶子数量

                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                findViewById<RecyclerView>(R.id.recyclerViewIcons).layoutManager = layoutManager

                val adapter = VipIconsAdapter()
                adapter.setNewData(model?.privilege)
                findViewById<RecyclerView>(R.id.recyclerViewIcons).adapter = adapter

                // When inviteMemberList is null, both layoutShare and ivShare stay hidden from the
                // reset.
                if(model?.inviteMemberList != null) {
                    val data = model!!.inviteMemberList

                    findViewById<TextView>(R.id.tvInviteStart).text = data.startVipName
                    findViewById<TextView>(R.id.tvInviteEnd).text = data.endVipName
                    // number is interpolated into the upgrade prompt. For example, number 3 puts 3
                    // into the sentence as the count of friends still needed.
                    findViewById<TextView>(R.id.tvShareInfo).text = "再邀${data.number}名好友开通特权卡，即可晋升精英卡会员"

                    // A non-empty list shows up to three invitee avatars. Otherwise the standalone
                    // ivShare button is shown instead.
                    if(!Common.isEmpty(data.list)) {
                        findViewById<LinearLayout>(R.id.layoutShare).visibility = View.VISIBLE

                        // Each slot is filled only if the list is long enough. With 2 entries,
                        // headers 1 and 2 are loaded and header 3 keeps whatever it showed before.
                        if((data.list?.size ?: 0) > 0) {
                            GlideUtil.getInstance().getListImageBG(findViewById<RoundCornerImageView>(R.id.ivShareHeader1).context as Activity, data.list!![0].headicon, findViewById<ImageView>(R.id.ivShareHeader1))
                        }
                        if((data.list?.size ?: 0) > 1) {
                            GlideUtil.getInstance().getListImageBG(findViewById<RoundCornerImageView>(R.id.ivShareHeader2).context as Activity, data.list!![1].headicon, findViewById<ImageView>(R.id.ivShareHeader2))
                        }
                        if((data.list?.size ?: 0) > 2) {
                            GlideUtil.getInstance().getListImageBG(findViewById<RoundCornerImageView>(R.id.ivShareHeader2).context as Activity, data.list!![2].headicon, findViewById<ImageView>(R.id.ivShareHeader3))
                        }
                    }else {
                        findViewById<ImageView>(R.id.ivShare).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Initialized only in the coupon branch of setVipStyle, so reading it before coupons have ever
     * been shown throws UninitializedPropertyAccessException.
     */
    private lateinit var adapterCoupon : CouponAdapter

    /**
     * Opens the adviser dialog on ActivityPattern.activity rather than on this view's context. It
     * needs layoutMain to be set, because the !! throws otherwise.
     */
    fun openKF(info : OpenVipAfterModel.PrivateAdviserBean) {
        ShareImageDialog1().apply {
            showKF(ActivityPattern.activity, info, layoutMain!!, null)
        }
    }
}
