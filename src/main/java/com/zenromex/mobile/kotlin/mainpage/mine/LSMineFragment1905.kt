/*
 * Runs the user's profile page, covering the header, counters, member card, viewing history and
 * service grid. onViewCreated sizes the status-bar spacer and wires the scroll and touch
 * listeners. It then calls initService, invislbeDots, openVipBefore and refreshUser. refreshUser
 * resets the views and starts several asynchronous requests. Their callbacks write into views and
 * into the shared gridModel entries, then call setServiceAdapter, which pushes the visible entries
 * to the grid adapter. initService must run first, because every later step reads the lateinit
 * gridModel. The floating tvNotice is placed over the adapter's jxsView by setJxsLongNotice.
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
import com.zenromex.mobile.view.XXDrawableTextView
import com.zenromex.mobile.webview.OpenSelectionsActivity
import com.zenromex.mobile.webview.WebViewModel

import kotlinx.android.synthetic.main.fragment_mine_new_1905.*

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * A fragment whose state lives partly in its views and partly in the fields below. Request
 * callbacks can arrive in any order, so each one rewrites only its own views and grid entries and
 * then re-filters the grid. Every callback reads views through requireView(), which throws once
 * the fragment's view is gone.
 */
@Suppress("UNCHECKED_CAST")
class LSMineFragment1905 : LSFragment() {
    /**
     * Holds the last response from getVipInfo. refreshUser sets it back to null, and while it is
     * null a tap on layoutVip does nothing.
     */
    var vipModel : MineVipInfoModel? = null
    /**
     * The same object as the second entry that initService adds to gridModel.lists. getVipInfo
     * edits this entry in place (name, icon, badge, visibility), and those edits reach the grid on
     * the next setServiceAdapter call.
     */
    var jxsModel : MineMyServiceModel.Entity? = null
    /**
     * Assigned only in initService. Any read before that throws
     * UninitializedPropertyAccessException, so invislbeDots and refreshUser must run after
     * initService.
     */
    lateinit var gridModel : MineMyServiceModel
    lateinit var pushSwitchManager : PushSwitchManager
    lateinit var lsMineHistoryAdapter : LsMineHistoryAdapter
    /**
     * Gate for the tvNotice bubble. Only the grid adapter's callback sets it to true, and
     * refreshUser sets it back to false.
     */
    var visibleLongNotice = false
    /**
     * Cached copy of myServiceGridAdapter.jxsView, refreshed on every setJxsLongNotice call that
     * gets past the visibility gate.
     */
    var jView : View? = null
    var myServiceGridAdapter: MineServiceGridAdapter<MineMyServiceModel.Entity>? = null
    /**
     * Reusable buffer for layoutMain.getLocationInWindow; index 1 holds the window y coordinate.
     */
    var location = IntArray(2)
    /**
     * Window y of layoutMain after the first layout pass. While it is -1 the touch listener
     * ignores all events.
     */
    var normalPosition = -1
    /**
     * Together with endPosition this bounds the drag offset: tempH is clamped to at most
     * starPosition + endPosition, that is 0 to 68dp converted by Common.dip2px.
     */
    var starPosition = 0
    var endPosition = Common.dip2px(68F)
    /**
     * Finger y recorded when a drag begins while layoutMain is at its resting position. -1 means
     * nothing is recorded yet, and ACTION_UP sets it back to -1.
     */
    var startY = -1
    /**
     * Buffer for the jxs view's window position, read by setJxsLongNotice.
     */
    var jxsLocation = IntArray(2)
    /**
     * Vertical offset subtracted when placing tvNotice. It is the status bar height plus the
     * title_head and tvNotice heights, computed once on first use and never recomputed.
     */
    var titleHeight = -1
    /**
     * Kept so the one-shot layout listener can remove itself. It is re-fetched if the stored
     * observer is no longer alive.
     */
    lateinit var viewTreeObserver: ViewTreeObserver
    /**
     * lateinit and assigned only when getVipInfo sees maxMemberStatus "1" with cardStatus "3".
     * Readers must test isInitialized before reading it.
     */
    lateinit var selections_price:String
    /**
     * Page address from getVipInfo's promoterUrl. It is opened by the layoutVip click and by the
     * "MAX精选师中心" grid entry.
     */
    var jxsUrl:String? = null
    /**
     * Copied from the vip response. A non-empty value is required before the "MAX精选师中心" entry
     * reacts to taps.
     */
    var maxMemberStatus: String? = null
    /**
     * Copied from the vip response. The layoutVip click chooses its target from this value: "3",
     * then "1" or "4", then anything else.
     */
    var cardStatus: String? = null
    val star = "****"
    /**
     * Filled, together with path, by getUserInfoOnlyLayoutHelp, and only when the response carries
     * a non-empty max_explore_banner.banner.
     */
    var appId = ""
    var path = ""
    var visibleRemainMoney = true

    /**
     * Inflates the page layout into body. The view lookups in onViewCreated and every later method
     * read views from this layout.
     */
    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.fragment_mine_new_1905, null)
    }

    /**
     * Set-up order matters here. Listeners are attached first, then initService builds gridModel,
     * and only then can invislbeDots, openVipBefore and refreshUser, which read gridModel, run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the statusBar spacer exactly as tall as the system status bar, so the title row
        // below it starts beneath the status bar.
        val h = Common.getStatusBarHeight(context)
        body.findViewById<View>(R.id.statusBar).apply {
            val params = layoutParams
            params.height = h
            layoutParams = params
        }

        // The ad views stay INVISIBLE, keeping their layout space, until getBanner's response has
        // pohoto_status "0".
        layoutAd.visibility = View.INVISIBLE
        ivMaxLongAd.visibility = View.INVISIBLE
        tvYuENum.setSpacing(-3F)
        tv_banben.text = "当前版本 ${DeviceInfo.CLIENTVERSION}"
        // Created here rather than at declaration because it needs the fragment's context.
        // refreshUser and the push-prompt handlers read it.
        pushSwitchManager = PushSwitchManager(context)
        lsMineHistoryAdapter = LsMineHistoryAdapter()
        // Horizontal list for viewing history. setHistoryData fills it and toggles its visibility.
        seeHistoryRecyclerView.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        seeHistoryRecyclerView.adapter = lsMineHistoryAdapter

        // One-shot listener that records where layoutMain sits once laid out. That y becomes
        // normalPosition, the baseline the touch listener measures against.
        viewTreeObserver = layoutMain.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A ViewTreeObserver can stop being alive. Calling remove on a dead one throws
                // IllegalStateException, so the observer is fetched again from layoutMain first.
                if (!viewTreeObserver.isAlive) {
                    viewTreeObserver = layoutMain.viewTreeObserver
                }

                layoutMain.getLocationInWindow(location)
                normalPosition = location[1]
                // removeOnGlobalLayoutListener exists only from API 16. Below that the listener
                // stays attached, and normalPosition is recomputed on every layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        })

        // View.setOnScrollChangeListener exists only from API 23. Older devices use MyScrollView's
        // own listener instead, and both paths just move the notice bubble to follow the grid.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener{
                override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    setJxsLongNotice()
                }
            })
        } else {
            scrollView.setOnScrollListener(object : MyScrollView.OnScrollListener {
                override fun onAutoScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                    setJxsLongNotice()
                }
            })
        }

        // Fades the title avatar and name in as layoutMain moves up from its resting position. A
        // downward drag starting at rest repositions the notice and is consumed, so the ScrollView
        // does not receive it.
        scrollView.setOnTouchListener(object : View.OnTouchListener{
            // Distance over which the title fades from fully transparent to fully opaque: 100dp
            // converted by Common.dip2px.
            private val scrollHeight = Common.dip2px(100F)
            private var tempH = -1
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // The baseline is unknown until the first layout, so the event is passed on
                // untouched.
                if (normalPosition == -1) {
                    return false
                }
                layoutMain.getLocationInWindow(location)
                when(event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Alpha is the fraction of scrollHeight that layoutMain has moved up.
                        // Example: normalPosition 300, current y 240, scrollHeight 300 px gives 60
                        // / 300 = 0.2. At rest the value is 0; if layoutMain sits below its
                        // baseline the value is negative.
                        val b = ((normalPosition - location[1]) * 1F) / (scrollHeight * 1F)
                        requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img).alpha = b
                        requireView().findViewById<TextView>(R.id.user_name_in_title_tv).alpha = b
                        // Records the drag origin only once per gesture, on the first MOVE seen
                        // while layoutMain is exactly at its baseline.
                        if (startY < 0 && location[1] == normalPosition) {
                            startY = event!!.y.toInt()
                        }
                        if (location[1] == normalPosition) {
                            // Drag distance from the origin, clamped to endPosition. Example:
                            // startY 400 and finger y 450 give 50. With endPosition 204 px, finger
                            // y 700 gives 300, which is clamped to 204.
                            tempH = starPosition + (event!!.y - startY).toInt()
                            if (tempH >= starPosition + endPosition) {
                                tempH = starPosition + endPosition
                            }
                            // Only a positive (downward) pull at the top is consumed by returning
                            // true. Upward moves fall through, return false and let the ScrollView
                            // scroll.
                            if (tempH > starPosition) {
                                setJxsLongNotice()
                                return true
                            }
                        }
                    }
                    // Ends the gesture, so the next drag records a new origin.
                    MotionEvent.ACTION_UP -> {
                        startY = -1
                    }
                    else -> scrollView.performClick()
                }

                return false
            }

        })

        // initService must come first, because invislbeDots and refreshUser iterate
        // gridModel.lists.
        initService()
        invislbeDots()
        openVipBefore()
        refreshUser()

        // Click handlers are attached last, after the adapter exists, because the grid item
        // listener reads myServiceGridAdapter.
        onClick()
    }

    /**
     * Runs a 200 ms overshoot animation from form back to starPosition. Each frame only calls
     * setJxsLongNotice again, so the notice tracks the grid while it settles; the animated integer
     * is only type-checked.
     */
    private fun restoreAnim(form: Int) {
        val valueAnimator = ValueAnimator.ofInt(form, starPosition)
        valueAnimator.addUpdateListener {
            if (it.animatedValue is Int) {
                setJxsLongNotice()
            }
        }
        valueAnimator.interpolator = OvershootInterpolator()
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    /**
     * Resets the page to a neutral state, then starts every request that repopulates it. Requests
     * that apply to all users come first; the branch on the encrypted user id then picks the
     * logged-in or logged-out header.
     */
    fun refreshUser() {

        // All three header blocks are hidden first, and exactly one of the two login branches
        // below makes its own block visible again.
        layoutName.visibility = View.GONE
        go_user_center_tv.visibility = View.GONE
        layoutLogin.visibility = View.GONE

        // Matches the resting scroll position, where the touch listener's alpha formula also gives
        // 0.
        requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img).alpha = 0F
        requireView().findViewById<TextView>(R.id.user_name_in_title_tv).alpha = 0F

        // Clears the adapter's jxs view and turns the gate off. The setJxsLongNotice call that
        // follows therefore hides tvNotice until the adapter signals again.
        myServiceGridAdapter?.setJxsView(null)
        visibleLongNotice = false
        setJxsLongNotice()

        // Shown again only by getVipInfo, and only when the response's memberCoin passes
        // Common.notEmpty.
        layoutYuE.visibility = View.GONE

        // Both jxs entries start hidden on each refresh. getVipInfo decides again whether the one
        // held in jxsModel is shown.
        for (entity in gridModel.lists) {
            if ("MAX精选师中心" == entity.name || "邀请精选师" == entity.name) {
                entity.visible = false
            }
        }

        // The following requests are asynchronous and independent. Each callback ends with
        // setServiceAdapter, so the grid reflects whichever responses have arrived, in any order.
        showEqiupOrderRedTip()
        getNoticeDot()
        // Cleared before the request, so that the member-card click does nothing until fresh vip
        // data arrives.
        vipModel = null
        getVipInfo()
        getBanner()
        setHistoryData()
        //+ 统计
        ComeFrom.getInstance().setFromEquip("index_Mine", "0")

        // The push prompt is shown only when notifications are off and
        // pushSwitchManager.isTimeToShow() agrees.
        showOpenPushView(pushSwitchManager.isNotifyEnable(context)==false)

        if (Common.notEmpty(Common.getUserIdEncrypt()))
        {
            layoutName.visibility = View.VISIBLE
            go_user_center_tv.visibility = View.VISIBLE
            // getUserInfo checks the plain user id again and returns quietly if it is empty, even
            // though this branch tested the encrypted id.
            getUserInfo()

        }
        else
        {
            // Even without a login, the user-info endpoint is queried so that its help dialog and
            // banner data can still be shown.
            getUserInfoOnlyLayoutHelp()
            layoutLogin.visibility = View.VISIBLE
            roundedImageView1.setImageResource(R.drawable.ls_nologin_header_icon)
            user_head_in_title_img.setImageResource(R.drawable.ls_nologin_header_icon)
            nameView.text = "点击登录"
            user_name_in_title_tv.text = "点击登录"
            tv_mine_uid.visibility = View.GONE
            // Without a login, the cart badge comes from CartUtil rather than from the server's
            // cartnum.
            CartUtil.getInstance().getCartNum(ls_mine_cart_tv)
            tv_mine_tag1.visibility = View.GONE
            tv_mine_tag2.visibility = View.GONE
            iv_mine_tag1.visibility = View.GONE
            iv_mine_tag2.visibility = View.GONE
            // Repeats the card and counter reset, so anything a late response from an earlier
            // login wrote before this point is overwritten.
            openVipBefore()
            invislbeDots()
        }
    }

    /**
     * Loads the viewing-history row. Without a user id the row is hidden and no request is made. A
     * null response changes nothing, and the empty error callback keeps the row's current
     * visibility.
     */
    private fun setHistoryData() {
        if (Common.notEmpty(Common.getUserId())) {
            val params = HashMap<String, String>()
            params["user_id"] = Common.getUserId()
            params["flag"] = "1"
            params["per_page"] = "0"
            RequestManager.requestPost(C.TV_HOMEPAGE_GETMYVIEWINGRECORD, params, TvDetailSeasonListModel(),{
                data:TvDetailSeasonListModel? ->
                if (data != null) {
                    val dataList = data.list
                    // An empty list hides the row instead of showing an empty strip. Otherwise the
                    // adapter's data is replaced as a whole.
                    if (Common.isEmpty(dataList)) {
                        seeHistoryRecyclerView.visibility=View.GONE
                    } else {
                        seeHistoryRecyclerView.visibility=View.VISIBLE
                        lsMineHistoryAdapter.setNewData(dataList)
                    }
                }
            }, {})
        } else {
            seeHistoryRecyclerView.visibility=View.GONE
        }
    }

    /**
     * Zeroes all social counters, hides the dots and order badges, and hides the "我发布的线路" entry.
     * Only getNoticeDot can show that entry again, when the user is a creator or admin.
     */
    fun invislbeDots() {
        guanzhu_num_tv.text = "0"
        fabu_num_tv.text = "0"
        tvLike.text = "0"
        tv_mine_reply.text = "0"

        guanzhuDot.visibility = View.INVISIBLE
        fabuDot.visibility = View.INVISIBLE
        likesDot.visibility = View.INVISIBLE
        tv_mine_reply_dot.visibility = View.INVISIBLE
        iv_sysDot_copy.visibility = View.GONE
        pay__dot_tv.visibility = View.GONE
        send_dot_tv.visibility = View.GONE
        receive__dot_tv.visibility = View.GONE
        for (entity in gridModel.lists) {
            // Names are unique within the list built by initService, so the loop stops at the
            // first match.
            if ("我发布的线路" == entity.name) {
                entity.visible = false
                break
            }
        }
        // Re-filters the grid so that the hidden entry disappears straight away.
        setServiceAdapter()
    }

    /**
     * Shows push_rl only when both the caller's flag and pushSwitchManager.isTimeToShow() are
     * true; otherwise it is GONE.
     */
    fun showOpenPushView(show: Boolean) {
        if (pushSwitchManager.isTimeToShow() && show) {
            push_rl.visibility = View.VISIBLE
        } else {
            push_rl.visibility = View.GONE
        }
    }


    /**
     * Default member-card look with a "立即查看" label. It is used at start-up, for logged-out users,
     * and by getVipInfo when maxMemberStatus is "1", cardDiscount is "0" and cardStatus is "0".
     */
    fun openVipBefore() {
        layoutVip.setBackgroundResource(R.drawable.ls_mine_open_vip_before_bg)

        btnOpenVip.setBackgroundResource(R.drawable.ls_mine_vip_btn_bg_tq)
        btnOpenVip.setTextColor(Color.parseColor("#23272C"))
        btnOpenVip.text = "立即查看"
    }

    /**
     * Card look used by getVipInfo when maxMemberStatus is "0".
     */
    fun openVipTQ() {
        layoutVip.setBackgroundResource(R.drawable.ls_mine_vip_tq_bg)

        btnOpenVip.setBackgroundResource(R.drawable.ls_mine_vip_btn_bg_tq)
        btnOpenVip.setTextColor(Color.parseColor("#23272C"))
        btnOpenVip.text = "查看特权"

    }

    /**
     * Card look used by getVipInfo when maxMemberStatus is "1" and cardStatus is "3", or when
     * cardStatus is anything but "0".
     */
    fun openVipJY() {
        layoutVip.setBackgroundResource(R.drawable.ls_mine_vip_jy_bg)

        btnOpenVip.setBackgroundResource(R.drawable.ls_mine_vip_btn_bg_jy)
        btnOpenVip.setTextColor(Color.parseColor("#1C5860"))
        btnOpenVip.text = "查看特权"
    }

    /**
     * Changes only the button's text colour and label and keeps the card background. getVipInfo
     * calls it first on every response, so this label stays only when no status branch there
     * matches or the model is null.
     */
    fun openJXSAfter() {
        btnOpenVip.setTextColor(Color.parseColor("#E7C990"))
        btnOpenVip.text = "查看收益"
    }


    /**
     * Builds the fixed list of 13 grid entries in display order, with the two jxs entries hidden.
     * The adapter first receives the whole backing list; invislbeDots then calls
     * setServiceAdapter, which replaces it with the visible subset.
     */
    private fun initService() {
        gridModel = MineMyServiceModel()
        gridModel!!.lists = ArrayList()

        var entity = MineMyServiceModel.Entity()
        entity.name = "MAX精选师中心"
        entity.visible = false
        entity.imgId = R.drawable.mine_fragment_jxs_center
        gridModel!!.lists.add(entity)

        // Kept in a field so that getVipInfo can rename, re-icon, badge and show this exact entry
        // later.
        jxsModel = MineMyServiceModel.Entity()
        jxsModel!!.name = "邀请精选师"
        jxsModel!!.visible = false
        jxsModel!!.imgId = R.drawable.mine_fragment_yaoqing_jxs
        gridModel!!.lists.add(jxsModel)

        entity = MineMyServiceModel.Entity()
        entity.name = "我的优惠券"
        entity.imgId = R.drawable.mine_fragment_coupon
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "签到"
        entity.imgId = R.drawable.mine_fragment_qiandao
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "我的购物车"
        entity.imgId = R.drawable.mine_fragment_cart
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "线路订单"
        entity.imgId = R.drawable.mine_fragment_line_order
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "线路历史订单"
        entity.imgId = R.drawable.mine_fragment_line_history
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "我发布的线路"
        entity.imgId = R.drawable.mine_fragment_my_send_line
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "申请体验师"
        entity.imgId = R.drawable.mine_fragment_apply_tiyanshi
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "我的报名"
        entity.imgId = R.drawable.mine_fragment_baoming
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "我的助力"
        entity.imgId = R.drawable.mine_fragment_zhuli
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "联系客服"
        entity.imgId = R.drawable.mine_fragment_kf
        gridModel!!.lists.add(entity)

        entity = MineMyServiceModel.Entity()
        entity.name = "实名认证"
        entity.imgId = R.drawable.mine_fragment_real_name
        gridModel!!.lists.add(entity)

        val list = gridModel!!.lists
        // The adapter is handed the backing list itself. Later calls to setServiceAdapter give it
        // filtered copies instead.
        myServiceGridAdapter = MineServiceGridAdapter(activity, list)
        gridViewMyServce.adapter = myServiceGridAdapter
        // The adapter's callback is the only place that turns visibleLongNotice on. After that,
        // scroll and touch events keep tvNotice placed over the adapter's jxsView.
        myServiceGridAdapter!!.setCallBack(object : CallBack() {
            override fun handler(mTask: MyTask?) {
                visibleLongNotice = true
                setJxsLongNotice()
            }
        })
    }

    /**
     * Fetches badge and counter numbers, sending an empty user_id when none is stored. The
     * response fills the cart badge, four grid red dots, the social counters, the new-fan and
     * new-like dots, and the three pending-order badges. A null model changes nothing.
     */
    fun showEqiupOrderRedTip() {
        MyRequestManager.getInstance()
                .Builder()
                .url(C.EQUIP_ORDER_RED_TIP)
                .addKeyValue("user_id", if (Common.notEmpty(Common.getUserId())) Common.getUserId() else "")
                .model(EquipOrderRedTipModel())
                .callback(object : EasyCallBack<EquipOrderRedTipModel>() {
                    override fun handle(model: EquipOrderRedTipModel?) {
                        if (model == null) {
                            return
                        }
                        // Without a user id the cart badge comes from CartUtil. With one, it comes
                        // from the server's cartnum and is hidden when that count is not positive.
                        if (!Common.notEmpty(Common.getUserId())) {
                            CartUtil.getInstance().getCartNum(requireView().findViewById<TextView>(R.id.ls_mine_cart_tv))
                        } else {
                            if (Common.string2int(model.cartnum) > 0) {
                                Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.ls_mine_cart_tv), model.cartnum, "0")
                            } else {
                                requireView().findViewById<TextView>(R.id.ls_mine_cart_tv).visibility = View.GONE
                            }
                        }

                        // Maps response fields to grid entries by label. A positive count shows a
                        // red dot carrying the raw server string. Zero, negative or unparseable
                        // values hide the dot and store "0".
                        for (entity in gridModel.lists) {
                            when (entity.name) {
                                "我的购物车" -> {
                                    if (Common.string2int(model.cartnum) > 0) {
                                        entity.visibleRedDot = true
                                        entity.dotNum = model.cartnum
                                    } else {
                                        entity.visibleRedDot = false
                                        entity.dotNum = "0"
                                    }
                                }
                                "我的优惠券" -> {
                                    if (Common.string2int(model.couponnum) > 0) {
                                        entity.visibleRedDot = true
                                        entity.dotNum = model.couponnum
                                    } else {
                                        entity.visibleRedDot = false
                                        entity.dotNum = "0"
                                    }
                                }
                                "线路历史订单" -> {
                                    if (Common.string2int(model.activityorder) > 0) {
                                        entity.visibleRedDot = true
                                        entity.dotNum = model.activityorder
                                    } else {
                                        entity.visibleRedDot = false
                                        entity.dotNum = "0"
                                    }
                                }
                                "线路订单" -> {
                                    if (Common.string2int(model.toursorder) > 0) {
                                        entity.visibleRedDot = true
                                        entity.dotNum = model.toursorder
                                    } else {
                                        entity.visibleRedDot = false
                                        entity.dotNum = "0"
                                    }
                                }
                            }
                        }

                        // Entity fields were changed in place, so the grid needs a re-filter to
                        // show the new dots.
                        setServiceAdapter()
                        // 粉丝/关注 点数

                        var fabu_countNum: Int = Common.string2int(model!!.topicnum) + Common.string2int(model!!.dynamicnum)// 话题+动态数字总和
                        fabu_countNum = if (fabu_countNum < 0) 0 else fabu_countNum
                        var  fabu_countNumStr =  FormatUtil.format1W(fabu_countNum.toString(),1) // 格式化千/万
                        fabu_num_tv.text = if (Common.notEmpty(fabu_countNumStr)) fabu_countNumStr else "0"

                        var guanzhu_countNum = model!!.friendnum   // 关注数量
                        var  guanzhu_countNumStr = FormatUtil.format1W(guanzhu_countNum,1) // 格式化千/万
                        guanzhu_num_tv.text = if (Common.notEmpty(guanzhu_countNumStr)) guanzhu_countNumStr else "0"

                        //点赞
                        var tvLikeStr = FormatUtil.format1W(model!!.likenum, 1)
                        tvLike.text = if (Common.notEmpty(tvLikeStr)) tvLikeStr else "0"
                        //回复
                        var tv_mine_replyStr = FormatUtil.format1W(model!!.replytotal, 1)
                        tv_mine_reply.text = if (Common.notEmpty(tv_mine_replyStr)) tv_mine_replyStr else "0"
                        //话题
                        var tv_mine_topicStr = FormatUtil.format1W(model!!.join_num, 1)
                        tv_mine_topic.text = if (Common.notEmpty(tv_mine_topicStr)) tv_mine_topicStr else "0"

                        // The follow dot gets an empty count when there are no new followers, and
                        // otherwise the number of new followers.
                        val fansNum = Common.string2int(model.newfollownum)
                        if (fansNum < 1) {
                            Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.guanzhuDot), "", "0")
                        } else {
                            Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.guanzhuDot), fansNum.toString(), "0")
                        }

                        val likeNum = Common.string2int(model.newlikenum)
                        if (likeNum < 1) {
                            Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.likesDot), "", "")
                        } else {
                            Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.likesDot), likeNum.toString(), "0")
                        }

                        // Badges for the orders awaiting payment, shipping and receipt, filled
                        // from the three raw server counts.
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
     * Fetches the reply, system-message and creator/admin flags, but only when a user id is
     * stored. Without one it returns early, so the dots that invislbeDots hid stay hidden.
     */
    fun getNoticeDot() {
        if (!Common.notEmpty(Common.getUserId())) {
            return
        }
        MyRequestManager.getInstance()
                .Builder()
                .url(C.USER_NOTICE_TIPS_URL + Common.getUserId())
                .model(RedDotModel())
                .callback(object : EasyCallBack<RedDotModel?>() {
                    override fun handle(model: RedDotModel?) {
                        if (model == null) {
                            return
                        }
                        // 回复
                        tv_mine_reply_dot.visibility = if (Common.string2int(model.is_reply) > 0) View.VISIBLE else View.GONE
                        // 系统消息小红点
                        Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.iv_sysDot_copy), model.notice, "0")
                        for (entity in gridModel.lists) {
                            if ("我发布的线路" == entity.name) {
                                // The "我发布的线路" entry is shown when either is_creater or is_admin
                                // parses to more than 0, and hidden again otherwise.
                                entity.visible = Common.string2int(model.is_creater) > 0 || Common.string2int(model.is_admin) > 0
                                break
                            }
                        }
                        setServiceAdapter()
                    }
                }).getNoDialog()
    }

    /**
     * Fetches member data, even with an empty user id. The status branches run in order and the
     * first match wins. A status of "1" with cardStatus "0" and a non-zero discount matches no
     * branch and keeps openJXSAfter's label.
     */
    fun getVipInfo() {
        MyRequestManager.getInstance()
                .Builder()
                .url(C.MINE_VIP_INFO)
                .addKeyValue("user_id", Common.getUserId())
                .model(MineVipInfoModel())
                .callback(object : EasyCallBack<MineVipInfoModel?>() {
                    override fun handle(model: MineVipInfoModel?) {
                        // Runs before the null check, so even a null response leaves the button
                        // with its "查看收益" label.
                        openJXSAfter()
                        if (model == null) {
                            return
                        }
                        vipModel = model
                        maxMemberStatus = model.maxMemberStatus
                        jxsUrl = model.promoterUrl
                        cardStatus = model!!.cardStatus
                        // layoutYuE, hidden by refreshUser, is shown again only when memberCoin is
                        // non-empty.
                        requireView().findViewById<RelativeLayout>(R.id.layoutYuE).visibility = if (Common.notEmpty(model.memberCoin)) View.VISIBLE else View.GONE
                        tvYuENum.text = "" + model.memberCoin
                        if (model.maxMemberStatus == "0") {
                            openVipTQ()
                            if (model.cardDiscount == "0") {
                                textDisCount.text = "9.5折"
                            } else {
                                // A discount above 1 is shown as sent, for example "8.5" gives
                                // "8.5折". A value of 1 or less gets a "0" appended, so "1" gives
                                // "10折". A discount of "0" always shows "9.5折".
                                var disCount = if (Common.string2float(model.cardDiscount) > 1) model.cardDiscount else "${model.cardDiscount}0"
                                textDisCount.text = "${disCount}折"
                            }
                            if (Common.notEmpty(model.aloneFreightDesc)) {
                                textShipgood.text = model.aloneFreightDesc
                            } else {
                                textShipgood.text = model.overUFreightDesc
                            }
                        } else if (model.maxMemberStatus == "1" && model.cardStatus == "3") {
                            // The only place selections_price is assigned. The "MAX精选师中心" click
                            // tests whether it has been initialised.
                            selections_price = model.promotderDefrayAmount.toString()
                            openVipJY()
                        } else if (model.maxMemberStatus == "1" && model.cardDiscount == "0"&& model.cardStatus == "0") {
                            openVipBefore()
                        } else if (model.maxMemberStatus == "1" && model.cardStatus != "0") {
                            openVipJY()
                            if (model.cardDiscount == "0") {
                                textDisCount.text = "9.5折"
                            } else {
                                var disCount = if (Common.string2float(model.cardDiscount) > 1) model.cardDiscount else "${model.cardDiscount}0"
                                textDisCount.text = "${disCount}折"
                            }
                            if (Common.notEmpty(model.aloneFreightDesc)) {
                                textShipgood.text = model.aloneFreightDesc
                            } else {
                                textShipgood.text = model.overUFreightDesc
                            }
                        }

                        // Sets the jxs entry from the status. Status "1" gives the invite entry,
                        // badged with providerNum. Any other status gives the centre entry, badged
                        // with accountCoin prefixed by "￥", or "￥0" when accountCoin is empty.
                        if (Common.notEmpty(model!!.maxMemberStatus)) {
                            jxsModel?.maxMemberStatus = model!!.maxMemberStatus
                            if (jxsModel?.maxMemberStatus == "1") {
                                jxsModel?.name = "邀请精选师"
                                jxsModel?.imgId = R.drawable.mine_fragment_yaoqing_jxs
                                val providerNum = Common.string2int(model.providerNum)
                                // Example: providerNum "150" gives "99+", "12" gives "12", and "0"
                                // gives "0" with isNeedDel cleared.
                                if (providerNum > 99) {
                                    jxsModel!!.dotNum = "99+"
                                } else if (providerNum > 0) {
                                    jxsModel!!.dotNum = model.providerNum
                                } else {
                                    jxsModel!!.isNeedDel = false
                                    jxsModel!!.dotNum = "0"
                                }
                            } else {
                                jxsModel?.imgId = R.drawable.mine_fragment_jxs_center
                                jxsModel?.name = "MAX精选师中心"
                                val duiGuiMoney = if (Common.notEmpty(model.accountCoin)) "￥" +  model.accountCoin else "￥0"
                                jxsModel?.dotNum = duiGuiMoney
                            }
                            // && binds tighter than ||, so the entry shows for status "2" or "3",
                            // or for status "1" with promotderDefrayAmount above 0.
                            jxsModel?.visible = jxsModel!!.maxMemberStatus == "2" || jxsModel!!.maxMemberStatus == "3" || jxsModel!!.maxMemberStatus == "1" && model.promotderDefrayAmount > 0
                            setServiceAdapter()
                        }
                    }

                })
                .post()
    }

    /**
     * Fills the logged-in header from the user-info endpoint: avatar, title tags, id, name,
     * birthday icon, join counts, credits, talent row and the help dialog. Returns without a
     * request when no user id is stored.
     */
    fun getUserInfo() {
        val userId = Common.getUserId()
        if (!Common.notEmpty(userId)) {
            return
        }
        MyRequestManager.getInstance()
                .Builder()
                .url(C.USER_INFO_URL + userId)
                .model(LsUserInfoModel())
                .callback(object : EasyCallBack<LsUserInfoModel?>() {
                    override fun handle(model: LsUserInfoModel?) {
                        if (model == null) {
                            return
                        }
                        val head = model.portrait_url
                        // The avatar is replaced only when portrait_url is non-empty. Otherwise
                        // both images keep whatever they showed before.
                        if (Common.notEmpty(head)) {
                            roundedImageView1.setUrl(head)
                            user_head_in_title_img.setUrl(head)
                        }
                        // coding_status "0" shows the grey title tag with no footprint tag. Any
                        // other value shows the gold tag and adds a "足迹 N" tag when trackers_num
                        // is above 0.
                        if (model.coding_status == "0") {
                            iv_mine_tag2.visibility = View.GONE
                            tv_mine_tag2.visibility = View.GONE

                            tv_mine_tag1.visibility = View.VISIBLE
                            tv_mine_tag1.text = model.title
                            tv_mine_tag1.setTextColor(Color.parseColor("#999999"))
                            tv_mine_tag1.setBackgroundResource(R.drawable.corner_mine_tongrentag_bg_shape)
                            iv_mine_tag1.visibility = View.VISIBLE
                            iv_mine_tag1.setImageResource(R.drawable.tongrentag_gule_gray)
                        } else {
                            tv_mine_tag1.visibility = View.VISIBLE
                            tv_mine_tag1.setTextColor(Color.parseColor("#A55A24"))
                            tv_mine_tag1.setBackgroundResource(R.drawable.corner_mine_tongrentag_gule_bg_shape)
                            tv_mine_tag1.text = model.title
                            iv_mine_tag1.visibility = View.VISIBLE
                            iv_mine_tag1.setImageResource(R.drawable.tongrentag_gule)

                            //trackers_num
                            if (model.trackers_num > 0) {
                                tv_mine_tag2.visibility = View.VISIBLE
                                tv_mine_tag2.text = "足迹 ${model.trackers_num}"
                                iv_mine_tag2.visibility = View.VISIBLE
                            } else {
                                tv_mine_tag2.visibility = View.GONE
                                iv_mine_tag2.visibility = View.GONE
                            }

                        }
                        // The uid line is shown only when the model has a user id. The logged-out
                        // branch of refreshUser hides it again.
                        if (Common.notEmpty(model.getUserId())) {
                            tv_mine_uid.text = "ID " + model.userId
                            tv_mine_uid.visibility = View.VISIBLE
                        }
                        nameView.text = model.userName
                        user_name_in_title_tv.text = model.userName

                        // Builds this year's birthday from a 1-based month and a day. For example,
                        // month "3" and day "15" become Date month 2, day 15. Only month and day
                        // are compared below, so the icon shows every year on that date.
                        val birthday = Date(Date().year, model.birthday.month.minus(1).toInt(), model.birthday.day.toInt(), 0, 0, 0)
                        val nowDate = Date()

                        // Assumes layoutName's first three children are ImageViews, because any
                        // other type throws ClassCastException. On the birthday the first image is
                        // faded out and the second shows the birthday icon.
                        if (nowDate.month == birthday.month && nowDate.date == birthday.date) {
                            (layoutName.getChildAt(0) as ImageView).alpha = 0F
                            (layoutName.getChildAt(1) as ImageView).visibility = View.VISIBLE
                            (layoutName.getChildAt(1) as ImageView).setImageResource(R.drawable.ls_mine_birthday_icon)
                            (layoutName.getChildAt(2) as ImageView).visibility = View.GONE
                        } else {
                            (layoutName.getChildAt(0) as ImageView).alpha = 1F
                            (layoutName.getChildAt(1) as ImageView).visibility = View.GONE
                            (layoutName.getChildAt(2) as ImageView).visibility = View.GONE
                        }

                        // new join
                        val total: String = Common.safeText(model.joinTotal)
                        // Zero counts become an empty string and others become "(n)", for example
                        // joinNonExecutedNum 2 gives "(2)". The checks below then hide a badge
                        // whose text is empty or "0".
                        val nonExecuted: String = Common.safeText(if (model.joinNonExecutedNum == 0) "" else "(" + model.joinNonExecutedNum + ")")
                        val toBeEvaluated: String  = Common.safeText(if (model.joinTobeEvaluatedNum == 0) "" else "(" + model.joinTobeEvaluatedNum + ")")

                        // The join total is shown only when it parses to a positive number.
                        if (Common.string2double(total) > 0) {
                            tv_mine_baoming_num.text = FormatUtil.format1W(total, 1)
                            tv_mine_baoming_num.visibility = View.VISIBLE
                        } else {
                            tv_mine_baoming_num.visibility = View.GONE
                        }

                        if (!(nonExecuted == "0" || nonExecuted.isEmpty())) {
                            tv_mine_undo_num.text = nonExecuted
                            tv_mine_undo_num.visibility = View.VISIBLE
                        } else {
                            tv_mine_undo_num.visibility = View.GONE
                        }

                        if (!(toBeEvaluated == "0" || toBeEvaluated.isEmpty())) {
                            tv_mine_comment_num.text = toBeEvaluated
                            tv_mine_comment_num.visibility = View.VISIBLE
                        } else {
                            tv_mine_comment_num.visibility = View.GONE
                        }

                        tv_mine_jifen.text = FormatUtil.format1W(model.getCreditNum(), 1) // 积分

                        // The header talent row is shown only when the user has at least one
                        // talent entry.
                        if (!model.getUserTalentList().isEmpty()) {
                            rcv_mine_header.visibility = View.VISIBLE
                        } else {
                            rcv_mine_header.visibility = View.GONE
                        }

                        // Passes the popup data on, and setDialogInfo ignores null.
                        setDialogInfo(model.maxExplorePop)

                    }
                }).getNoDialog()
    }




    /**
     * Loads the banner response with user, channel, version and platform parameters. It stores
     * experience_url on the "申请体验师" entry and toggles the ad area, which keeps its space while
     * hidden. A null model changes nothing.
     */
    fun getBanner() {
        MyRequestManager.getInstance()
                .Builder()
                .url(C.MINE_BANNER_URL)
                .addKeyValue("user_id", Common.getUserId())
                .addKeyValue("channel", DeviceInfo.CHANNELVERSION)
                .addKeyValue("version", DeviceInfo.CLIENTVERSIONCODE)
                .addKeyValue("platform", DeviceInfo.PLATFORM_NEW)
                .model(MineBannerModel())
                .callback(object : EasyCallBack<MineBannerModel?>() {
                    override fun handle(model: MineBannerModel?) {
                        if (model == null) {
                            return
                        }
                        // The tester-application entry opens the address that this response gives.
                        for (entity in gridModel.lists) {
                            if ("申请体验师" == entity.name) entity.url = model.experience_url
                        }
                        // Only pohoto_status "0" shows the ad area. Any other value, including
                        // empty, makes it INVISIBLE rather than GONE.
                        if ("0" == model.pohoto_status) {
                            requireView().findViewById<LinearLayout>(R.id.layoutAd).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.ivMaxLongAd).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.layoutAd).visibility = View.INVISIBLE
                            requireView().findViewById<ImageView>(R.id.ivMaxLongAd).visibility = View.INVISIBLE
                        }
                    }

                }).postNoDialog()
    }

    /**
     * Gives the adapter a new list holding only the entries whose visible flag is set, in their
     * original order. The list is new, but the entity objects are shared, so any later change to
     * an entity's fields needs another call here. When Common.isEmpty reports the list empty, the
     * adapter keeps its current items.
     */
    fun setServiceAdapter() {
        if (Common.isEmpty(gridModel.lists)) {
            return
        }
        val list = ArrayList<MineMyServiceModel.Entity>()
        for (entity in gridModel.lists) {
            if (entity.visible) {
                list.add(entity)
            }
        }
        myServiceGridAdapter?.setList(list)
    }

    /**
     * Attaches every click handler on the page. Most targets first pass Common.isLogin(activity)
     * and return when it is false.
     */
    fun onClick() {
        requireView().findViewById<LinearLayout>(R.id.layoutTopic).setOnClickListener {
            if (!Common.isLogin(activity)) {
                return@setOnClickListener
            }
            MyTopicMainActivity.startMyTopicMain(context!!)
        }

        // Opens WxLoginActivity with no login check.
        requireView().findViewById<LinearLayout>(R.id.layoutLoginWX).setOnClickListener {
            WxLoginActivity.startLogin(context);
        }

        // Its handler only runs the login check and does nothing when that check passes.
        requireView().findViewById<LinearLayout>(R.id.layoutLoginOther)
                .setOnClickListener {
                    if (!Common.isLogin(activity)) {
                        return@setOnClickListener
                    }
                }

        //设置
        requireView().findViewById<ImageView>(R.id.setting_img)
                .setOnClickListener { startActivity(Intent(context, LsSettingActivity::class.java)) }
        //我的购物车
        requireView().findViewById<ImageView>(R.id.my_cart).setOnClickListener { ActivityUtil.goCartActivity(context) }


        //我的会员
        requireView().findViewById<RelativeLayout>(R.id.layoutVip).setOnClickListener {
            if (!Common.isLogin(activity)) {
                return@setOnClickListener
            }

            // Taps are ignored while the vip request is pending or after it returned nothing.
            if (vipModel == null) {
                return@setOnClickListener
            }

            if (Common.notEmpty(cardStatus) && "3" == cardStatus) {
                ComeFrom.getInstance().setFromEquip("GRZX_high_income_id", "GRZX_high_income_id")

                var m = WebViewModel(jxsUrl, null)
                m.title = "分销中心"
                ActivityUtil.goURLActivity(activity, m)
            } else if ("1" == cardStatus || "4" == cardStatus) {
                NewHomeActivity.goNewHomeClubEquipBuy(context)
            } else {
                Statistics.setStatisticsEntitiyPositionAndId("mall_member_index_open",null)//聚点统计
                //+ 统计
                ComeFrom.getInstance().setFromEquip("GRZX_members", "")
                ActivityUtil.goNativeOpenVipActivity(activity)
            }
        }

        //消息推送 开启
        requireView().findViewById<RelativeLayout>(R.id.push_rl)
                .setOnClickListener { pushSwitchManager.goToSet() }

        //消息推送 关闭
        requireView().findViewById<ImageView>(R.id.iv_x).setOnClickListener {
            push_rl.visibility = View.GONE
            pushSwitchManager.savePushClosedTime()
        }

        // One shared listener for the header, counters, order and history shortcuts. It matches
        // the tapped view by identity against views looked up again on each tap. The login check
        // runs before any branch, so every shortcut here needs a login.
        val itemClick = View.OnClickListener { v ->
            if (!Common.isLogin(activity)) {
                return@OnClickListener
            }

            val userId = Common.getUserId()
            // The avatar and the name both open the user's home page with position "user_icon".
            // The arrow uses "user_arrow" and the title row uses "user_title".
            if (v === requireView().findViewById<RoundCornerImageView>(R.id.roundedImageView1) || v === nameView) {
                var staticsEntity =  StatisticsEntity()
                staticsEntity.position = "user_icon"
                Common.goUserHomeActivit(activity, userId,staticsEntity)
            }
            else if (v === requireView().findViewById<TextView>(R.id.go_user_center_tv)) {
                var staticsEntity = StatisticsEntity()
                staticsEntity.position = "user_arrow"
                Common.goUserHomeActivit(activity, userId,staticsEntity)
            }
            else if (v === requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img) || v === requireView().findViewById<TextView>(R.id.user_name_in_title_tv)) {
                var staticsEntity = StatisticsEntity()
                staticsEntity.position = "user_title"
                Common.goUserHomeActivit(activity, userId,staticsEntity)
            } else if (v === requireView().findViewById<ImageView>(R.id.layout_user_info)) { //系统消息
                startActivity(Intent(activity, SysMassageActivity::class.java))
            } else if (v === requireView().findViewById<RelativeLayout>(R.id.topicPanel)) { //关注
                val intent = Intent(activity, MyFriendsActivity::class.java)
                Statistics.setStatisticsEntityPosition("my_center_concern")
                intent.putExtra("index", 0)
                intent.putExtra("userId", userId)
                startActivity(intent)
            } else if (v === requireView().findViewById<LinearLayout>(R.id.layout_friends)) { //发布
                Statistics.setStatisticsEntityPosition("my_center_public")
                ActivityUtil.goMyDongtaiAndArticle(context, 0)
            } else if (v === requireView().findViewById<LinearLayout>(R.id.receivelike)) { //收到的赞
                Statistics.setStatisticsEntityPosition("my_center_like")
                startActivity(Intent(context, ReceivedLikeActivity::class.java))
            } else if (v === requireView().findViewById<LinearLayout>(R.id.reply_mine_ll)) { //回复我的
                Statistics.setStatisticsEntityPosition("my_center_reply")
                startActivity(Intent(context, ReplyMeActivity::class.java))
            } else if (v === requireView().findViewById<TextView>(R.id.all_zhuangbei_order_tv) || v === requireView().findViewById<RelativeLayout>(R.id.layoutAllOrder)) { //全部
                // Order-list type passed to MyOrdersActivity: 0 all, 1 awaiting payment, 2
                // awaiting shipping, 3 awaiting receipt, 4 completed.
                goEquipOrderActivity(0)
            } else if (v === requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_pay)) { //待付款
                goEquipOrderActivity(1)
            } else if (v === requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_send)) { //待发货
                goEquipOrderActivity(2)
            } else if (v === requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_receive)) { //待收货
                goEquipOrderActivity(3)
            } else if (v === requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_ok)) { //已完成
                goEquipOrderActivity(4)
            } else if (v === requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_refund)) { //售后退款
                startActivity(Intent(context, OrderRefundActivity::class.java))
            } else if (v === requireView().findViewById<TextView>(R.id.seeHistoryAllTv)) { //观看记录
                // Both list links open the same screen with "1", and differ only in the second
                // argument: "4" for the viewing record and "5" for favourites.
                ActivityUtil.goTVSeeHistoryActivity(context, "1", "4")
            } else if (v === requireView().findViewById<TextView>(R.id.collectionAllTv)) { //我的收藏
                ActivityUtil.goTVSeeHistoryActivity(context, "1", "5")
            }
        }
        // Each view registered here must match a branch above; otherwise a tap only runs the login
        // check.
        requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img)
                .setOnClickListener(itemClick)
        requireView().findViewById<TextView>(R.id.user_name_in_title_tv).setOnClickListener(itemClick)
        requireView().findViewById<TextView>(R.id.nameView).setOnClickListener(itemClick)
        requireView().findViewById<XXDrawableTextView>(R.id.go_user_center_tv)
                .setOnClickListener(itemClick)
        requireView().findViewById<RoundCornerImageView>(R.id.roundedImageView1)
                .setOnClickListener(itemClick)
        requireView().findViewById<ImageView>(R.id.layout_user_info).setOnClickListener(itemClick)
        requireView().findViewById<RelativeLayout>(R.id.topicPanel).setOnClickListener(itemClick)
        requireView().findViewById<LinearLayout>(R.id.layout_friends).setOnClickListener(itemClick)
        requireView().findViewById<LinearLayout>(R.id.receivelike).setOnClickListener(itemClick)
        requireView().findViewById<LinearLayout>(R.id.reply_mine_ll).setOnClickListener(itemClick)
        requireView().findViewById<RelativeLayout>(R.id.layoutAllOrder).setOnClickListener(itemClick)
        requireView().findViewById<TextView>(R.id.seeHistoryAllTv).setOnClickListener(itemClick)
        requireView().findViewById<TextView>(R.id.collectionAllTv).setOnClickListener(itemClick)
        requireView().findViewById<TextView>(R.id.all_zhuangbei_order_tv).setOnClickListener(itemClick)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_pay).setOnClickListener(itemClick)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_send).setOnClickListener(itemClick)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_under_receive).setOnClickListener(itemClick)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_ok).setOnClickListener(itemClick)
        requireView().findViewById<LinearLayout>(R.id.zhuangbei_order_refund).setOnClickListener(itemClick)
        // position indexes the adapter's current filtered list, so it maps to visible entries
        // only. The cart, "MAX精选师中心" and "邀请精选师" entries return before the login check; all the
        // others need a login.
        gridViewMyServce.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val entity = myServiceGridAdapter?.getItem(position) as MineMyServiceModel.Entity
                if ("我的购物车" == entity?.name) {
                    Statistics.setStatisticsEntityPosition("my_center_cart")
                    startActivity(Intent(activity, CartActivity::class.java))
                    return
                }
                when(entity?.name) {
                    "MAX精选师中心" -> {
                        // Does nothing until the vip response has supplied a maxMemberStatus.
                        // Status "3" opens jxsUrl; other statuses open OpenSelectionsActivity.
                        if (Common.notEmpty(maxMemberStatus)) {
                            ComeFrom.getInstance().setFromEquip("GRZX_high_income_id", "GRZX_high_income_id")
                            var m = WebViewModel(jxsUrl, null)
                            m.title = "分销中心"
                            if ("3" == maxMemberStatus) {
                                ActivityUtil.goURLActivity(activity, m)
                            } else {
                                val intent = Intent(activity, OpenSelectionsActivity::class.java)
                                // The price is attached only if getVipInfo took its cardStatus "3"
                                // branch; otherwise the activity starts without it.
                                if (this@LSMineFragment1905::selections_price.isInitialized) {
                                    intent.putExtra("selections_price", selections_price)
                                }
                                startActivity(intent)
                            }
                        }
                        return
                    }
                    "邀请精选师" -> {
                        // Starts the invite share with the encrypted user id and without a login
                        // check.
                        ShareRequest
                            .getInstance()
                            .init(activity, null)
                            .getInviteSelection(Common.getUserIdEncrypt())
                        return
                    }
                }

                // Every remaining entry requires a login.
                if (!Common.isLogin(activity)) {
                    return
                }
                when (entity?.name) {
                    "我的报名" -> ActivityUtil.goMyJoinAndHelpActivity(activity, true)
                    "我的助力" -> ActivityUtil.goMyJoinAndHelpActivity(activity, false)
                    "我发布的线路" -> startActivity(Intent(activity, LSMineApplyManageActivity::class.java))
                    "联系客服" -> KFCommon.goKFActivityInGoods(activity,
                                                                KFCommon.getMessageExtFromPicture("安卓,用户ID-" + Common.getUserId(),true)
                            )
                    "申请体验师" -> {
                        // Opens the address that getBanner stored on this entry. Before the banner
                        // response arrives that field may not have been set.
                        ActivityUtil.goURLActivity(activity,
                                WebViewModel(entity?.url, null))
                    }
                    "线路历史订单" -> startActivity(Intent(activity, MyJoinActivity::class.java))
                    "实名认证" -> startActivity(Intent(activity, RealName::class.java))
                    "线路订单" -> ActivityUtil.goMyActiveOrderListActivity(activity)
                    "我的优惠券" -> startActivity(Intent(activity, MyCouponActivity::class.java))
                    "签到" -> LSRequestManager.getInstance().jifen("sign")
                }
            }
        })
    }


    /**
     * Places tvNotice horizontally near the centre of the adapter's jxs view, and titleHeight
     * above it. When the gate is off the bubble is hidden. When the adapter has no jxs view yet,
     * the method returns and leaves the bubble as it was.
     */
    fun setJxsLongNotice() {
        val textView = requireView().findViewById<TextView>(R.id.tvNotice)
        if (!visibleLongNotice) {
            textView.visibility = View.INVISIBLE
            return
        }
        jView = myServiceGridAdapter?.jxsView
        if (jView == null) {
            return
        }
        // Measured once, on the first call that reaches this point, and reused afterwards.
        if (titleHeight == -1) {
            titleHeight = Common.getStatusBarHeight(context) + requireView().findViewById<RelativeLayout>(R.id.title_head).height + requireView().findViewById<TextView>(R.id.tvNotice).height
        }
        jView?.getLocationInWindow(jxsLocation)
        // Example: a jxs view at x 200 and 120 px wide, with 5dp equal to 15 px, gives x = 200 +
        // 60 − 15 = 245. A window y of 900 with titleHeight 237 gives y = 663.
        requireView().findViewById<TextView>(R.id.tvNotice).x = jxsLocation[0] + (jView!!.width / 2) - Common.dip2px(5F).toFloat()
        requireView().findViewById<TextView>(R.id.tvNotice).y = jxsLocation[1] - titleHeight.toFloat()
        requireView().findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
    }

    /**
     * The type extra tells MyOrdersActivity which tab to show.
     */
    private fun goEquipOrderActivity(equipOrderType: Int) {
        val intent = Intent(context, MyOrdersActivity::class.java)
        intent.putExtra("type", equipOrderType)
        startActivity(intent)
    }

    /**
     * Shows the page help dialog for popType "1" and the completion dialog for "2". Any other
     * value, or null info, shows nothing.
     */
    internal fun setDialogInfo(info: LsUserInfoModel.MaxExplorePopEntity?) {
        if (info == null) {
            return
        }
        when(info.popType) {
            "1" -> DialogManager.getInstance().showMyPageHelpDialog(context, layoutParent, info)
            "2" -> DialogManager.getInstance().showMyPageHelpOK(context, layoutParent, info)
        }
    }

    /**
     * Queries the same user-info endpoint as getUserInfo but without the user-id check, so the
     * request also runs when no user id is stored. It keeps only banner data and the help popup.
     */
    fun getUserInfoOnlyLayoutHelp() {
        val userId = Common.getUserId()
        MyRequestManager.getInstance()
                .Builder()
                .url(C.USER_INFO_URL + userId)
                .model(LsUserInfoModel())
                .callback(object : EasyCallBack<LsUserInfoModel?>() {
                    override fun handle(model: LsUserInfoModel?) {
                        if (model == null) {
                            return
                        }
                        // appId and path change only when the banner object exists and its banner
                        // text is non-empty; otherwise earlier values stay.
                        if (model.max_explore_banner != null && Common.notEmpty(model.max_explore_banner.banner)) {
                            appId = model.max_explore_banner.programId
                            path = model.max_explore_banner.path
                        }
                        setDialogInfo(model.maxExplorePop)
                    }
                }).getNoDialog()
    }


}
