/*
 * Hosts the TV section's tabbed pager. Tab definitions come from TvMainRequest, or three built-in
 * tabs if that request fails, and setTab turns them into a fragment list, titles and a ViewPager
 * bound to the SlidingTabLayout. The index-aligned lists temp and fragmentList, plus select and
 * currentFragment, are shared by the page listener and the public jump methods, which only move
 * pages once setTab has run. Visibility changes drive onResume and onPause, which register and
 * drop a network receiver, and rebuild the tabs when the user id changes.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.newhome.selection.selection1911.fragment.LSConcernFragment1911Kt
import com.zenromex.mobile.newhome.selection.selection1911.fragment.LSOthersFragment1911Kt
import com.zenromex.mobile.newhome.selection.selection1911.fragment.LSRecommendLiveMainKT
import com.zenromex.mobile.newhome.topicmain.tv.main.fragment.TvFindFragment
import com.zenromex.mobile.newhome.topicmain.tv.main.fragment.TvRecommendFragment
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TabModelBase
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvMainRequest
import com.zenromex.mobile.search.util.RequestManager
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.NetWorkChangReceiver
import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.widget.SlidingTabLayout

class LSTvFragmentKt : LSFragment() {

    /**
     * Page now shown; set in setTab and on each page change, and the only child this class
     * explicitly forwards onPause and onDestroy to.
     */
    private var currentFragment: Fragment? = null

    private var search_tv: TextView? = null
    private var view_search: View? = null

    private var netWorkChangReceiver: NetWorkChangReceiver? = null
    private var isRegister = false
    private var slidingTabLayout: SlidingTabLayout? = null
    private var viewPager: ViewPager? = null
    private var titleLeftLl: LinearLayout? = null
    /**
     * User id from the last visibility change; it starts null, so the first onHiddenChanged with a
     * logged-in user counts as a change.
     */
    private var userId: String? = null
    /**
     * Index into temp and fragmentList of the tab to show; it keeps its old value when a rebuild
     * marks no entity selected.
     */
    private var select = 0
    private var adapter: MyBaseFragmentAdapter? = null
    /**
     * Position i here matches fragmentList[i] and titles[i].
     */
    private var temp: List<TabModelBase.TabListEntity>? = null
    /**
     * 切换进来是否需要重新拉取数据
     */
    private var needRefresh: Boolean = false
    private var fragmentList: MutableList<Fragment?>? = null
    /**
     * Kept so the next setTab can remove it rather than leave two listeners firing.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Pending request from setlectLive; setTab consumes and clears it.
     */
    var jumpLive = false
    /**
     * Index of the tab with id "3", or -1 while no such tab has been built.
     */
    var livePosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews(container: ViewGroup) {
        super.initViews(container)
        // A body from an earlier inflation is detached from its parent before the fresh layout
        // replaces it.
        body?.let {
            (it.getParent() as ViewGroup).removeView(it)
        }
        body = View.inflate(activity, R.layout.tv_framgnet_main, null)
        ComeFrom.getInstance().setFromEquip("index_JX", "0")


        slidingTabLayout = body.findViewById(R.id.tabLayout)
        viewPager = body.findViewById(R.id.viewpager)
        view_search = body.findViewById(R.id.view_search)
        titleLeftLl = body.findViewById(R.id.titleLeftLl)
        search_tv = body.findViewById(R.id.search_tv)
        search_tv!!.text = "搜你所想"
        view_search!!.setOnClickListener {
            ActivityUtil.goTVSearchActivity(context)
        }

        titleLeftLl!!.setOnClickListener {
            Statistics.setStatisticsEntitiyPosition(null)
            startActivity(Intent(context, TvCategoryActivity::class.java))
        }

        getSearchTextStr()


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabs()
    }

    private fun getSearchTextStr() {
        RequestManager.getInstance().getSearchBarHotWords(
            RequestManager.SearchType.topic,
            object : CallBack() {
                override fun handler(mTask: MyTask) {
                    Common.notEmpty(mTask.getresult())
                }
            })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A rebuild is needed only when Common.getUserId differs from the stored id, e.g. null
        // then a logged-in id, or a switch of accounts; the new id is then stored.
        needRefresh = false
        if (Common.getUserId() == userId)
            needRefresh = false
        else {
            needRefresh = true
            userId = Common.getUserId()
        }
        if (!hidden) {
            // Routing visibility into onResume and onPause re-registers the network receiver on
            // show and unregisters it on hide.
            onResume()
            if (needRefresh) {
                initTabs()
            }
            ComeFrom.getInstance().setFromEquip("index_JX", "0")
        } else {
            onPause()
        }
    }

    override fun leftAction() {
        super.leftAction()
    }

    fun initTabs() {
        // setTab runs only for a non-null model; the second lambda builds 推荐 (id 1), 发现 (id 2,
        // selected) and 直播 (id 3), which setTab maps to select = 1 and livePosition = 2.
        TvMainRequest().getTvFragmentTabs({ model: TabModelBase? ->
            if (model != null) setTab(model)
        }, {
            val base = TabModelBase()
            base.tabList = ArrayList()
            var entity = TabModelBase.TabListEntity("1", "推荐")
            base.tabList.add(entity)
            entity = TabModelBase.TabListEntity("2", "发现")
            entity.selected = "1"
            base.tabList.add(entity)
            entity = TabModelBase.TabListEntity("3", "直播")
            base.tabList.add(entity)
            setTab(base)

        })
    }


    //设置Tab数据及fragment
    fun setTab(model: TabModelBase) {
        // Each call rebuilds fragments and titles from scratch and hides the no-network view.
        fragmentList = ArrayList()
        val titles: MutableList<String?> = ArrayList()
        slidingTabLayout!!.visibility = View.VISIBLE
        viewPager!!.visibility = View.VISIBLE
        val noNetWork: View = view!!.findViewById(R.id.no_net_work)
        noNetWork.visibility = View.GONE
        temp = model.tabList
        for (i in temp!!.indices) {
            val entity = temp!![i]
            // With several selected entities the last one wins.
            if (entity.isSelected)
                select = i
            // The id picks the fragment: 1 recommend, 2 find, 3 live (its index saved in
            // livePosition), and any other id gets an LSOthersFragment1911Kt carrying that id.
            when (entity.id) {
                "1" -> fragmentList!!.add(TvRecommendFragment())      //推荐
                "2" -> fragmentList!!.add(TvFindFragment())   //发现
                "3" -> {
                    livePosition = i
                    val live = LSRecommendLiveMainKT()
                    fragmentList!!.add(live)
                }
                else -> {//其他标签
                    val fragment = LSOthersFragment1911Kt()
                    fragment.tabId = entity.id  //为标签添加Id
                    fragmentList!!.add(fragment)
                }
            }
            titles.add(entity.name)
        }

        adapter = object : MyBaseFragmentAdapter(childFragmentManager, fragmentList, 1) {
            override fun getTitle(position: Int): String? {
                // A position past the end of temp yields a null title.
                return if (temp!!.size > position) temp!![position].name else null
            }
        }
        viewPager!!.adapter = adapter

        slidingTabLayout!!.setData(titles)

        // A live jump requested before the tabs existed overrides the entity-selected index.
        if (jumpLive && livePosition != -1) {
            jumpLive = false
            select = livePosition
        }
        slidingTabLayout!!.setViewPager(viewPager, select)

        // The starting page gets the same ClickTabListener call and ComeFrom id that
        // onPageSelected gives a swiped-to page.
        currentFragment = fragmentList!![select]
        if (currentFragment is ClickTabListener) {
            (currentFragment as ClickTabListener).clickTabListener()
        }
        temp?.let {
            ComeFrom.getInstance().setFromEquip("index_JX", it[select].id)
        }
        pageChangeListener?.let { viewPager!!.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps currentFragment, the ComeFrom tab id and select in step with the page shown.
            override fun onPageSelected(position: Int) {
                currentFragment = fragmentList!![position]
                if (currentFragment is ClickTabListener) {
                    (currentFragment as ClickTabListener).clickTabListener()
                }
                temp?.let {
                    ComeFrom.getInstance()
                        .setFromEquip("index_JX", it[position].id)
                }
                select = position
                // The colour is picked by index, not tab id: with the default tabs index 1 is 发现
                // and gets white unselected text, other indices get gray, and selected text is
                // white in both cases.
                if (position == 1) {  //如果是发现页面，切换白色字体
                    slidingTabLayout!!.setTextColor(Color.parseColor("#ffffff"))
                    slidingTabLayout!!.setSelectTextColor(Color.parseColor("#ffffff"))
                } else { //如果不是发现页面，切换灰色字体
                    slidingTabLayout!!.setTextColor(Color.parseColor("#969696"))
                    slidingTabLayout!!.setSelectTextColor(Color.parseColor("#ffffff"))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        viewPager!!.addOnPageChangeListener(pageChangeListener!!)
    }


    fun selectFollow() {
        // The page switch happens only when an adapter exists; createTopicJump runs only if
        // currentFragment is an LSConcernFragment1911Kt.
        select = 0
        if (viewPager!!.adapter != null) {
            viewPager!!.setCurrentItem(select)
            (currentFragment as? LSConcernFragment1911Kt)?.createTopicJump()
        }
    }

    fun videoUpdata(){
        // Same page-0 switch as selectFollow, but it calls videoUpdata on a current
        // LSConcernFragment1911Kt.
        select = 0
        if (viewPager!!.adapter != null) {
            viewPager!!.setCurrentItem(select)
            (currentFragment as? LSConcernFragment1911Kt)?.videoUpdata()
        }
    }

    fun setlectLive(){
        // With no live tab built yet the flag stays set for setTab to apply; otherwise the jump
        // happens now and the flag clears.
        jumpLive = true
        if(livePosition==-1)
            return

        if (temp != null) {
            select = livePosition
            if (viewPager!!.adapter != null) {
                viewPager!!.setCurrentItem(select)
            }
            jumpLive = false
        }
    }

    override fun onResume() {
        super.onResume()
        registerReceiver()
    }

    override fun onPause() {
        unregisterReceiver()
        currentFragment?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        currentFragment?.onDestroy()
        super.onDestroy()
    }

    /**
     * 注册网络状态广播。
     */
    @Synchronized
    private fun registerReceiver() {

        // The isRegister flag stops a second registration when onResume runs both from the
        // lifecycle and from onHiddenChanged.
        if (isRegister) {
            return
        }

        if (netWorkChangReceiver == null)
            netWorkChangReceiver = NetWorkChangReceiver()

        netWorkChangReceiver!!.setShowFristInInspect(true)

        val filter = IntentFilter()
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netWorkChangReceiver, filter)

        isRegister = true

        // All three callbacks are empty, so network changes trigger no action here.
        netWorkChangReceiver!!.setNetWorkChange(object : NetWorkChangReceiver.NetWorkChange {
            override fun isWifi() {
            }

            override  fun isNotWifi() {
            }

            override fun noNetWork() {

            }

        })
    }

    fun Resume(){
    }

    /**
     * 解注册网络状态广播。
     */
    private fun unregisterReceiver() {
        try {
            if (netWorkChangReceiver != null && isRegister) {
                // The flag clears before the unregister call, and any exception from unregistering
                // is caught and ignored.
                isRegister = false
                unregisterReceiver(netWorkChangReceiver)
                netWorkChangReceiver!!.setNetWorkChange(null)
            }
        } catch (e: Exception) {
        }
    }


}
