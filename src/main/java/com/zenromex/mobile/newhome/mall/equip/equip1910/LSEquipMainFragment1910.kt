/*
 * Drives the mall equipment home tab, which loads its tab list from the server and builds one
 * child page per recognised tab type inside a swipeable pager with a sliding tab strip.
 * `getTabInfo` fills `titleList` and `fragmentList`, installs the adapter and the page listener,
 * and binds the strip. `cFragment` and `viewPagerPosition` then follow the selected page, so that
 * page can be resumed and reported to `Statistics` when it is selected or when this fragment is
 * shown again. A VIP page reports its inner index back, which locks tab clicks and swiping unless
 * that index is 0 and also hides the coupon icon while it is selected.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.newhome.mall.equip.ViewPagerHorizontal
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipMainTabModel
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.RedDotUtil
import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter
import com.zenromex.mobile.util.cart.CartUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.widget.SlidingTabLayout

class LSEquipMainFragment1910: LSFragment() {

    /**
     * Shared source of the system-message count that the listener registered in `onViewCreated`
     * turns into a badge.
     */
    private var redDotUtil = RedDotUtil.getInstance()
    /**
     * The page currently treated as selected. `onPageSelected` compares against it so that
     * reselecting the same fragment does nothing.
     */
    private var cFragment: Fragment? = null

    lateinit var slidingTabLayout1: SlidingTabLayout
    lateinit var viewPager1: ViewPagerHorizontal
    lateinit var tabLayout1: RelativeLayout

    /**
     * Rebuilt from scratch on each load in `getTabInfo`, in server tab order, but only for tab
     * types that the `when` there recognises.
     */
    var fragmentList = ArrayList<Fragment>()

    val titleList = ArrayList<String>()

    var adapter: MyBaseFragmentAdapter? = null

    var tabModel: EquipMainTabModel? = null

    var vipFragment: VipFragment? = null

    /**
     * Inner index last reported by the VIP page. While it is not 0, tab clicks and horizontal
     * swipes stay disabled.
     */
    var tabPosition = 0

    /**
     * Last page index passed to `onPageSelected`. It starts at 0, matching the pager's initial
     * item.
     */
    private var viewPagerPosition = 0

    /**
     * Pager index of the VIP page, or -1 until it is found by `getTabInfo` or `selectVipCenter`.
     */
    var vipCenterPosition = -1
    // tab type whose page is the VIP center
    var vipCenterType = "0"

    override fun initViews(body: ViewGroup?) {
        super.initViews(body)
        // Only inflates into `body`. Views are looked up later in `onViewCreated`, once the
        // fragment view exists.
        this.body = View.inflate(activity, R.layout.equip_main_fragment_1910, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        tabLayout1 = findViewById(R.id.tabLayout) as RelativeLayout
        viewPager1 = findViewById(R.id.viewPager) as ViewPagerHorizontal
        slidingTabLayout1 = findViewById(R.id.slidingTabLayout) as SlidingTabLayout
        // The cart, search and category entries are wired once here. The search and category
        // entries first record the "index" origin for equipment tracking.
        requireView().findViewById<RelativeLayout>(R.id.cart_view).setOnClickListener {
            ActivityUtil.goCartActivity(activity)
        }

        requireView().findViewById<LinearLayout>(R.id.view_search).setOnClickListener {
            ComeFrom.getInstance().setFromEquip("index", "")
            ActivityUtil.goSearchActivity(context, 3, null)
        }
        requireView().findViewById<ImageView>(R.id.ivCategory).setOnClickListener {
            ComeFrom.getInstance().setFromEquip("index", "")
            Statistics.setStatisticsEntityPosition("mall_category")
            ActivityUtil.goAllFenleiPage(context, 0)
        }
        // Retry button on the no-network view, which reloads the tabs.
        requireView().findViewById<Button>(R.id.btnOk).setOnClickListener {

            getTabInfo()
        }


        redDotUtil.setRedSystemMessage(object : RedDotUtil.OnRedSend {
            override fun SenderSystem(num: Int) {
                // Skips the badge update when the view is gone or the message view is absent from
                // the layout.
                if (view == null || requireView().findViewById<TextView>(R.id.tv_message) == null)
                    return
                Common.showEquipRedDot(requireView().findViewById<TextView>(R.id.tv_message), num.toString() + "", "0")
            }
        })


        // The first load happens only after all the views above are bound, because the callbacks
        // cast and use them.
        getTabInfo()
    }

    private fun getTabInfo() {

        // Both lists are cleared before the request, so a retry starts from empty lists.
        titleList.clear()
        fragmentList.clear()

        RequestManager.requestPost(C.EQUIP_MAIN_TAB, null, EquipMainTabModel(), { it: EquipMainTabModel? ->

            if (it != null && view != null) {

                requireView().findViewById<RelativeLayout>(R.id.tabLayout).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.vpLayout).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.no_net_work).visibility = View.GONE

                tabModel = it

                for (bean in it.tabList)
                    titleList.add(bean.name)

                requireView().findViewById<TextView>(R.id.tvSearch).text = it.searchWords

                for (listBean in it.tabList.withIndex()) {
                    val type = listBean.value.type
                    // The branches are tried in order, so "1", "2" and "3" always win over
                    // `vipCenterType`. With the default "0", a tab of type "3" becomes
                    // `SaleFragment(3)`, while type "0" becomes the VIP page.
                    when (type) {
                        "1" ->
                            fragmentList.add(EquipBoutiqueFragment())
                        "2",
                        "3" ->
                            fragmentList.add(SaleFragment(Integer.parseInt(listBean.value.type)))
                        vipCenterType -> {
                            vipFragment = VipFragment().apply {
                                tabposition = vipCenterType
                                setAppbar(object : VipFragment.Call {
                                    override fun handler(index: Int) {
                                        // For example, an inner index of 2 locks the strip and
                                        // swiping and moves the tab bar up by 2 pixels. Index 0
                                        // unlocks both and restores the offset.
                                        slidingTabLayout1.canClick = index == 0
                                        viewPager1.canHorizontalScroll = index == 0
                                        tabPosition = index
                                        tabLayout1.translationY = -index.toFloat()

                                    }

                                })

                            }
                            fragmentList.add(vipFragment!!)
                            vipCenterPosition = listBean.index
                            // The pager opens on page 0, so if the VIP page is first, the coupon
                            // icon is hidden right away, because no page-selected event fires for
                            // it.
                            if (vipCenterPosition == 0){
                                NewHomeActivity.visibleCouponIcon(false)
                            }
                        }
                    }
                }


                // The adapter returns blank titles; the sliding tab strip draws the names from
                // `titleList` instead.
                adapter = object : MyBaseFragmentAdapter(childFragmentManager, fragmentList, 1) {
                    override fun getTitle(position: Int): String {
                        return ""
                    }
                }
                requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager).adapter = adapter
                // Page 0 is made current by hand, because the listener below only reacts to later
                // selections.
                cFragment = fragmentList[0]
                if (cFragment is ClickTabListener) {
                    (cFragment as ClickTabListener?)?.clickTabListener()
                }

                setPvName()

                requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager).addOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageSelected(position: Int) {
                        viewPagerPosition = position
                        val fragment = fragmentList[position]
                        if (cFragment == fragment)
                            return
                        cFragment = fragment
                        if (cFragment is ClickTabListener) {
                            (cFragment as ClickTabListener?)?.clickTabListener()
                        }
                        // The icon is shown for every newly selected page and then hidden again
                        // below only when that page is the VIP page.
                        NewHomeActivity.visibleCouponIcon(true)
                        if (cFragment is EquipBoutiqueFragment) {
                            (cFragment as EquipBoutiqueFragment).Resume()
                        } else if (cFragment is SaleFragment) {
                            (cFragment as SaleFragment).Resume()
                        } else if (cFragment is VipFragment) {
                            (cFragment as VipFragment).Resume()
                            NewHomeActivity.visibleCouponIcon(false)
                        }

                        setPvName()
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })



                requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setData(titleList)
                // The strip is bound last, after the adapter and the listener exist, starting at
                // index 0.
                requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager), 0)
            }
        }, {
            // On failure, the tab bar and pager are swapped for the no-network view, which `btnOk`
            // can retry from.
            if (view == null) return@requestPost
            requireView().findViewById<RelativeLayout>(R.id.tabLayout).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.vpLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.no_net_work).visibility = View.VISIBLE
        })
    }

    /**
     * Reports the current page by its class's simple name. A sale page also appends its type, so a
     * type-2 sale page reports "SaleFragment2".
     */
    fun setPvName() {
        val fragment = cFragment
        if (fragment == null) {
            return
        }
        var fragmentType = fragment.javaClass.simpleName

        if (fragment is SaleFragment) {
            fragmentType += fragment.type
        }
        Statistics.setHomeInfoTabChanged(fragmentType)
    }

    override fun leftAction() {
        super.leftAction()
        // When the user is not logged in, nothing happens beyond the parent's action.
        if (Common.isLogin(activity)) {
            startActivity(Intent(activity, SysMassageActivity::class.java))
            requireView().findViewById<TextView>(R.id.tv_message).visibility = View.GONE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible. It re-applies the coupon state, reports the
        // page, clears the badge, resumes the current child and refreshes the cart count.
        if (!hidden) {
            // Both start unset (-1 and 0), so the icon is hidden only once the VIP index is known
            // and that page was the last one selected.
            if (vipCenterPosition == viewPagerPosition) {
                NewHomeActivity.visibleCouponIcon(false)
            }
            setPvName()
            requireView().findViewById<TextView>(R.id.tv_message).visibility = View.GONE
            cFragment?.run {

                if (cFragment is SaleFragment) {
                    (cFragment as SaleFragment).Resume()
                } else if (cFragment is EquipBoutiqueFragment) {
                    (cFragment as EquipBoutiqueFragment).Resume()
                } else if (cFragment is VipFragment) {
                    (cFragment as VipFragment).Resume()
                    NewHomeActivity.visibleCouponIcon(false)
                }
            }
            CartUtil.getInstance().getCartNum(
                requireView().findViewById(R.id.tv_cart_jx)
            )

            redDotUtil.redDot
        }


    }

    /**
     * Lets callers block outer swiping while the VIP page shows a non-zero inner index.
     */
    fun canHorizontalMove(): Boolean {
        return tabPosition == 0
    }

    /**
     * Jumps to the VIP page. It uses the cached index when one exists, otherwise it searches the
     * loaded tab list. Before the tabs have loaded, or when no tab has the VIP type, it does
     * nothing.
     */
    fun selectVipCenter() {

        if (vipCenterPosition != -1) {
            requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager).setCurrentItem(vipCenterPosition)
            return
        }
        tabModel?.run {
            for (bean in this.tabList.withIndex()) {
                if (vipCenterType == bean.value.type) {
                    vipCenterPosition = bean.index
                    break
                }
            }
            if (vipCenterPosition != -1) {
                requireView().findViewById<ViewPagerHorizontal>(R.id.viewPager).setCurrentItem(vipCenterPosition)
            }
        }
    }

    fun Resume(){

    }
}
