/*
 * Hosts three tabs (attention, recommend, talent) in a ViewPager, with a horizontal RecyclerView
 * tab strip that follows the pager through the shared select index, which defaults to 1. initViews
 * inflates the layout, wires the strip and calls initTabs, which builds the tab models, the
 * fragments and the pager adapter. initViews must run first, because the select methods and
 * initTabs use the lateinit views. A network receiver is registered in onResume and unregistered
 * in onPause, and onHiddenChanged calls both by hand. The receiver forwards Wi-Fi, non-Wi-Fi and
 * no-network events to the attention fragment, and only while that fragment is current.
 */
package com.zenromex.mobile.newhome.selection.selection1911

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.NameAndIdModel
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.cart.util.CenterLayoutManager
import com.zenromex.mobile.newhome.selection.selection1911.adapter.SelectionMainTabAdapter
import com.zenromex.mobile.newhome.selection.selection1911.fragment.LSConcernFragment1911Kt
import com.zenromex.mobile.newhome.selection.selection1911.fragment.LSRecommendMainFragmentKT
import com.zenromex.mobile.newhome.selection.selection1911.fragment.TalentMainFragment
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest
import com.zenromex.mobile.newhome.topicmain.tv.main.fragment.TvFindActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.NetWorkChangReceiver
import com.zenromex.mobile.util.adapter.BaseFragmentAdapter

class LSSelectionMainFragment11Kt : LSFragment() {

    /**
     * Assigned in initViews, so calling selectFollow, videoUpdata or selectRecommend before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: ViewPager

    // 当前选中Fragment
    private var currentFragment: Fragment? = null

    // 选中项目
    private var select = 1
    /**
     * Guards against registering the receiver twice or unregistering it when it is not registered.
     */
    private var isRegister = false
    private var netWorkChangReceiver: NetWorkChangReceiver? = null
    /**
     * User id seen at the last onHiddenChanged. It starts null, so the first call rebuilds the
     * tabs unless Common.getUserId() also returns null.
     */
    private var userId: String? = null
    private var needRefresh = false
    private var ivTv : ImageView? = null

    private var recommendFragment : LSRecommendMainFragmentKT?= null
    private var attentionFragment : LSConcernFragment1911Kt? = null
    private var talentFragment : TalentMainFragment? = null

    /**
     * Filled from the leftTab images by getTabs.
     */
    private var imgList: List<String> = ArrayList()
    private var imgPosition = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initViews(container: ViewGroup) {
        super.initViews(container)
        // A body left from an earlier call is detached from its parent before a new one is
        // inflated in its place.
        if (body != null) {
            (body.parent as ViewGroup).removeView(body)
        }
        body = View.inflate(activity, R.layout.fragment_jingxuan190101_new, null)
        // Sizes the statusBar spacer to the system status bar height, so the content below starts
        // under it.
        val statusBarHeight = Common.getStatusBarHeight(getContext())
        var topView = body.findViewById<View>(R.id.statusBar)
        var layoutParams : ViewGroup.LayoutParams  = topView.layoutParams
        layoutParams.height = statusBarHeight
        topView.layoutParams = layoutParams
        ComeFrom.getInstance().setFromEquip("index_JX", "0")

        viewPager = body.findViewById(R.id.viewPager)
        findViewById<View>(R.id.ivSearch).setOnClickListener {
            ActivityUtil.goSearchActivity(activity, 0, null)
        }
        ivTv = findViewById(R.id.ivTv) as ImageView?

        findViewById<View>(R.id.layoutTv).setOnClickListener {
            startActivity(Intent(context,TvFindActivity::class.java))
        }
        // The strip and its adapter must exist before initTabs, which calls setNewData and
        // setOnItemClickListener on the adapter.
        tabRecyclerView = findViewById(R.id.tabRecyclerView) as RecyclerView
        tabRecyclerView.layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
        adapter = SelectionMainTabAdapter()
        tabRecyclerView.adapter = adapter
        // initTabs builds the tabs locally, while getTabs only fetches the remote image list.
        initTabs()
        getTabs()
    }

    private lateinit var adapter : SelectionMainTabAdapter
    private lateinit var tabRecyclerView:RecyclerView
    private var listTab = mutableListOf<NameAndIdModel>()
    private var listFragment = mutableListOf<Fragment>()

    /**
     * Compares the current user id with the stored one. For example, if user A switches to user B
     * while the fragment is hidden, the ids differ on showing, so userId becomes B and initTabs
     * recreates every child fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        needRefresh = false
        if (Common.getUserId() == userId) {
            needRefresh = false
        } else {
            needRefresh = true
            userId = Common.getUserId()
        }
        if (!hidden) {
            // Calling onResume and onPause directly ties receiver registration to visibility as
            // well as to the lifecycle.
            onResume()
            if (needRefresh) {
                initTabs()
            }
            ComeFrom.getInstance()
                .setFromEquip("index_JX", "0")
        } else {
            onPause()
        }
    }

    override fun leftAction() {
        super.leftAction()
    }

    /**
     * Forwards the resume only when the attention tab (index 0) is selected.
     */
    fun Resume() {
        if (select == 0) {
            if(attentionFragment != null) attentionFragment!!.onResume()
        }
    }

    /**
     * On success, stores the image list and resets imgPosition to 0, and only when both leftTab
     * and its image are non-null. Errors are ignored.
     */
    fun getTabs() {
        var request = CommunityRequest();
        request.getMainTabs({
            if(it.leftTab != null && it.leftTab.image != null){
                imgList = it.leftTab.image
                imgPosition = 0
            }
        }, {

        })
    }

    /**
     * The order of listTab matches listFragment, so tab position i maps to page i: 0 attention, 1
     * recommend, 2 talent. Each call clears both lists and creates new fragment instances.
     */
    fun initTabs() {

        listTab.clear()

        listTab.add(NameAndIdModel("0", "关注"))
        listTab.add(NameAndIdModel("1", "推荐"))
        listTab.add(NameAndIdModel("2", "达人"))

        adapter.setNewData(listTab)
        // A tap only moves the pager. select is then updated by onPageSelected, not here.
        adapter.setOnItemClickListener { adapter, view, position ->
            if(select != position){
                viewPager.currentItem = position
            }
        }

        listFragment.clear()
        attentionFragment = LSConcernFragment1911Kt()
        listFragment.add(attentionFragment!!)
        recommendFragment = LSRecommendMainFragmentKT()
        listFragment.add(recommendFragment!!)
        talentFragment = TalentMainFragment()
        listFragment.add(talentFragment!!)

        viewPager.adapter = BaseFragmentAdapter(childFragmentManager, listFragment, 1)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(arg0: Int) {}
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            // Keeps the shared state in step with the page: it updates select and currentFragment,
            // scrolls the strip to the tab, and marks it selected with a full adapter refresh.
            override fun onPageSelected(arg0: Int) {
                select = arg0
                currentFragment = listFragment[arg0]
                tabRecyclerView.layoutManager?.smoothScrollToPosition(tabRecyclerView, RecyclerView.State(),arg0)
                adapter.selectPosition = arg0
                adapter.notifyDataSetChanged()
            }
        })
        // Reopens on the stored select, so a rebuild keeps the previous tab. With the default of
        // 1, it opens on recommend.
        viewPager.currentItem = select
        currentFragment = listFragment[select]
        // The limit of 5 is above the three pages, so every page stays alive once created.
        viewPager.offscreenPageLimit = 5

    }

    /**
     * select is set even when the pager has no adapter, so a later initTabs still opens on the
     * attention tab. createTopicJump runs only once the adapter exists.
     */
    fun selectFollow() {
        select = 0
        if (viewPager.adapter != null) {
            viewPager.currentItem = select
            if(attentionFragment != null) attentionFragment!!.createTopicJump()
        }
    }

    /**
     * Same flow as selectFollow, but it asks the attention fragment for videoUpdata.
     */
    fun videoUpdata() {
        select = 0
        if (viewPager.adapter != null) {
            viewPager.currentItem = select
            if(attentionFragment != null) attentionFragment!!.videoUpdata()
        }
    }

    fun selectRecommend() {
        select = 1
        if (viewPager.adapter != null) {
            viewPager.currentItem = select
        }
    }

    /**
     * The receiver is registered before super.onResume runs.
     */
    override fun onResume() {
        registerReceiver()

        super.onResume()
    }

    /**
     * Pauses only the current child fragment, not the other pages.
     */
    override fun onPause() {
        unregisterReceiver()
        if (currentFragment != null) currentFragment!!.onPause()
        super.onPause()
    }

    /**
     * Only currentFragment is forwarded the destroy call.
     */
    override fun onDestroy() {
        if (currentFragment != null) currentFragment!!.onDestroy()
        super.onDestroy()
    }

    /**
     * Returns early when already registered, and reuses the existing receiver instance.
     */
    @Synchronized
    private fun registerReceiver() {
        if (isRegister) {
            return
        }
        if (netWorkChangReceiver == null) {
            netWorkChangReceiver = NetWorkChangReceiver()
        }
        netWorkChangReceiver!!.setShowFristInInspect(true)
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(netWorkChangReceiver, filter)
        isRegister = true
        // The callback is set again on every registration, because unregisterReceiver clears it to
        // null.
        netWorkChangReceiver!!.setNetWorkChange(object : NetWorkChangReceiver.NetWorkChange {
            override fun isWifi() {
                // Events are dropped while another tab is current.
                if (currentFragment == attentionFragment) {
                    attentionFragment?.receiver?.isWifi()
                }
            }

            override fun isNotWifi() {
                if (currentFragment == attentionFragment) {
                    attentionFragment?.receiver?.isNotWifi()
                }
            }

            override fun noNetWork() {
                if (currentFragment == attentionFragment) {
                    attentionFragment?.receiver?.noNetWork()
                }
            }
        })
    }

    private fun unregisterReceiver() {
        try {
            if (netWorkChangReceiver != null && isRegister) {
                // The flag is cleared before the call, and the catch swallows any exception, so a
                // failed unregister still leaves isRegister false.
                isRegister = false
                unregisterReceiver(netWorkChangReceiver)
                netWorkChangReceiver!!.setNetWorkChange(null)
            }
        } catch (e: Exception) {
        }
    }
}
