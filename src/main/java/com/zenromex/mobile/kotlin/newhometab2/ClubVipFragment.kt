/*
 * Shows a club VIP page: it posts the user id to the club-info endpoint and fills the page from
 * the reply, showing either the non-member section or the member header, plus the adviser button,
 * the list header and a bottom purchase bar. The first load waits until both the tab has been
 * clicked and the view has been created. Whichever of clickTabListener or onActivityCreated comes
 * second starts initData and clears both flags. onResume, pull-to-refresh and the reload button
 * also call initData. An app bar offset listener shows or hides the purchase bar and passes scroll
 * distance past a threshold to the callback set through setAppBarListener.
 */
package com.zenromex.mobile.kotlin.newhometab2

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog1

import kotlinx.android.synthetic.main.club_vip_fragment.*

import java.util.HashMap

class ClubVipFragment : LSFragment(), ClickTabListener {

    /**
     * Created in initView; the success callback of initData dereferences it with !!, so it relies
     * on initView having run first.
     */
    private var viewPagerUtil: ViewPagerUtil? = null
    private var lastPos = 0
    /**
     * Stored under the "TJ_tab_id" key by Resume.
     */
    var tabposition = "0"
    override fun clickTabListener() {
        isClick = true
        // Because both flags are cleared after loading, later clicks do not load again until
        // onActivityCreated sets isCreated once more, so data loads once per created view.
        if (isClick && isCreated) {
            isClick = false
            isCreated = false
            initData()
        }
    }

    override var isClick = false
    override var isCreated = false
    public var isOpenVip = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(context, R.layout.club_vip_fragment, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // Set only after initView, so a click that came earlier can now load into views that
        // exist.
        isCreated = true
        if (isClick && isCreated) {
            isClick = false
            isCreated = false
            initData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the login and logout flags are cleared here; while isVipStatus stays true, every
        // resume reloads.
        if (Common.loginStatusChange || Common.isLogOut || Common.isVipStatus) {
            initData()
            Common.loginStatusChange = false
            Common.isLogOut = false
        }
    }

    private fun initData() {

        val map = HashMap<String, String>()
        val userId = Common.getUserId()
        map["user_id"] = userId
        RequestManager.requestPostNoDialog<ClubInfoModel?>(
            C.MEMBER_MEMBERMAIN_CLUBINFO,
            map,
            ClubInfoModel(),
            {
                // Stops when the fragment no longer has a view, since the synthetic view
                // properties below need one.
                if (view == null) return@requestPostNoDialog
                // Ends the refresh spinner before the null check, so it stops even when the body
                // is null.
                pullToRefreshView.refreshCompleteWithNoCareAnything()
                if (it == null) return@requestPostNoDialog

                viewPagerUtil!!.getInfo()

                no_net_work.visibility = View.GONE
                pullToRefreshView.visibility = View.VISIBLE

                // Both sections are hidden first; exactly one is then shown according to
                // memberType.
                clubVipBeforeLl.visibility = View.GONE
                vipAfterHeaderView.visibility = View.GONE


                // Only 2 means non-member; any other value, 0 included, is treated as an open
                // membership and sets isOpenVip, which the offset listener reads.
                if (it.memberType == 2) {   //没有开通会员
                    isOpenVip = false
                    clubVipBeforeLl.visibility = View.VISIBLE
                    clubVipBeforeLl.setData(it)
                } else {
                    isOpenVip = true
                    vipAfterHeaderView.visibility = View.VISIBLE
                    vipAfterHeaderView.setData(it)
                }

                setlayoutKFRight(it)
                layoutKFRight.visibility = View.VISIBLE


                vipListHeaderView.setData(it)

                openTequanSaveMoneyBottomTv.text = it.button.topText
                openButtonBottomText.text = it.button.text
                openButtonBottomPrice.text = it.button.price
                // Adds the strike-through flag to the existing paint flags, so the price is drawn
                // crossed out.
                openButtonBottomPrice.paint.flags = openButtonBottomPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                openTequanPriceBottomRl.setOnClickListener {
                    //开通。。
                    ActivityUtil.goVipPayActivity(context,0)
                }

            },
            {
                if (view == null) return@requestPostNoDialog
                pullToRefreshView.visibility = View.GONE
                no_net_work.visibility = View.VISIBLE
            }
        )

    }


    internal fun setlayoutKFRight(it: ClubInfoModel?) {
        it?.let {
            layoutKFRight.setOnClickListener { _ ->
                openKF(it.privateAdviser)
            }
            // Uses the built-in greeting when popup_msg is null.
            tvKFRight.text = it.privateAdviser.popup_msg ?: "我是你的专属顾问有事在这找我"
            if (it.privateAdviser.userInfo != null) {
                GlideUtil.getInstance().getHeadImageView(
                    activity,
                    it.privateAdviser.userInfo.headicon, ivKFRight
                )
            }
        }
    }
    internal fun openKF(privateAdviser: OpenVipAfterModel.PrivateAdviserBean?) {
        // Does nothing when no adviser is given.
        privateAdviser?.apply {
            ShareImageDialog1().showKF(
                ActivityPattern.activity,
                privateAdviser,
                layoutMain,
                null
            )
        }

    }

    private fun initView() {
        viewPagerUtil = ViewPagerUtil(tabRecyclerView, viewPager, childFragmentManager)

        // Posted so the coordinator behavior exists after layout; the drag callback always lets
        // the app bar be dragged directly.
        appBarLayout?.post {
            val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as AppBarLayout.Behavior
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })
        }

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses, so absI is the collapsed distance.
                val absI = Math.abs(verticalOffset)

                vipListHeaderView.post {
                    if (openTequanPriceBottomRl != null) {
                        // For non-members, the bar appears once the scroll comes within 23dp of
                        // the list header's top. For example, with the header top at 600px and
                        // 23dp at 69px, it shows from absI 531.
                        if (!isOpenVip && absI >= vipListHeaderView.top - Common.dp2px(23f)) {

                            openTequanPriceBottomRl.visibility = View.VISIBLE
                        } else {
                            openTequanPriceBottomRl.visibility = View.GONE
                        }
                    }
                }

                if (call != null) {
                    val height = toolbar_layout.height
                    if (height != 0) {
                        // The threshold is the toolbar height less 90dp. For example, 900px minus
                        // 270px gives 630; an offset of -700 then calls call(70) and asks the
                        // parent not to intercept touches.
                        val num = height - Common.dip2px(90f)
                        if (absI >= num) {
                            call(absI - num)
                            coordinator.parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            call(0)
                        }
                    }
                }
            }

        })
        pullToRefreshView.setOnHeaderRefreshListener(object : PullToRefreshView1.OnHeaderRefreshListener {
            override fun onHeaderRefresh(view: PullToRefreshView1?) {
                // Stops the spinner at once, clears the pager's info and reloads.
                pullToRefreshView.refreshCompleteWithNoCareAnything()
                if (viewPagerUtil != null) {
                    viewPagerUtil!!.cleanInfo()
                }
                initData()
            }
        })
        // Only pull-down refresh is used; the footer is disabled.
        pullToRefreshView.setFooterRefresh(false)
        no_net_work.findViewById<TextView>(R.id.reloadButton).setOnClickListener {
            initData()
        }
    }

    fun Resume() {
        ComeFrom.getInstance().setFromEquip("TJ_tab_id", tabposition)
    }

    fun showSeondTab() {
        val height = toolbar_layout.height
        // A height of 0 means the toolbar is not laid out yet, so nothing is moved.
        if (height == 0) return
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior?
        val offset = -height
        // An offset of minus the full toolbar height collapses the app bar completely.
        behavior!!.setTopAndBottomOffset(offset)
    }

    interface Call {
        fun handler(position: Int)
    }

    /**
     * The default callback only logs the distance; setAppBarListener replaces it.
     */
    private var call: ((position: Int) -> Unit) = {
        Common.log1("this appbar position = " + it)
    }

    fun setAppBarListener(call1: ((position: Int) -> Unit)) {
        call = call1
    }

}
