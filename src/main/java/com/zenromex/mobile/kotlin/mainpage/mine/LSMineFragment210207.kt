/*
 * Builds and drives the user's "mine" page: it inflates a fixed layout, fills a service grid,
 * shows order and message counters, a VIP card, a viewing-history strip and a push-permission
 * banner, and routes taps to other screens. onViewCreated must call initService first, because the
 * lateinit gridModel it creates is read by invislbeDots, refreshUser and every network callback.
 * The refresh path starts at refreshUser: it resets the user-dependent views, then fires requests
 * whose callbacks change visibility and red-dot fields on the shared gridModel entries. Each
 * callback then calls setServiceAdapter to rebuild the grid from the visible entries. A floating
 * notice (tvNotice) is pinned to a grid cell supplied by the adapter, and it is moved again
 * whenever the page scrolls or is dragged.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.RedDotModel
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.LsSettingActivity
import com.zenromex.mobile.entry.view.MyScrollView
import com.zenromex.mobile.kf.easemob.KFCommon
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.mine.LSMineApplyManageActivity
import com.zenromex.mobile.mine.WxLoginActivity
import com.zenromex.mobile.mine.adapter.MineServiceGridAdapter
import com.zenromex.mobile.mine.my.join.MyJoinActivity
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.MyFriendsActivity
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.newhome.activeline.LsUserInfoModel
import com.zenromex.mobile.newhome.coupon.MyCouponActivity
import com.zenromex.mobile.newhome.mall.cart.CartActivity
import com.zenromex.mobile.newhome.mall.order.MyOrdersActivity
import com.zenromex.mobile.newhome.mall.order.OrderRefundActivity
import com.zenromex.mobile.newhome.model.EquipOrderRedTipModel
import com.zenromex.mobile.newhome.model.MineBannerModel
import com.zenromex.mobile.newhome.model.MineMyServiceModel
import com.zenromex.mobile.newhome.model.MineVipInfoModel
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.sysmassage.ReceivedLikeActivity
import com.zenromex.mobile.newhome.sysmassage.ReplyMeActivity
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity
import com.zenromex.mobile.newhome.topicmain.MyTopicMainActivity
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DeviceInfo
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.PushSwitchManager
import com.zenromex.mobile.util.cart.CartUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.comefrom.StatisticsEntity
import com.zenromex.mobile.util.share.ShareRequest
import com.zenromex.mobile.view.CustomFontTextView
import com.zenromex.mobile.view.MyGridView
import com.zenromex.mobile.view.XXDrawableTextView
import com.zenromex.mobile.webview.OpenSelectionsActivity
import com.zenromex.mobile.webview.WebViewModel

/**
 * Fragment for the user page; the layout is inflated into body by initViews, and view lookups
 * happen from onViewCreated onward.
 */
class LSMineFragment210207 : LSFragment() {
    /**
     * Master list of every grid entry, kept in a fixed order and including hidden ones; the grid
     * adapter only ever receives the filtered copy that setServiceAdapter builds.
     */
    lateinit var gridModel: MineMyServiceModel
    /**
     * Last grid cell used as the anchor for tvNotice; setJxsLongNotice overwrites it from the
     * adapter each time it runs.
     */
    private var jView: View? = null

    /**
     * Held as a field so the global-layout listener can remove itself, or swap in a new observer
     * if this one is no longer alive.
     */
    lateinit var viewTreeObserver: ViewTreeObserver
    var myServiceGridAdapter: MineServiceGridAdapter<MineMyServiceModel.Entity>? = null
    /**
     * Reused output buffer for getLocationInWindow on layoutMain; index 1 is the window y.
     */
    var location = IntArray(2)
    /**
     * Window y of layoutMain after the first layout pass; -1 means it has not been measured yet,
     * and the touch handler does nothing until then.
     */
    var normalPosition = -1//最开始的位置
    /**
     * Finger y recorded when a drag starts while layoutMain sits at normalPosition; -1 means no
     * drag is being tracked, and ACTION_UP resets it to -1.
     */
    var startY = -1
    /**
     * Upper limit, in pixels, for how far a pull-down drag is counted past starPosition.
     */
    var endPosition = Common.dip2px(68f)//最终动画结束的位置
    /**
     * Output buffer for the window position of the anchor cell in setJxsLongNotice.
     */
    var jxsLocation =  IntArray(2)
    /**
     * Cached offset (status bar + title bar + notice height) subtracted from the anchor's window
     * y; -1 until the first time setJxsLongNotice computes it.
     */
    var titleHeight = -1
    val star = "****"
    /**
     * lateinit and never assigned in this class; reading it before something else sets it throws
     * UninitializedPropertyAccessException, which matters for one grid-click branch.
     */
    lateinit var selections_price: String

    var appId: String = ""
    var path: String = ""
    var jxsUrl: String? = null

    /**
     * Base offset for the drag math and the target value of restoreAnim; stays 0 unless something
     * outside this class changes it.
     */
    var starPosition = 0
    var visibleRemainMoney = true
    /**
     * Gate for tvNotice: setJxsLongNotice hides the notice while this is false. refreshUser clears
     * it and the grid adapter's callback sets it.
     */
    var visibleLongNotice = false

    lateinit var pushSwitchManager: PushSwitchManager

    /**
     * Set to null in refreshUser before getVipInfo runs, so taps on the VIP card are ignored until
     * something assigns it again.
     */
    var vipModel: MineVipInfoModel? = null
    /**
     * Kept as a field as well as being added to gridModel.lists, so both references point at the
     * same entry object.
     */
    public var jxsModel: MineMyServiceModel.Entity? = null
    /**
     * Read by the VIP card click: "3" opens a web page, "1" or "4" opens the club equipment
     * purchase, and any other value opens the VIP purchase screen.
     */
    var cardStatus: String? = null
    /**
     * Read by the "MAX精选师中心" grid click: an empty value does nothing, "3" opens a web page, and
     * anything else opens the selections screen.
     */
    var maxMemberStatus:String?=null

    lateinit var lsMineHistoryAdapter:LsMineHistoryAdapter

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        // Inflated into body without a parent, so layout params from the XML root are not applied
        // here.
        body = View.inflate(context, R.layout.fragment_mine_new_210207, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Sizes the placeholder view to the status bar height so the content below it starts under
        // the system bar.
        var statusHeight = Common.getStatusBarHeight(context)
        val statusLayout = body.findViewById<View>(R.id.layout_status_bar)
        val params = statusLayout.layoutParams
        params.height = statusHeight
        statusLayout.layoutParams = params

        // The ad row and long ad image start INVISIBLE, which keeps their layout space reserved
        // while hidden.
        val layoutAd = requireView().findViewById<LinearLayout>(R.id.layoutAd)
        layoutAd.visibility = View.INVISIBLE
        val ivMaxLongAd = requireView().findViewById<ImageView>(R.id.ivMaxLongAd)
        ivMaxLongAd.visibility = View.INVISIBLE
        val tvYuE = requireView().findViewById<CustomFontTextView>(R.id.tvYuENum)
        tvYuE.setSpacing(-3f)

        // Shows the client version next to the Chinese label "当前版本".
        requireView().findViewById<TextView>(R.id.tv_banben).setText("${"当前版本"} ${DeviceInfo.CLIENTVERSION}")

        pushSwitchManager = PushSwitchManager(context)

        // Horizontal list for viewing history; setHistoryData later fills it or hides it.
        lsMineHistoryAdapter = LsMineHistoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.seeHistoryRecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.seeHistoryRecyclerView).adapter = lsMineHistoryAdapter
        // 记录 layoutMain 的初始位置
        viewTreeObserver = requireView().findViewById<LinearLayout>(R.id.layoutMain).viewTreeObserver
        // Records where layoutMain sits in the window once layout is done; the touch handler
        // measures scroll distance against this value.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // If the cached observer has died, fetch a fresh one so the removal below works on
                // a live observer.
                if (!viewTreeObserver.isAlive) {
                    viewTreeObserver = requireView().findViewById<LinearLayout>(R.id.layoutMain).viewTreeObserver
                }
                requireView().findViewById<LinearLayout>(R.id.layoutMain).getLocationInWindow(location)
                normalPosition = location[1]
                // The listener removes itself on API 16+, so normalPosition is captured from the
                // first layout pass only; on older APIs it stays registered and keeps updating.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }


        })

        // API 23+ uses the platform scroll-change callback; older versions use MyScrollView's own
        // listener. Both only move the floating notice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<MyScrollView>(R.id.scrollView).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->  setJxsLongNotice()}
        } else {
            requireView().findViewById<MyScrollView>(R.id.scrollView).setOnScrollListener(object : MyScrollView.OnScrollListener {
                override fun onAutoScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                    setJxsLongNotice()
                }
            })
        }

        // Tracks drags on the scroll view in order to fade in the title-bar avatar and name and to
        // re-place the notice during a pull at the top of the page.
        requireView().findViewById<MyScrollView>(R.id.scrollView).setOnTouchListener(object : View.OnTouchListener {
            // Scroll distance, 100dp in pixels, over which the title avatar and name fade from
            // transparent to opaque.
            private var scrollHeight = Common.dip2px(100f)

            private var tempH = -1

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Until the first layout pass has set normalPosition there is nothing to measure
                // against, so the event is passed on.
                if (normalPosition == -1)
                    return false

                // The current position is read on every event so the alpha and drag checks below
                // use the live offset.
                requireView().findViewById<LinearLayout>(R.id.layoutMain).getLocationInWindow(location)
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> return false
                    // Ending the gesture clears startY, so the next drag records a new starting
                    // point.
                    MotionEvent.ACTION_UP -> {
                        startY = -1
                        return false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Distance layoutMain has moved up. For example, normalPosition 300 and
                        // current y 240 give 60, and with scrollHeight at 300px the alpha is
                        // 60/300 = 0.2.
                        val nowHeight = normalPosition - location[1]
                        val alpha = nowHeight
                            .times(1.0f) / (scrollHeight
                            .times(1.0f))
                        requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img).alpha = alpha
                        requireView().findViewById<TextView>(R.id.user_name_in_title_tv).setAlpha(alpha)
                        // A drag is anchored only when the page is exactly at its resting
                        // position, so pulls that start mid-scroll are not tracked.
                        if (startY < 0 && location[1] == normalPosition) {
                            startY = event!!.y.toInt()
                        }

                        if (location[1] == normalPosition) {
                            // Pull distance from the anchor. For example, with startY 400, event.y
                            // 470 and starPosition 0, tempH is 70; if endPosition is 204px it
                            // stays 70, but a 300px pull is capped at 204.
                            tempH = starPosition + (event!!.y - startY).toInt()
                            if (tempH >= starPosition + endPosition) {
                                tempH = starPosition + endPosition
                            }
                            // A positive pull re-places the notice and consumes the event, so the
                            // scroll view does not also handle it; other moves fall through to the
                            // scroll view.
                            if (tempH > starPosition) {
                                setJxsLongNotice()
                                return true
                            }
                            return false

                        }
                    }
                    else -> {
                        // Any other action, such as cancel, is reported as a click on the scroll
                        // view.
                        requireView().findViewById<MyScrollView>(R.id.scrollView).performClick()
                        return false
                    }
                }
                return false
            }
        })

        // Must run before the calls below, because they read gridModel, which is lateinit and
        // created here.
        initService()

        //红点数量全部初始化为0
        invislbeDots()

        // Resets the VIP card to its default style; refreshUser applies it again for logged-out
        // users.
        openVipBefore()

        refreshUser()

        onClick()
    }

    /**
     * Animates from form back to starPosition over 200ms with an overshoot; each integer frame
     * calls setJxsLongNotice so the notice follows the layout while it settles.
     */
    private fun restoreAnim(form: Int) {
        val animator = ValueAnimator.ofInt(form, starPosition)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val nowValue = animation.animatedValue
                if (nowValue is Int) {
                    setJxsLongNotice()
                }
            }
        })
        animator.interpolator = OvershootInterpolator()
        animator.duration = 200
        animator.start()
    }


    /**
     * Resets every user-dependent part of the page and starts the requests that fill it again; the
     * logged-in branch below also loads the profile.
     */
    fun refreshUser() {
        requireView().findViewById<LinearLayout>(R.id.layoutName).visibility = View.GONE
        requireView().findViewById<XXDrawableTextView>(R.id.go_user_center_tv).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.layoutLogin).visibility = View.GONE
        requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img).alpha = 0f
        requireView().findViewById<TextView>(R.id.user_name_in_title_tv).alpha = 0f

        // Dropping the adapter's anchor cell makes setJxsLongNotice return early until the adapter
        // provides one again.
        myServiceGridAdapter?.jxsView = null

        visibleLongNotice = false
        setJxsLongNotice()
        val layoutYuE = requireView().findViewById<RelativeLayout>(R.id.layoutYuE)
        layoutYuE.visibility = View.GONE

        // Both grid entries are hidden again on every refresh; nothing shown here makes them
        // visible afterwards.
        for (i in gridModel.lists.indices) {
            val entity = gridModel.lists[i]
            if ("MAX精选师中心" == entity.name || "邀请精选师" == entity.name) {
                entity.visible = false
            }
        }
        // These requests run for logged-in and logged-out users alike; each one either returns
        // early or sends an empty user id when there is none.
        showEqiupOrderRedTip()
        getNoticeDot()
        vipModel = null
        getVipInfo()
        getBanner()
        setHistoryData()
        ComeFrom.getInstance().setFromEquip("index_Mine", "0")

        // The push banner is requested when system notifications are disabled; showOpenPushView
        // also checks whether it is time to show it.
        showOpenPushView(!pushSwitchManager.isNotifyEnable(context))

        // Login is decided by the encrypted user id, while the requests use Common.getUserId().
        if (Common.notEmpty(Common.getUserIdEncrypt())) {
            requireView().findViewById<LinearLayout>(R.id.layoutName).visibility = View.VISIBLE
            requireView().findViewById<XXDrawableTextView>(R.id.go_user_center_tv).visibility = View.VISIBLE

            getUserInfo()
        } else {
            // With no user logged in, only the profile request that drives the help popup runs,
            // and the header shows the "点击登录" placeholder.
            getUserInfoOnlyLayoutHelp()
            requireView().findViewById<RelativeLayout>(R.id.layoutLogin).visibility = View.VISIBLE
            requireView().findViewById<RoundCornerImageView>(R.id.roundedImageView1).setImageResource(R.drawable.ls_nologin_header_icon)
            requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img).setImageResource(R.drawable.ls_nologin_header_icon)
            requireView().findViewById<TextView>(R.id.nameView).setText("点击登录")
            requireView().findViewById<TextView>(R.id.user_name_in_title_tv).setText("点击登录")
            requireView().findViewById<TextView>(R.id.tv_mine_uid).visibility = View.GONE
            // Logged-out users get the cart count from CartUtil instead of the server response.
            CartUtil.getInstance().getCartNum(requireView().findViewById<TextView>(R.id.ls_mine_cart_tv))

            requireView().findViewById<TextView>(R.id.tv_mine_tag1).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_mine_tag2).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_mine_tag1).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_mine_tag2).visibility = View.GONE

            // Both resets repeat here so that logged-out users never keep a VIP style or counters
            // from an earlier session.
            openVipBefore()

            invislbeDots()
        }

    }

    /**
     * Loads the viewing history for the logged-in user and shows the list only when it has
     * entries.
     */
    private fun setHistoryData(){
        if(Common.notEmpty(Common.getUserId())) {
            var body = HashMap<String, String>()
            body["user_id"] = Common.getUserId()
            body["flag"] = "1"
            body["per_page"] = "0"
            // The error callback is empty, so a failed request leaves the list visibility as it
            // was.
            RequestManager.requestPost<TvDetailSeasonListModel?>(C.TV_HOMEPAGE_GETMYVIEWINGRECORD, body, TvDetailSeasonListModel(), { model ->
                if (model != null && this@LSMineFragment210207.view != null) {
                    // The view check above ignores responses that arrive after the fragment's view
                    // is gone; an empty list hides the strip.
                    if (!Common.isEmpty(model.list)) {
                        requireView().findViewById<RecyclerView>(R.id.seeHistoryRecyclerView).visibility = View.VISIBLE
                        lsMineHistoryAdapter.setNewData(model.list)
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.seeHistoryRecyclerView).visibility = View.GONE
                    }
                }
            }, { })
        }else{
            // With no user id, the history strip is hidden and no request is sent.
            requireView().findViewById<RecyclerView>(R.id.seeHistoryRecyclerView).visibility = View.GONE
        }
    }

    /**
     * Sets the four counters to "0", hides every red or yellow dot, and hides "我发布的线路" until
     * getNoticeDot says the user may manage routes.
     */
    fun invislbeDots() {
        requireView().findViewById<CustomFontTextView>(R.id.guanzhu_num_tv).setText("0")
        requireView().findViewById<CustomFontTextView>(R.id.fabu_num_tv).setText("0")
        requireView().findViewById<CustomFontTextView>(R.id.tvLike).setText("0")
        requireView().findViewById<CustomFontTextView>(R.id.tv_mine_reply).setText("0")
        requireView().findViewById<TextView>(R.id.guanzhuDot).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.fabuDot).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.likesDot).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_mine_reply_dot).visibility = View.INVISIBLE

        requireView().findViewById<TextView>(R.id.iv_sysDot_copy).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.pay__dot_tv).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.send_dot_tv).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.receive__dot_tv).visibility = View.GONE

        // Stops at the first entry with that name, so if there were duplicates only the first one
        // would change.
        for (i in gridModel.lists.indices) {
            val entity = gridModel.lists[i]
            if ("我发布的线路" == entity.name) {
                entity.visible = false
                break
            }
        }
        // Rebuilds the grid so the hidden entry disappears right away.
        setServiceAdapter()
    }

    /**
     * The banner appears only when show is true and PushSwitchManager.isTimeToShow() agrees;
     * otherwise it is GONE.
     */
    fun showOpenPushView(show: Boolean) {
        if (!pushSwitchManager.isTimeToShow() || !show) {
            requireView().findViewById<RelativeLayout>(R.id.push_rl).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.push_rl).visibility = View.VISIBLE
        }
    }

    /**
     * Default VIP card style: pre-purchase background, dark text and the "立即查看" label.
     */
    fun openVipBefore() {
        requireView().findViewById<RelativeLayout>(R.id.layoutVip).setBackgroundResource(R.drawable.ls_mine_open_vip_before_bg)
        requireView().findViewById<TextView>(R.id.btnOpenVip).setBackgroundResource(R.drawable.ls_mine_vip_btn_bg_tq)
        requireView().findViewById<TextView>(R.id.btnOpenVip).setTextColor(Color.parseColor("#23272C"))
        requireView().findViewById<TextView>(R.id.btnOpenVip).text = "立即查看"
    }

    /**
     * Card style with the same button background and text color as openVipBefore, but a different
     * card background and the "查看特权" label.
     */
    fun openVipTQ() {
        requireView().findViewById<RelativeLayout>(R.id.layoutVip).setBackgroundResource(R.drawable.ls_mine_vip_tq_bg)
        requireView().findViewById<TextView>(R.id.btnOpenVip).setBackgroundResource(R.drawable.ls_mine_vip_btn_bg_tq)
        requireView().findViewById<TextView>(R.id.btnOpenVip).setTextColor(Color.parseColor("#23272C"))
        requireView().findViewById<TextView>(R.id.btnOpenVip).text = "查看特权"
    }

    /**
     * Card style with its own card and button backgrounds, a teal text color and the "查看特权" label.
     */
    fun openVipJY() {
        requireView().findViewById<RelativeLayout>(R.id.layoutVip).setBackgroundResource(R.drawable.ls_mine_vip_jy_bg)
        requireView().findViewById<TextView>(R.id.btnOpenVip).setBackgroundResource(R.drawable.ls_mine_vip_btn_bg_jy)
        requireView().findViewById<TextView>(R.id.btnOpenVip).setTextColor(Color.parseColor("#1C5860"))
        requireView().findViewById<TextView>(R.id.btnOpenVip).text = "查看特权"
    }

    /**
     * Changes only the button's text color and label, so the background from whichever openVip
     * style ran before stays in place.
     */
    fun openJXSAfter() {
        requireView().findViewById<TextView>(R.id.btnOpenVip).setTextColor(Color.parseColor("#E7C990"))
        requireView().findViewById<TextView>(R.id.btnOpenVip).text = "查看收益"
    }

    /**
     * Creates the 13 grid entries in display order and binds the adapter. Name strings are the
     * keys every callback and click handler matches on, so renaming one here breaks those matches.
     */
    private fun initService(){
        gridModel = MineMyServiceModel()
        gridModel.lists = ArrayList()

        // The first two entries start hidden; the other eleven keep the Entity default for
        // visible.
        var entity = MineMyServiceModel.Entity()
        entity.name = "MAX精选师中心"
        entity.visible = false
        entity.imgId = R.drawable.mine_fragment_jxs_center
        gridModel.lists.add(entity)

        // The invite entry is kept in jxsModel as well as in the list.
        jxsModel = MineMyServiceModel.Entity()
        jxsModel!!.name = "邀请精选师"
        jxsModel!!.visible = false
        jxsModel!!.imgId = R.drawable.mine_fragment_yaoqing_jxs
        gridModel.lists.add(jxsModel!!)

        entity = MineMyServiceModel.Entity()
        entity.name = "我的优惠券"
        entity.imgId = R.drawable.mine_fragment_coupon
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "签到"
        entity.imgId = R.drawable.mine_fragment_qiandao
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "我的购物车"
        entity.imgId = R.drawable.mine_fragment_cart
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "线路订单"
        entity.imgId = R.drawable.mine_fragment_line_order
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "线路历史订单"
        entity.imgId = R.drawable.mine_fragment_line_history
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "我发布的线路"
        entity.imgId = R.drawable.mine_fragment_my_send_line
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "申请体验师"
        entity.imgId = R.drawable.mine_fragment_apply_tiyanshi
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "我的报名"
        entity.imgId = R.drawable.mine_fragment_baoming
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "我的助力"
        entity.imgId = R.drawable.mine_fragment_zhuli
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "联系客服"
        entity.imgId = R.drawable.mine_fragment_kf
        gridModel.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "实名认证"
        entity.imgId = R.drawable.mine_fragment_real_name
        gridModel.lists.add(entity)

        // The adapter first receives the full list, including hidden entries; later calls to
        // setServiceAdapter replace it with the visible subset.
        myServiceGridAdapter = MineServiceGridAdapter(activity, gridModel.lists)
        requireView().findViewById<MyGridView>(R.id.gridViewMyServce).setAdapter(myServiceGridAdapter)

        // When the adapter fires this callback, the notice gate opens and tvNotice is positioned
        // over the adapter's jxsView.
        myServiceGridAdapter!!.callBack = object : CallBack() {
            override fun handler(mTask: MyTask?) {
                visibleLongNotice = true
                setJxsLongNotice()
            }
        }
    }

    /**
     * Fetches order and social counts and writes them into red dots, counters and grid entries.
     * With no user id it still sends the request with an empty user_id.
     */
    fun showEqiupOrderRedTip() {
        MyRequestManager.getInstance().Builder().url(C.EQUIP_ORDER_RED_TIP)
            .addKeyValue("user_id", if (Common.notEmpty(Common.getUserId())) Common.getUserId() else "")
            .model(EquipOrderRedTipModel()).callback(object : EasyCallBack<EquipOrderRedTipModel?>() {
                override fun handle(model: EquipOrderRedTipModel?) {
                    // A null model, or a fragment whose view has been destroyed, ends the callback
                    // before any view lookup.
                    if (model == null || this@LSMineFragment210207.view == null)
                        return

                    // Without a user id the cart badge comes from CartUtil; otherwise a positive
                    // cartnum shows the badge and zero or less hides it.
                    if (!Common.notEmpty(Common.getUserId())) {
                        CartUtil.getInstance().getCartNum(requireView().findViewById<TextView>(R.id.ls_mine_cart_tv))
                    } else {
                        if (Common.string2int(model.cartnum) > 0) {
                            Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.ls_mine_cart_tv), model.cartnum, "0")
                        } else {
                            requireView().findViewById<TextView>(R.id.ls_mine_cart_tv).visibility = View.GONE
                        }
                    }

                    // Copies each server count onto its grid entry by name; a count of zero or
                    // less clears the dot and stores "0".
                    for (i in gridModel.lists.indices) {
                        val entity = gridModel.lists[i]
                        if ("我的购物车" == entity.name) {
                            if (Common.string2int(model.cartnum) > 0) {
                                entity.visibleRedDot = true
                                entity.dotNum = model.cartnum
                            } else {
                                entity.visibleRedDot = false
                                entity.dotNum = "0"
                            }
                        } else if ("我的优惠券" == entity.name) {
                            if (Common.string2int(model.couponnum) > 0) {
                                entity.visibleRedDot = true
                                entity.dotNum = model.couponnum
                            } else {
                                entity.visibleRedDot = false
                                entity.dotNum = "0"
                            }
                        } else if ("线路历史订单" == entity.name) {
                            if (Common.string2int(model.activityorder) > 0) {
                                entity.visibleRedDot = true
                                entity.dotNum = model.activityorder
                            } else {
                                entity.visibleRedDot = false
                                entity.dotNum = "0"
                            }
                        } else if ("线路订单" == entity.name) {
                            if (Common.string2int(model.toursorder) > 0) {
                                entity.visibleRedDot = true
                                entity.dotNum = model.toursorder
                            } else {
                                entity.visibleRedDot = false
                                entity.dotNum = "0"
                            }
                        }
                    }

                    // Rebuilds the grid so the new dot values are drawn.
                    setServiceAdapter()
                    // The published count is topicnum plus dynamicnum; for example "3" and "4"
                    // give 7. A negative sum becomes 0 before FormatUtil.format1W formats it.
                    var fabuTextNum = Common.string2int(model.topicnum) + Common.string2int(model.dynamicnum)
                    // Each counter falls back to "0" when the formatted text is empty.
                    val fabuText = FormatUtil.format1W(
                        "" + if (fabuTextNum < 0) 0 else fabuTextNum, 1)
                    requireView().findViewById<CustomFontTextView>(R.id.fabu_num_tv).setText(if(Common.notEmpty(fabuText)) fabuText else "0")
                    val guanzhuText = FormatUtil.format1W(model.friendnum, 1)
                    requireView().findViewById<CustomFontTextView>(R.id.guanzhu_num_tv).setText(if(Common.notEmpty(guanzhuText)) guanzhuText else "0")
                    val likeText = FormatUtil.format1W(model.likenum, 1)

                    //点赞数
                    requireView().findViewById<CustomFontTextView>(R.id.tvLike).setText(if(Common.notEmpty(likeText)) likeText else "0")

                    //回复我的
                    val replyText = FormatUtil.format1W(model.replytotal, 1)
                    requireView().findViewById<CustomFontTextView>(R.id.tv_mine_reply).setText(if(Common.notEmpty(replyText)) replyText else "0")

                    //参与的专题
                    val join_num = FormatUtil.format1W(model.join_num, 1)
                    requireView().findViewById<CustomFontTextView>(R.id.tv_mine_topic).setText(if(Common.notEmpty(join_num)) join_num else "0")

                    // With fewer than 1 new follower, an empty count is passed to showEquipRedDot;
                    // otherwise the number is passed as text.
                    val newFollowNum = Common.string2int(model.newfollownum)
                    if (newFollowNum < 1) {
                        Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.guanzhuDot), "", "0")
                    } else {
                        Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.guanzhuDot), "" + newFollowNum, "0")
                    }

                    // Same pattern as the follower dot, except that the empty case passes "" as
                    // the last argument instead of "0".
                    val newLikeNum = Common.string2int(model.newlikenum)
                    if (newLikeNum < 1) {
                        Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.likesDot), "", "")
                    } else {
                        Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.likesDot), "" + newLikeNum, "0")
                    }

                    // The three order-state badges take the server's raw string counts directly.
                    Common.showYellowDot(requireView().findViewById<TextView>(R.id.pay__dot_tv), model.waitPaynum, false)
                    Common.showYellowDot(requireView().findViewById<TextView>(R.id.send_dot_tv), model.waitSendnum, false)
                    Common.showYellowDot(requireView().findViewById<TextView>(R.id.receive__dot_tv), model.waitReceivenum, false)
                }

                override fun handleFinally() {
                    super.handleFinally()
                }
            }).postNoDialog()
    }

    /**
     * Fetches message flags for the logged-in user; it does nothing when there is no user id.
     */
    fun getNoticeDot() {
        if (!Common.notEmpty(Common.getUserId()))
            return
        MyRequestManager.getInstance().Builder().url(C.USER_NOTICE_TIPS_URL + Common.getUserId()).model(RedDotModel()).callback(object : EasyCallBack<RedDotModel?>() {
            override fun handle(model: RedDotModel?) {
                if (model == null || this@LSMineFragment210207.view == null)
                    return
                // The reply dot is VISIBLE only when is_reply parses to a number above 0.
                requireView().findViewById<TextView>(R.id.tv_mine_reply_dot).visibility = if (Common.string2int(model.is_reply)
                    > 0
                ) View.VISIBLE else View.GONE
                Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.iv_sysDot_copy), model.notice, "0")

                for (i in gridModel.lists.indices) {
                    val entity = gridModel.lists[i]

                    if ("我发布的线路" == entity.name) {
                        // "我发布的线路" becomes visible when the user is a creator or an admin (either
                        // flag above 0); otherwise it is hidden.
                        entity.visible = Common.string2int(model.is_creater) > 0 || Common.string2int(model.is_admin) > 0
                        break
                    }
                }
                setServiceAdapter()
            }
        }).getNoDialog()
    }

    /**
     * Loads VIP info for the current user; the result is handled by MineVipInfoCallBack, which is
     * given this fragment.
     */
    fun getVipInfo() {
        MyRequestManager.getInstance().Builder().url(C.MINE_VIP_INFO).addKeyValue("user_id", Common.getUserId()).model(MineVipInfoModel()).callback(MineVipInfoCallBack(this)).post()
    }

    /**
     * Requests the logged-in user's profile, with the user id appended to the URL; it returns
     * early without an id, and MineUserInfoCallback handles the result.
     */
    fun getUserInfo() {
        val userID = Common.getUserId()
        if (!Common.notEmpty(userID)) return
        MyRequestManager.getInstance().Builder().url(C.USER_INFO_URL + userID)
            .model(LsUserInfoModel()).callback(MineUserInfoCallback(this)).getNoDialog()
    }

    /**
     * Requests the page banner, sending the user, channel, client version code and platform;
     * MineBannerCallback handles the result.
     */
    fun getBanner() {
        MyRequestManager.getInstance().Builder().url(C.MINE_BANNER_URL)
            .addKeyValue("user_id", Common.getUserId())
            .addKeyValue("channel", DeviceInfo.CHANNELVERSION)
            .addKeyValue("version", DeviceInfo.CLIENTVERSIONCODE)
            .addKeyValue("platform", DeviceInfo.PLATFORM_NEW)
            .model(MineBannerModel()).callback(MineBannerCallback(this)).postNoDialog()
    }

    /**
     * Pushes only the visible entries to the grid adapter, keeping their order in gridModel.lists.
     * An empty master list leaves the adapter as it is.
     */
    fun setServiceAdapter() {
        if (Common.isEmpty(gridModel.lists)) return
        val list = ArrayList<MineMyServiceModel.Entity>()
        for (i in gridModel.lists.indices) {
            val entity = gridModel.lists[i]
            if (entity.visible) list.add(entity)
        }
        myServiceGridAdapter?.setList(list)
    }

    /**
     * Attaches every tap handler on the page; onViewCreated calls it once, after the first
     * refreshUser.
     */
    fun onClick(){
        requireView().findViewById<LinearLayout>(R.id.layoutTopic).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Most handlers first call Common.isLogin and stop when it returns false; the
                // login-option row below calls it only for its side effects.
                if (!Common.isLogin(activity)) return
                MyTopicMainActivity.startMyTopicMain(context!!)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.layoutLoginWX).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                WxLoginActivity.startLogin(context)
            }
        })

        // The result is ignored; this row exists only to run Common.isLogin for a user who is not
        // logged in.
        requireView().findViewById<LinearLayout>(R.id.layoutLoginOther).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Common.isLogin(activity)
            }
        })

        //设置
        requireView().findViewById<ImageView>(R.id.setting_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(context, LsSettingActivity::class.java))
            }
        })

        requireView().findViewById<ImageView>(R.id.my_cart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityUtil.goCartActivity(context)
            }
        })

        // VIP card tap: requires a login and a loaded vipModel, then picks a destination from
        // cardStatus.
        requireView().findViewById<RelativeLayout>(R.id.layoutVip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!Common.isLogin(activity)) return
                if (vipModel == null) {
                    return
                }
                // Status "3" opens jxsUrl in a web page titled "分销中心", after setting the source
                // tag.
                if (Common.notEmpty(cardStatus) && "3" == cardStatus) {
                    ComeFrom.getInstance().setFromEquip("GRZX_high_income_id", "GRZX_high_income_id")
                    val wm = WebViewModel(jxsUrl, null)
                    wm.title = "分销中心"
                    ActivityUtil.goURLActivity(activity, wm)
                } else if ("1" == cardStatus || "4" == cardStatus) {
                    // Statuses "1" and "4" go to the club equipment purchase in NewHomeActivity.
                    NewHomeActivity.goNewHomeClubEquipBuy(context)
                } else {
                    // Every other status, including null, records the statistics position and
                    // opens the VIP purchase screen.
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_index_open", null)
                    ComeFrom.getInstance().setFromEquip("GRZX_members", "")
                    ActivityUtil.goNativeOpenVipActivity(activity)
                }
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.push_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pushSwitchManager.goToSet()
            }
        })

        // Closing the banner hides it right away and stores the close time through
        // PushSwitchManager.
        requireView().findViewById<ImageView>(R.id.iv_x).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<RelativeLayout>(R.id.push_rl).visibility = View.GONE
                pushSwitchManager.savePushClosedTime()
            }
        })

        //点击事件
        val listener: View.OnClickListener = object : View.OnClickListener {
            // One listener serves many views: it requires a login, then compares v with each
            // candidate view by reference, and the first match decides the destination.
            override fun onClick(v: View) {
                if (!Common.isLogin(activity))
                    return

                val userID = Common.getUserId()

                // The avatar and the name open the user's home page with statistics position
                // "user_icon"; the arrow uses "user_arrow" and the title-bar pair uses
                // "user_title".
                if (v == requireView().findViewById<RoundCornerImageView>(R.id.roundedImageView1)
                    || v == requireView().findViewById<TextView>(R.id.nameView)) {
                    val entity = StatisticsEntity()
                    entity.position = "user_icon"
                    Common.goUserHomeActivit(activity, userID, entity)

                }  else if (v == requireView().findViewById<XXDrawableTextView>(R.id.go_user_center_tv)) {
                    val entity = StatisticsEntity()
                    entity.position = "user_arrow"
                    Common.goUserHomeActivit(activity, userID, entity)

                }  else if (v == requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img)
                    || v == requireView().findViewById<TextView>(R.id.user_name_in_title_tv)) {
                    val entity = StatisticsEntity()
                    entity.position = "user_title"
                    Common.goUserHomeActivit(activity, userID, entity)

                } else if (v == requireView().findViewById<ImageView>(R.id.layout_user_info)) {
                    startActivity(Intent(activity, SysMassageActivity::class.java))

                } else if (v == requireView().findViewById<RelativeLayout>(R.id.topicPanel)) {
                    val intent = Intent(activity, MyFriendsActivity::class.java)
                    Statistics.setStatisticsEntityPosition("my_center_concern")
                    intent.putExtra("index", 0)
                    intent.putExtra("userId", userID)
                    startActivity(intent)

                }  else if (v == requireView().findViewById<LinearLayout>(R.id.layout_friends)) {
                    Statistics.setStatisticsEntityPosition("my_center_public")
                    ActivityUtil.goMyDongtaiAndArticle(context, 0)

                }  else if (v == requireView().findViewById<LinearLayout>(R.id.receivelike)) {
                    Statistics.setStatisticsEntityPosition("my_center_like")
                    startActivity(Intent(context, ReceivedLikeActivity::class.java))

                }  else if (v == requireView().findViewById<LinearLayout>(R.id.reply_mine_ll)) {
                    Statistics.setStatisticsEntityPosition("my_center_reply")
                    startActivity(Intent(context, ReplyMeActivity::class.java))

                } else if (v == requireView().findViewById<TextView>(R.id.all_zhuangbei_order_tv)
                    || v == requireView().findViewById<RelativeLayout>(R.id.layoutAllOrder)) {
                    goEquipOrderActivity(0)

                } else if (v == requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_pay)) {
                    goEquipOrderActivity(1)

                }  else if (v == requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_send)) {
                    goEquipOrderActivity(2)

                }  else if (v == requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_receive)) {
                    goEquipOrderActivity(3)

                } else if (v == requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_ok)) {
                    goEquipOrderActivity(4)

                } else if (v == requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_refund)) {
                    startActivity(Intent(context, OrderRefundActivity::class.java))

                } else if(v == requireView().findViewById<TextView>(R.id.seeHistoryAllTv)){
                    ActivityUtil.goTVSeeHistoryActivity(context,"1","4")
                }else if(v == requireView().findViewById<TextView>(R.id.collectionAllTv)){
                    ActivityUtil.goTVSeeHistoryActivity(context,"1","5")
                }
            }
        }

        // Each view registered here must also have a branch in the listener above, or its taps do
        // nothing after the login check.
        requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img).setOnClickListener(listener)
        requireView().findViewById<TextView>(R.id.user_name_in_title_tv).setOnClickListener(listener)
        requireView().findViewById<TextView>(R.id.nameView).setOnClickListener(listener)
        requireView().findViewById<XXDrawableTextView>(R.id.go_user_center_tv).setOnClickListener(listener)
        requireView().findViewById<RoundCornerImageView>(R.id.roundedImageView1).setOnClickListener(listener)
        requireView().findViewById<ImageView>(R.id.layout_user_info).setOnClickListener(listener)
        requireView().findViewById<RelativeLayout>(R.id.topicPanel).setOnClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.layout_friends).setOnClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.receivelike).setOnClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.reply_mine_ll).setOnClickListener(listener)
        requireView().findViewById<RelativeLayout>(R.id.layoutAllOrder).setOnClickListener(listener)

        requireView().findViewById<TextView>(R.id.seeHistoryAllTv).setOnClickListener(listener)
        requireView().findViewById<TextView>(R.id.collectionAllTv).setOnClickListener(listener)

        requireView().findViewById<TextView>(R.id.all_zhuangbei_order_tv).setOnClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_pay).setOnClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_send).setOnClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_receive).setOnClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_ok).setOnClickListener(listener)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_refund).setOnClickListener(listener)
        // Grid taps are dispatched by entry name, not by position, because the visible positions
        // change whenever entries are hidden.
        requireView().findViewById<MyGridView>(R.id.gridViewMyServce).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Items come from the adapter's filtered list, so position matches what is on
                // screen.
                val entity = myServiceGridAdapter?.getItem(position) as MineMyServiceModel.Entity
                if ("我的购物车" == entity.name) {
                    Statistics.setStatisticsEntityPosition("my_center_cart")
                    startActivity(Intent(activity, CartActivity::class.java))

                } else if ("MAX精选师中心" == entity.name) {
                    // The first three branches run without a login check, and the center branch
                    // does nothing while maxMemberStatus is empty.
                    if (Common.notEmpty(maxMemberStatus)) {

                            ComeFrom.getInstance().setFromEquip("GRZX_high_income_id", "GRZX_high_income_id")
                            val wm = WebViewModel(jxsUrl, null)
                            wm.title = "分销中心"
                        // Only status "3" opens the web page built above; any other non-empty
                        // status opens OpenSelectionsActivity, which reads selections_price.
                        if ("3" == maxMemberStatus) {
                                ActivityUtil.goURLActivity(activity, wm)
                            } else {
                                val intent = Intent(activity, OpenSelectionsActivity::class.java)
                                intent.putExtra("selections_price", selections_price)
                                startActivity(intent)
                            }
                    }
                } else if ("邀请精选师" == entity.name) {
                    // Starts the invite share with the encrypted user id.
                    ShareRequest.getInstance().init(activity, null).getInviteSelection(Common.getUserIdEncrypt())
                } else {
                    // Every remaining entry requires a login; names without a case in the when
                    // below are ignored.
                    if (!Common.isLogin(activity)) return
                    if (entity.name != null) {
                        when (entity.name) {
                            "我的优惠券" -> startActivity(Intent(activity, MyCouponActivity::class.java))
                            "申请体验师" -> {
                                val wm = WebViewModel(entity.url, null)
                                ActivityUtil.goURLActivity(activity, wm)
                            }
                            "签到" -> LSRequestManager.getInstance().jifen("sign")
                            "我发布的线路" -> startActivity(Intent(activity, LSMineApplyManageActivity::class.java))
                            "实名认证" -> startActivity(Intent(activity, RealName::class.java))
                            "我的助力" -> ActivityUtil.goMyJoinAndHelpActivity(activity, false)
                            "我的报名" -> ActivityUtil.goMyJoinAndHelpActivity(activity, true)
                            "线路订单" -> ActivityUtil.goMyActiveOrderListActivity(activity)
                            "联系客服" -> {
                                // The customer-service session is opened with a text tag made of
                                // the platform label and the user id.
                                val source = KFCommon.getMessageExtFromPicture("安卓,用户ID-" + Common.getUserId(), true)
                                KFCommon.goKFActivityInGoods(activity, source)
                            }
                            "线路历史订单" -> startActivity(Intent(activity, MyJoinActivity::class.java))
                            else -> {

                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns the anchor cell saved by the last call to setJxsLongNotice, or a value set through
     * setJView.
     */
    fun getJView(): View? {
        return jView
    }

    fun setJView(jView: View?) {
        this.jView = jView
    }

    /**
     * Places tvNotice over the adapter's anchor cell, or hides it while the gate is closed. It
     * runs on scroll, drag, animation frames and the adapter callback.
     */
    fun setJxsLongNotice() {
        if (!visibleLongNotice) {
            requireView().findViewById<TextView>(R.id.tvNotice).visibility = View.INVISIBLE
            return
        }

        // Without an anchor cell from the adapter, the notice keeps its last state and position.
        jView = myServiceGridAdapter?.jxsView
        if (jView == null) return

        // The title offset is measured only once; the notice height is included, so the first call
        // must happen after tvNotice has been laid out at least once.
        if (titleHeight == -1) run {
            var statusHeight = Common.getStatusBarHeight(context)
            titleHeight = statusHeight + requireView().findViewById<RelativeLayout>(R.id.title_head).height + requireView().findViewById<TextView>(R.id.tvNotice).getHeight()
        }

        jView?.getLocationInWindow(jxsLocation)
        // The notice's left edge is set at the cell's horizontal center minus 5dp. For example, a
        // cell at x 600 with width 200 gives 600 + 100 - 5dp.
        requireView().findViewById<TextView>(R.id.tvNotice).x =
            jxsLocation[0]
                .toFloat() + jView!!.getWidth() / 2 - Common.dip2px(5f)
        // Window coordinates are turned into parent coordinates by subtracting the cached title
        // offset; for example, a cell at y 900 with titleHeight 250 gives 650.
        requireView().findViewById<TextView>(R.id.tvNotice).y = (jxsLocation[1] - titleHeight).toFloat()
        requireView().findViewById<TextView>(R.id.tvNotice).setVisibility(View.VISIBLE)
    }

    /**
     * Opens the order list on a tab: 0 all, 1 awaiting payment, 2 awaiting shipment, 3 awaiting
     * receipt, 4 completed, matching the views that call it.
     */
    private fun goEquipOrderActivity(equipOrderType: Int) {
        val intent = Intent(context, MyOrdersActivity::class.java)
        intent.putExtra("type", equipOrderType)
        startActivity(intent)
    }

    /**
     * Shows the page help popup in layoutParent: popType "1" uses one dialog, "2" another, and a
     * null or any other value shows nothing.
     */
    fun setDialogInfo(info: LsUserInfoModel.MaxExplorePopEntity?) {
        if (info == null) return
        if (null != info.popType) {
            when (info.popType) {
                "1" -> DialogManager.getInstance().showMyPageHelpDialog(context, requireView().findViewById<LinearLayout>(R.id.layoutParent), info)
                "2" -> DialogManager.getInstance().showMyPageHelpOK(context, requireView().findViewById<LinearLayout>(R.id.layoutParent), info)
                else -> {
                }
            }
        }
    }

    /**
     * Profile request used on the logged-out path to read only the help popup data and the
     * banner's programId and path.
     */
    fun getUserInfoOnlyLayoutHelp(){
        val userID = Common.getUserId()
        // The user id can be empty here, in which case the request uses the bare C.USER_INFO_URL.
        MyRequestManager.getInstance().Builder().url(C.USER_INFO_URL + userID)
            .model(LsUserInfoModel()).callback(object : EasyCallBack<LsUserInfoModel?>() {

                override fun handle(model: LsUserInfoModel?) {
                    if (model == null || this@LSMineFragment210207.view == null) return

                    //帮助弹窗
                    if (model.max_explore_banner != null && Common.notEmpty(model.max_explore_banner.banner)) {
                        // appId and path change only when the response carries a banner with
                        // non-empty banner text; otherwise the earlier values stay.
                        appId = model.max_explore_banner.programId
                        path = model.max_explore_banner.path
                    }
                    // Any popup data in the response is shown through setDialogInfo; null is
                    // ignored.
                    setDialogInfo(model.maxExplorePop)
                }
            })
            .getNoDialog()
    }
}
