/*
 * Shows a member area screen with a header, a tab strip and a list whose sections line up with the
 * tabs. onActivityCreated wires the views, then initData sends two POST requests with the
 * encrypted user id: one picks the header, adviser button and colors by member type, the other
 * fills both adapters. Scrolling the list moves the tab selection, and tapping a tab scrolls the
 * list and collapses the app bar. The app bar's collapse distance goes to a Call registered
 * through setAppbar. Pull-to-refresh, and onResume when certain shared Common flags are set, both
 * run initData again.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.vip.model.MemberMainBeforeOpenModel
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.cart.util.CenterLayoutManager
import com.zenromex.mobile.newhome.mall.cart.util.TopLayoutManager
import com.zenromex.mobile.newhome.mall.equip.equip1910.adapter.VipFragmentAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.adapter.VipTabRecyclerViewAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.MemberCateGoodsAllModel
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.MemberSpecialAreaModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog1
import kotlinx.android.synthetic.main.vip_fragment.*

class VipFragment : LSFragment() {

    var vipTabRecyclerViewAdapter = VipTabRecyclerViewAdapter()
    var vipFragmentAdapter = VipFragmentAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.vip_fragment, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // The data is reloaded only when one of these three shared flags is set. Afterwards only
        // the first two flags are cleared here.
        if (Common.loginStatusChange || Common.isLogOut || Common.isVipStatus) {
            initData()
            Common.loginStatusChange = false
            Common.isLogOut = false
        }
    }

    private fun initData() {
        val mHashMap = HashMap<String, String>()
        mHashMap["user_id"] = Common.getUserIdEncrypt()
        // Both requests reuse the same parameter map. Each success callback ends the
        // pull-to-refresh state. The failure callbacks are empty, so on an error the screen keeps
        // what it showed before.
        RequestManager.requestPost(C.MEMBERMAIN_MEMBER_SPECIAL_AREA, mHashMap, MemberSpecialAreaModel(), { model: MemberSpecialAreaModel? ->
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            model?.let {
                // All three views are hidden first so that each response shows exactly one header.
                vipBeforeHeaderView.setVisibility(View.GONE)
                vipAfterHeaderView.setVisibility(View.GONE)
                layoutKFRight.setVisibility(View.GONE)
                // Only memberType "2" gets the before-opening header. Any other value, including
                // null or empty, gets the after-opening header and the adviser button.
                if (Common.notEmpty(it.memberType) && it.memberType == "2") {
                    vipBeforeHeaderView.setVisibility(View.VISIBLE)
                    vipBeforeHeaderView.setData(it)
                } else {
                    vipAfterHeaderView.setVisibility(View.VISIBLE)
                    setlayoutKFRight(it)
                    layoutKFRight.setVisibility(View.VISIBLE)
                }
                // Only "1" gets the first color scheme. Every other type, empty included, gets the
                // darker one.
                if (Common.notEmpty(it.memberType) && it.memberType == "1") {
                    tabRecyclerView.setBackgroundResource(R.drawable.vip_tab_jingying_bg)
                    recyclerView.setBackgroundColor(Color.parseColor("#61989C"))
                } else {
                    //如果是特权用户 主色调变成比较暗的颜色
                    tabRecyclerView.setBackgroundResource(R.drawable.vip_tab_tequan_bg)
                    recyclerView.setBackgroundColor(Color.parseColor("#23272C"))
                }
                // Passes the member type to the tab adapter so its rows can follow the same type.
                vipTabRecyclerViewAdapter.memberType = it.memberType
            }
        }, {
        })
        RequestManager.requestPost(C.MEMBERMAIN_MEMBER_CATE_GOODS_ALL, mHashMap, MemberCateGoodsAllModel(), { model: MemberCateGoodsAllModel? ->
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            model?.let {
                // cate feeds the tabs and list feeds the sections. The scroll code below treats
                // tab index n and list index n as the same section.
                vipTabRecyclerViewAdapter.setNewData(it.cate)
                vipFragmentAdapter.setNewData(it.list)
            }
        }, {
        })
    }

    // Does nothing for a null model. When popup_msg is null the built-in text is shown, and the
    // avatar loads only when userInfo is present.
    private fun setlayoutKFRight(it: MemberSpecialAreaModel?) {
        it?.let {
            layoutKFRight.setOnClickListener { _ ->
                openKF(it.privateAdviser)
            }
            tvKFRight.setText(if (it.privateAdviser.popup_msg == null) "我是你的专属顾问有事在这找我" else it.privateAdviser.popup_msg)
            if (it.privateAdviser.userInfo != null) {
                GlideUtil.getInstance().getHeadImageView(activity, it.privateAdviser.userInfo.headicon, ivKFRight)
            }
        }
    }

    // Copies the adviser's contact fields into a PrivateAdviserBean and shows it in the dialog
    // attached to layoutMain. A null adviser shows nothing.
    internal fun openKF(privateAdviser: MemberMainBeforeOpenModel.PrivateAdviser?) {
        privateAdviser?.let {
            val shareImageDialog = ShareImageDialog1()
            val privateAdviserBean = OpenVipAfterModel.PrivateAdviserBean()
            privateAdviserBean.tel = it.mobile
            privateAdviserBean.introduce = it.introduce //个人介绍
            privateAdviserBean.tips = it.tip_msg//在线客服快捷语
            privateAdviserBean.userInfo = it.userInfo//顾问信息
            privateAdviserBean.wxCode = it.wx_code//微信号
            privateAdviserBean.wxImage = it.wx_image//微信照片
            shareImageDialog.showKF(ActivityPattern.activity, privateAdviserBean, layoutMain, null)
        }
    }

    // The list position last synced to the tab strip. It is compared on every scroll so the tabs
    // update only when the section changes.
    private var lastPos = 0
    // Gets the app bar collapse distance. While it is null, the offset listener returns at once.
    private var call: Call? = null
    // Sent by Resume to ComeFrom under the key TJ_tab_id.
    var tabposition = "0"

    private fun initView() {
        // 主推流
        val linearLayoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        tabRecyclerView.setLayoutManager(linearLayoutManager)
        tabRecyclerView.setAdapter(vipTabRecyclerViewAdapter)
        val layoutManager = TopLayoutManager(context)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(vipFragmentAdapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: the first visible item moves from 0 to 2, so the tab strip scrolls to
                // tab 2 and selects it.
                var current = layoutManager.findFirstVisibleItemPosition()
                val topView = layoutManager.findLastCompletelyVisibleItemPosition()
                if (lastPos != current) {
                    if (vipTabRecyclerViewAdapter.getItemCount() > 0) {
                        linearLayoutManager.smoothScrollToPosition(tabRecyclerView, RecyclerView.State(), current)
                        vipTabRecyclerViewAdapter.notifyDataSetChanged()
                        vipTabRecyclerViewAdapter.selectPosition = current
                    }
                }
                if (lastPos != topView) {
                    if (vipTabRecyclerViewAdapter.getItemCount() > 0) {
                        // The last section may be too short to reach the top. When the final item
                        // is fully visible, the last tab is selected instead. Example: with 6
                        // items, topView 5 selects tab 5.
                        if (topView==layoutManager.getItemCount()-1){
                            linearLayoutManager.smoothScrollToPosition(tabRecyclerView, RecyclerView.State(), topView)
                            vipTabRecyclerViewAdapter.notifyDataSetChanged()
                            vipTabRecyclerViewAdapter.selectPosition = topView
                            current = topView
                        }
                    }
                }
                // Stores the chosen tab, which may be topView, so the same position does not fire
                // again on the next scroll event.
                lastPos = current

            }
        })

        // A tap selects the tab, centers it, scrolls the list to the matching section and then
        // fully collapses the app bar.
        vipTabRecyclerViewAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            (adapter as VipTabRecyclerViewAdapter).selectPosition = position
            linearLayoutManager.smoothScrollToPosition(tabRecyclerView, RecyclerView.State(), position)
            vipTabRecyclerViewAdapter.notifyDataSetChanged()
            layoutManager.smoothScrollToPosition(recyclerView, RecyclerView.State(), position)
            showSeondTab()
        })
        // 主推流

        //悬浮标题
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (call == null)
                return@OnOffsetChangedListener
            // h is 0 before layout, so the listener returns early. Otherwise result is the offset
            // at which the last 40dp of collapse begins.
            val cur = Math.abs(verticalOffset)
            val h = toolbar_layout.height
            if (h == 0)
                return@OnOffsetChangedListener
            val result = h - Common.dip2px(40.0f)
            var l = 0
            if (cur >= result) {
                // Example: h=300px, 40dp=120px, so result=180. An offset of -200 gives l=20, and
                // full collapse gives l=120, which is the same 40dp that showSeondTab sends.
                l = cur - result
                call?.handler(l)
                // Inside that last 40dp, the coordinator's parent is asked not to take over touch
                // events.
                coordinator.parent.requestDisallowInterceptTouchEvent(true)
            } else {
                call?.handler(0)
            }
        })

        //下拉
        pullToRefreshView.setOnHeaderRefreshListener(object : PullToRefreshView1.OnHeaderRefreshListener {
            override fun onHeaderRefresh(view: PullToRefreshView1?) {
                // Ends the header animation right away and then reloads. The loading callbacks
                // also end it when responses come back.
                pullToRefreshView.refreshCompleteWithNoCareAnything()
                initData()
            }
        })
        pullToRefreshView.setFooterRefresh(false)
    }


    // A plain method, not the lifecycle onResume, so it runs only when a caller invokes it.
    fun Resume() {
        ComeFrom.getInstance().setFromEquip("TJ_tab_id",tabposition)
    }


    // Collapses the app bar by its full height and reports the full 40dp to call. It does nothing
    // until the toolbar has been laid out.
    fun showSeondTab() {
        val h = toolbar_layout.height
        if (h == 0)
            return
        val abl = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = abl.behavior as AppBarLayout.Behavior?
        behavior!!.setTopAndBottomOffset(-h)
        if (call != null) {
            call?.handler(Common.dip2px(40.0f))
        }
    }

    fun setAppbar(call: Call) {
        this.call = call
    }

    // Receives how far, in px from 0 up to 40dp, the app bar has moved into its final collapsed
    // band.
    interface Call {
        fun handler(h: Int)
    }
}
