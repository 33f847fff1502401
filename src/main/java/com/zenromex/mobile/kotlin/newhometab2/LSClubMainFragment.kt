/*
 * Hosts a tabbed page whose tabs come from a server reply. getTabInfo posts C.EQUIP_MAIN_TAB once
 * per view and builds one child fragment per tab into fragmentList, alongside titleList, then
 * binds them to the ViewPagerHorizontal and SlidingTabLayout. The cached tabModel lets later calls
 * from Resume and onHiddenChanged skip the rebuild, and onDestroyView clears it so a new view
 * rebuilds. Each page change runs selectTabBar, which lets only the visible VIP or equip-buy child
 * move the shared tab bar through tabScroll. It also runs showKFAndCoupon, which chooses between
 * the coupon icon and the advisor badge. The select methods jump to a tab whose position is known,
 * or store selectType for the next build.
 */
package com.zenromex.mobile.kotlin.newhometab2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.newhometab2.model.KFModel
import com.zenromex.mobile.kotlin.newhometab2.request.KFRequest
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.newhome.activeline1902.LSLineFragment
import com.zenromex.mobile.newhome.mall.equip.ViewPagerHorizontal
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.newhome.mall.equip.equip1910.SaleFragment
import com.zenromex.mobile.newhome.mall.equip.equip1910.VipFragment
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipMainTabModel
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.RedDotUtil
import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter
import com.zenromex.mobile.util.cart.CartUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog1
import com.zenromex.mobile.util.widget.SlidingTabLayout

class LSClubMainFragment : LSFragment() {

    /**
     * Same view as R.id.viewPager; the tab build code looks the pager up again through requireView
     * rather than using this field.
     */
    private lateinit var viewPager1 : ViewPagerHorizontal

    /**
     * Advisor info loaded lazily by showKF; it stays null until the first reply, and the badge
     * click does nothing while it is null.
     */
    private var kfModel : KFModel ?= null

    private var dapai: SaleFragment? = null
    private var duanma: SaleFragment? = null

    //原生滑动兼听
    private var nomalScroll: (Int) -> Unit = {

    }

    //隐藏tab&&禁止viewpager滑动监听
    internal var tabScroll: (Int) -> Unit = { verticalOrset ->
        slidingTabLayout1.canClick = verticalOrset == 0
        viewPager1.canHorizontalScroll = verticalOrset == 0
        tabLayout1.translationY = (-verticalOrset).toFloat()
    }

    //隐藏tab和搜索栏&&禁止viewpager滑动监听
    private var searchScroll: (Int) -> Unit = { verticalOrset ->
        slidingTabLayout1.canClick = verticalOrset == 0
        viewPager1.canHorizontalScroll = verticalOrset == 0
        tabLayout1.translationY = (-verticalOrset).toFloat()
        requireView().findViewById<RelativeLayout>(R.id.include1).translationY = (-verticalOrset).toFloat()
    }


    private var tabPosition = 0
    private var viewPagerPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        // Inflates the page into body; onViewCreated then looks up the status bar spacer inside
        // it.
        body = View.inflate(context, R.layout.club_main_fragment, null)
    }

    internal lateinit var tabLayout1 : View
    private lateinit var slidingTabLayout1: SlidingTabLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sizes the spacer to the status bar height so the content starts below the system bar.
        val statusHeight = Common.getStatusBarHeight(context)
        val statusView = body.findViewById<View>(R.id.statusBar)
        var params = statusView.layoutParams
        params.height = statusHeight
        statusView.layoutParams = params

        btnOk = findViewById(R.id.btnOk)
        no_net_work = findViewById(R.id.no_net_work)

        // Nullable cast, so a layout without this view leaves ivKFRight null instead of throwing.
        ivKFRight = findViewById<View>(R.id.ivKFRight) as RoundCornerImageView?

        tabLayout1 = findViewById(R.id.tabLayout)
        // Kept as fields because tabScroll toggles their click and swipe flags and moves
        // tabLayout1.
        viewPager1 = findViewById<View>(R.id.viewPager) as ViewPagerHorizontal
        slidingTabLayout1 = findViewById<View>(R.id.slidingTabLayout) as SlidingTabLayout

        requireView().findViewById<RelativeLayout>(R.id.cart_view).setOnClickListener {
            ActivityUtil.goCartActivity(activity)
        }

        requireView().findViewById<LinearLayout>(R.id.view_search).setOnClickListener {
            // Records the source through ComeFrom before the search screen opens.
            ComeFrom.getInstance().setFromEquip("index", "")
            ActivityUtil.goSearchActivity(context, 3, null)

        }

        redDotUtil.setRedSystemMessage(object : RedDotUtil.OnRedSend {
            override fun SenderSystem(num: Int) {
                // The callback can arrive after the view is gone, so it returns when the badge
                // view cannot be found.
                if(view?.findViewById<TextView>(R.id.tv_message) == null)
                    return

                Common.showEquipRedDot(
                        requireView().findViewById<TextView>(R.id.tv_message),
                        "" + num,
                        "0")
            }
        })
        requireView().findViewById<LinearLayout>(R.id.layoutKFRight).setOnClickListener {
            // Clicks are ignored until showKF has stored kfModel.
            val m = kfModel ?: return@setOnClickListener
            ShareImageDialog1().showKF(activity!!, m.kfInfo, requireView().findViewById<RelativeLayout>(R.id.layoutMain), null)
        }

        // Builds the tabs on first show; later calls reuse the cached tabModel.
        getTabInfo()
    }

    private var redDotUtil = RedDotUtil.getInstance()
    /**
     * Refresh hook: recomputes the advisor and coupon state for the current page, then either
     * requests the tabs or, if they exist, refreshes the equip-buy page.
     */
    fun Resume(){

        showKFAndCoupon(pageSelect)
        getTabInfo()

    }


    /**
     * Only the equip-buy page is refreshed, and only when it is the page shown; cFragment is set
     * by onPageSelected.
     */
    fun getEquipFirstOrder(){
        val curFG = cFragment
        if (curFG is TabEquipBuyFragment) {
            val equipFg = curFG
            equipFg.Resume()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache makes getTabInfo rebuild the tabs and the adapter for the next view.
        tabModel = null
    }

    /**
     * Filled in step with titleList in tab order, so index i of each refers to the same tab.
     */
    internal var fragmentList: MutableList<Fragment> = ArrayList()
    internal var adapter: MyBaseFragmentAdapter? = null
    val titleList = ArrayList<String>()
    internal var tabModel: EquipMainTabModel? = null
    private fun getTabInfo() {
        // Tabs already built: refresh the current equip-buy page instead of requesting again.
        if(tabModel != null){
            getEquipFirstOrder()
            return
        }
        // Cleared before the request, so a retry after a failure starts from empty lists.
        titleList.clear()
        fragmentList.clear()

        RequestManager.requestPost<EquipMainTabModel?>(C.EQUIP_MAIN_TAB, null, EquipMainTabModel(), { `object` ->
            // A reply to a second request sent while the first was in flight finds the tabs built.
            if(`object` != null && tabModel == null && view != null) {
                tabLayout1.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.vpLayout).visibility = View.VISIBLE
                no_net_work?.visibility = View.GONE
                tabModel = `object`
                for (bean in `object`.tabList) {
                    titleList.add(bean.name)
                }

                requireView().findViewById<TextView>(R.id.tvSearch).text = `object`.searchWords

                // tabIndex follows selectType, a tab asked for by a select method before the tabs
                // existed; selectIndex follows the server's selected type.
                var tabIndex = -1
                var selectIndex = -1
                var index = 0

                for (bean in `object`.tabList) {
                    if(bean.type == `object`.selected){
                        selectIndex = index
                    }
                    if (bean.type == selectType) {
                        tabIndex = index
                    }

                    // Each known type gets its own fragment and records its position; any other
                    // type gets a plain LSFragment, so pages stay aligned with titles.
                    if (bean.type == MaxLive) {
                        val fragment = ClubMaxLiveFragment()
                        fragmentList.add(fragment)
                        maxLivePosition = index
                        maxLive = fragment
                    } else if (bean.type == vipCenterType) {
                        val fragment = ClubVipFragment()
                        fragmentList.add(fragment)
                        // Attached here, but selectTabBar keeps tabScroll only on the visible
                        // page.
                        fragment.setAppBarListener(tabScroll)
                        vipCenterPosition = index
                        // isClick is true only when the server marks the VIP tab as selected.
                        if (`object`.selected == vipCenterType) {
                            fragment.isClick = true
                        } else {
                            fragment.isClick = false
                        }
                        clubVipFragment = fragment
                    } else if (bean.type == equipBuyType) {
                        val fragment = TabEquipBuyFragment()
                        fragmentList.add(fragment)
                        fragment.setAppBarListener(tabScroll)
                        equipBuyPosition = index
                        equipBuyFg = fragment
                    } else if (bean.type == longLineType) {
                        fragmentList.add(LSLineFragment())
                        longLinePosition = index
                    } else {
                        fragmentList.add(LSFragment())
                    }
                    index++

                }


                // Titles come back empty because the tab strip takes its text from titleList
                // through setData.
                adapter = object : MyBaseFragmentAdapter(childFragmentManager, fragmentList, 1) {
                    override fun getTitle(position: Int): String? {
                        return ""
                    }
                }
                requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager)
                        .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                            override fun onPageSelected(position: Int) {
                                pageSelect = position
                                val cf = fragmentList[position]
                                // Reselecting the same fragment returns early, so the refresh
                                // steps below run once per real page change.
                                if (cFragment == cf) {
                                    return
                                }
                                cFragment = cf
                                selectTabBar(position)
                                showKFAndCoupon(position)
                                // Pages that implement ClickTabListener are told they were opened,
                                // and the VIP page reloads through Resume.
                                if (cFragment is ClickTabListener) {
                                    val lis = cFragment as ClickTabListener
                                    lis.clickTabListener()
                                }
                                if (cFragment is ClubVipFragment) {
                                    (cFragment as ClubVipFragment).Resume()


                                }

                                setPvName()
                            }

                            override fun onPageScrollStateChanged(state: Int) {}
                        })

                // Fallback order is selectType, then the server's selected type, then the first
                // tab. With types 4, 5, 8, selected 5 and no selectType, tabIndex becomes 1; with
                // selectType 8 it becomes 2.
                if (tabIndex == -1) {
                    if (selectIndex != -1) {
                        tabIndex = selectIndex
                    } else {
                        tabIndex = 0
                    }
                }
                // The positions are already filled by the loop, so the listener and badge choice
                // made here match the first page shown.
                pageSelect = tabIndex
                selectTabBar(pageSelect)
                showKFAndCoupon(pageSelect)
                requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager)
                        .setAdapter(adapter)

                setPvName()
                requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setData(titleList)

                // Binds the strip to the pager and opens it at pageSelect.
                requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager), pageSelect)


            }

        }) { task ->
            if (view != null) showNoNetWork()
        }
    }


    /**
     * Index of the page the pager shows, set at build time and in onPageSelected.
     */
    internal var pageSelect = 0
    /**
     * Current child fragment; stays null until onPageSelected first runs.
     */
    internal var cFragment: Fragment? = null

    fun showNoNetWork() {
        tabLayout1.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.vpLayout).visibility = View.GONE
        no_net_work?.visibility = View.VISIBLE
        // Retry reruns getTabInfo, which requests again because tabModel is still null after a
        // failure.
        btnOk?.setOnClickListener { getTabInfo() }
    }

    internal fun selectTabBar(position: Int) {

        // Both scroll-aware children are first reset to the no-op listener so a hidden page cannot
        // move the shared tab bar; then only the selected one gets tabScroll.
        if (clubVipFragment != null) {
            clubVipFragment!!.setAppBarListener(nomalScroll)
        }
        if (equipBuyFg != null) {
            equipBuyFg!!.setAppBarListener(nomalScroll)
        }
        if (position == vipCenterPosition) {
            if (clubVipFragment != null) {
                clubVipFragment!!.setAppBarListener(tabScroll)
            }

        } else if (position == equipBuyPosition) {
            if (equipBuyFg != null) {
                equipBuyFg!!.setAppBarListener(tabScroll)
            }

        } else if (position == nearbyPosition) {
        } else if (position == longLinePosition) {
        }

    }

    private var vipFragment: VipFragment? = null
    internal var equipBuyFg: TabEquipBuyFragment? = null
    internal var maxLive : ClubMaxLiveFragment ?= null
    internal var clubVipFragment: ClubVipFragment? = null
    internal fun setPvName() {
    }

    override fun leftAction() {
        super.leftAction()
        // Opening messages needs a login; the unread badge is hidden once that screen starts.
        if (Common.isLogin(activity)) {
            startActivity(Intent(activity, SysMassageActivity::class.java))
            requireView().findViewById<TextView>(R.id.tv_message).visibility = View.GONE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // On becoming visible, this refreshes the badges, the tabs, the cart count and the red
        // dots; getTabInfo only sends a request when no tabs are cached.
        if (!hidden) {
            showKFAndCoupon(pageSelect)

            getTabInfo()
            setPvName()

            requireView().findViewById<TextView>(R.id.tv_message).visibility = View.GONE

            if (cFragment != null) {
                if (cFragment is ClubVipFragment) {
                    (cFragment as ClubVipFragment).Resume()
                }
            }

            ComeFrom.getInstance().setFromEquip("index", "0")

            CartUtil.getInstance().getCartNum(requireView().findViewById<TextView>(R.id.tv_cart_jx))
            redDotUtil.getRedDot()
        }
    }

    internal var selectType = ""
    /**
     * Positions stay -1 until a tab build finds a tab of that type; the select methods read -1 as
     * not yet known.
     */
    internal var vipCenterPosition = -1
    private var nearbyPosition = -1
    private var longLinePosition = -1
    internal var equipBuyPosition = -1
    internal var maxLivePosition = -1

    /**
     * Type codes compared with each tab's type in the server reply; switchTab uses the same codes.
     */
    internal var vipCenterType = "4"
    private var nearbyType = "6"
    private var longLineType = "7"
    internal var equipBuyType = "5"
    internal var MaxLive = "8"

    fun switchTab(type: String?, topId: String?) {
        // Types that notEmpty rejects return at once, and types other than these three have no
        // effect.
        if (!Common.notEmpty(type)) {
            return
        }

        if (type == MaxLive) {
            selectMaxLive()
        } else if (type == vipCenterType) {
            selectVipCenter()
        } else if (type == equipBuyType) {
            selectEquipBuy()
        }
    }

    fun selectVipCenter() {
        // Jumps when the tab exists; otherwise it stores the type so the next tab build opens that
        // tab.
        if (vipCenterPosition != -1) {
            requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager).setCurrentItem(vipCenterPosition)
        } else {
            selectType = vipCenterType
        }
    }

    fun selectEquipBuy() {
        if (equipBuyPosition != -1) {
            requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager).setCurrentItem(equipBuyPosition)
        } else {
            selectType = equipBuyType
        }
    }

    fun selectLongLine() {
        if (longLinePosition != -1) {
            requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager).setCurrentItem(longLinePosition)
        } else {
            selectType = longLineType
        }
    }

    fun selectMaxLive() {
        if (maxLivePosition != -1) {
            requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager).setCurrentItem(maxLivePosition)
        } else {
            selectType = MaxLive
        }
    }

    private fun showCoupon(show : Boolean){
        // The advisor badge is shown only when visibleCouponIcon reports the coupon icon as not
        // showing, so the two do not appear together here.
        if(NewHomeActivity.visibleCouponIcon(show)){
            showKF(false)
        }else{
            showKF(true)
        }

    }

    private var ivKFRight : RoundCornerImageView ?= null

    private var btnOk: View ?= null
    private var no_net_work: View ?= null
    private fun showKF(visibile : Boolean){

        if(visibile){
            // The first call fetches advisor info; later calls only toggle visibility.
            if (kfModel == null) {
                val req = KFRequest()
                req.getKFInfo { kfModel ->
                    if (view == null) return@getKFInfo
                    this.kfModel = kfModel
                    val headImageUrl = kfModel.kfInfo?.userInfo?.headicon
                    GlideUtil.getInstance().getHeadImageView(activity, headImageUrl, ivKFRight)
                    // Falls back to a fixed greeting when the reply has no popup message.
                    requireView().findViewById<TextView>(R.id.tvKFRight).text = kfModel.kfInfo?.popup_msg ?: "我是你的专属顾问有事在这找我"

                    // The user may have moved to the VIP tab while the request ran, so the badge
                    // stays hidden there.
                    if (pageSelect != vipCenterPosition)
                        requireView().findViewById<LinearLayout>(R.id.layoutKFRight).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.layoutKFRight).visibility = View.VISIBLE
            }
        }else{
            requireView().findViewById<LinearLayout>(R.id.layoutKFRight).visibility = View.GONE
        }
    }

    internal fun showKFAndCoupon(select : Int){
        // Both are hidden first. The VIP page then shows neither, equip-buy tries the coupon and
        // falls back to the advisor, and any other page shows the advisor. With vipCenterPosition
        // 0 and equipBuyPosition 1, selecting 2 shows only the advisor.
        NewHomeActivity.visibleCouponIcon(false)
        showKF(false)
        if(select == vipCenterPosition){
            NewHomeActivity.visibleCouponIcon(false)
            showKF(false)
        }else if (select == equipBuyPosition){
            showCoupon(true)
        }else{
            showKF(true)
        }
    }


}
