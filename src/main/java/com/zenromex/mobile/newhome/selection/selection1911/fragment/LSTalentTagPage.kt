/*
 * Shows a paged list of talent-tag entries for one tab in a RecyclerView inside a pull-to-refresh
 * view, fetching pages through CommunityRequest. Pulling down, the scroll-to-top callback, the
 * retry button and onResume all reset paging and fetch from the first page. Pulling up fetches the
 * next page. Each reply either replaces the adapter data (first page) or appends to it, then
 * advances mPage. setTabId should run before any load, since every request sends tabId and
 * tabType.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.util.LoginStatusIF
import com.zenromex.mobile.kotlin.util.LoginStatusModel
import com.zenromex.mobile.kotlin.util.LoginStatusObserver
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.selection.selection1911.adapter.TalentTagAdapter
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.view.MaxListFooter

class LSTalentTagPage : TabPageFragment(), ScrollTopUtil.ToTop , PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    private var mRv: RecyclerView? = null
    private var mPtr: PullToRefreshView? = null
    private var linearlayoutmanager: LinearLayoutManager? = null
    private val request = CommunityRequest()
    private var adapter: TalentTagAdapter? = null

    /**
     * Assigned only in setListener, so onHeaderRefresh and getInfo must not run before
     * initViews(container).
     */
    private lateinit var footer : MaxListFooter
    private var no_net_work : View? = null
    private var root_view : RelativeLayout? = null

    /**
     * Paging cursor: a new Page on every header refresh, advanced after each usable reply, with
     * its page size used by the isLastPage check.
     */
    private var mPage = Page()


    /**
     * Set by the login listener so that onResume reloads even when the list already has data.
     */
    private var needRefresh: Boolean = false

    fun setTabId(tab_id : String, tabType: String) {
        this.tabId = tab_id
        this.tabType = tabType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        LoginStatusObserver.get().addObservable(loginS)
        ScrollTopUtil.getInstance().setToTop(this)

        // Returns early only when the adapter holds data and no login change was seen; a null or
        // empty list always reloads.
        if (!Common.isListEmpty(adapter?.data) && !needRefresh) {
            return
        }
        needRefresh = false
        onHeaderRefresh(mPtr)
    }

    override fun initViews(container: ViewGroup) {
        super.initViews(container)
        body = LayoutInflater.from(context)
            .inflate(R.layout.talent_tag_page, container, false)
        initViews()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun Resume() {

    }

    override fun onPause() {
        super.onPause()
    }

    private fun getHeader() {
        getInfo()
    }

    /**
     * The fresh Page makes the next getInfo request the first page, and the list is shown again in
     * case an empty or failed load hid it.
     */
    private fun clearList() {
        mPage = Page();
        no_net_work?.visibility = View.GONE
        mPtr?.visibility = View.VISIBLE
        mRv?.visibility = View.VISIBLE
    }

    private fun initViews() {
        root_view = findViewById(R.id.root_view) as RelativeLayout
        no_net_work = findViewById(R.id.no_net_work) as View
        mPtr = body.findViewById(R.id.sj_home_ptr) as PullToRefreshView
        mRv = body.findViewById(R.id.sj_home_listview) as RecyclerView
        linearlayoutmanager = LinearLayoutManager(context)
        mRv?.layoutManager = linearlayoutmanager

        adapter = TalentTagAdapter()
        mRv?.adapter = adapter

        // 执行一次下拉刷新动画，并执行刷新操作
        mPtr?.runHeaderRefreshAnimation()
        // The retry button in the empty/error view runs a full refresh from the first page.
        var btn = no_net_work?.findViewById(R.id.no_data_refresh_btn) as Button?
        btn?.setOnClickListener {
            onHeaderRefresh(mPtr)
        }
    }

    private fun setListener() {
        // 设置PullRefreshView支持下拉刷新
        mPtr?.activeHeaderRefreshAnimation(true)
        // 设置PullRefreshView支持上拉加载
        mPtr?.activeFooterRefreshAnimation(true)
        // 设置监听接口，当PullRefreshView发生刷新动作的回调
        mPtr?.setOnHeaderRefreshListener(this)
        // 设置监听接口，当PullRefreshView发生上拉加载的回调
        mPtr?.setOnFooterRefreshListener(this)
        // 设置PullRefreshView是否在滑动到底部时自动进行加载,true，在需要加载数据时会出现加载条，false，需手动点击加载条
        mPtr?.setAdvanceLoading(true)

        // Created here but attached to the adapter only after the first usable reply.
        footer = MaxListFooter(context)
        footer.startAnimation()
    }

    /**
     * Registered through ScrollTopUtil in onResume; besides scrolling up, it reloads from the
     * first page.
     */
    override fun handler() {
        mRv?.scrollToPosition(0)
        onHeaderRefresh(mPtr)
    }

    private fun getInfo() {
        // Past the known last page no request is sent; only the spinners are stopped.
        if (mPage.isLastPage) {
            mPtr?.refreshCompleteWithNoCareAnything()
            footer.stopAnimation()
            return
        }

        request.getTalenList(mPage.pageNo, tabId, tabType, {
            mPtr?.refreshCompleteWithNoCareAnything()
            // An empty later page stores the current page number as the page size and returns
            // before nextPage, so the cursor does not move.
            if (!mPage.isFirstPage && Common.isEmpty(it.contentList)) {
                footer.stopAnimation()
                mPage.setPageSize(mPage.pageNo)
                return@getTalenList
            }

            // An empty first page shows the same no-network view as a failed request.
            if (mPage.isFirstPage && Common.isListEmpty(it.contentList)) {
                no_net_work?.visibility = View.VISIBLE
                mPtr?.visibility = View.GONE
                mRv?.visibility = View.GONE
                return@getTalenList
            }

            if (mPage.isFirstPage) {
                // Only the first reply sets the page count from totalpage; later pages keep it.
                mPage.setPageSize(it.totalpage)

                adapter?.setNewData(it.contentList)
            } else {
                adapter?.addData(it.contentList)
            }
            // The footer count check keeps the footer from being added twice.
            if (adapter != null && adapter!!.footerLayoutCount == 0) {
                adapter?.addFooterView(footer)
            }

            // Reached only for non-empty replies, so empty or failed loads retry the same page.
            mPage.nextPage()


        }, {
            // Any failure, on any page, hides the whole list and shows the no-network view.
            mPtr?.refreshCompleteWithNoCareAnything()
            no_net_work?.visibility = View.VISIBLE
            mPtr?.visibility = View.GONE
            mRv?.visibility = View.GONE
        })
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // The pull animation is ended at once; the reply callbacks end it again.
        mPtr?.refreshCompleteWithNoCareAnything()
        clearList()
        footer.startAnimation()
        getHeader()
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        mPtr?.refreshCompleteWithNoCareAnything()
        getInfo()
    }

    /**
     * Registered in onResume; login and logout both only mark the list for reload on the next
     * resume.
     */
    var loginS: LoginStatusIF = object : LoginStatusIF {
        override var activity: Activity? = null

        override fun isLogin(loginStatusModel: LoginStatusModel?) {
            needRefresh = true
        }

        override fun isLogout(loginStatusModel: LoginStatusModel?) {
            needRefresh = true
        }
    }
}
