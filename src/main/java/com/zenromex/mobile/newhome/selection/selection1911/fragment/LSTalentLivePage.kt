package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.selection.selection1911.adapter.TalentLiveAdapter
import com.zenromex.mobile.newhome.selection.selection1911.model.TalentLiveListModel
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.view.MaxListFooter

/**
 * Shows a two-column grid of talent-live items, fetched page by page from
 * request.getTalentLiveList: pull-down reloads from the first page, pull-up or the footer fetches
 * the next one, and the no_net_work view replaces the list when the first page is empty or a
 * request fails.
 */
class LSTalentLivePage : TabPageFragment(), ScrollTopUtil.ToTop,
    PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {
    private var headerModel: GetTopicListModel? = null
    private var root_view: RelativeLayout? = null
    private var no_net_work: View? = null
    /**
     * Built once, when the fragment is created, and added to mRv in initViews.
     */
    private var itemDecoration1: FirstAndLastItemDecoration = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.EQUAL_SPACE_ALL_GRIDLAYOUT).setSpace(10f).build()
    private var mPtr: PullToRefreshView? = null
    private var mRv: RecyclerView? = null

    private var request: CommunityRequest = CommunityRequest()
    /**
     * Paging state: pageNo is sent with each request, isFirstPage picks replace versus append, and
     * isLastPage stops further requests; clearList swaps in a fresh Page.
     */
    private var mPage: Page = Page()

    private lateinit var gridLayoutManager : GridLayoutManager
    /**
     * Assigned in setListener, so onHeaderRefresh, which calls footer.startAnimation, must not run
     * before initViews(container).
     */
    private lateinit var footer : MaxListFooter
    private var adapter : TalentLiveAdapter? = null


    override fun onFooterRefresh(view: PullToRefreshView?) {
        mPtr?.refreshCompleteWithNoCareAnything()
        getInfo()
    }

    /**
     * Full reload: clearList resets paging and the error state, but adapter data stays until the
     * first-page response replaces it through setNewData.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        mPtr?.refreshCompleteWithNoCareAnything()
        clearList()
        footer.startAnimation()
        getInfo()
    }
    /**
     * Views are looked up before setListener runs, because setListener configures mPtr through
     * safe calls and would silently do nothing if mPtr were still null.
     */
    override fun initViews(container: ViewGroup) {
        super.initViews(container)
        body = LayoutInflater.from(context).inflate(
            com.zenromex.mobile.R.layout.fragment_talent_main,
            container, false
        )

        initViews()
        setListener()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Both values go out with every getTalentLiveList call, so set them before the first load in
     * onResume.
     */
    fun setTabId(tab_id: String,tabType:String) {
        tabId = tab_id
        this.tabType = tabType
    }

    /**
     * Hides the error view and shows the list again, so a retry after a failure restores the
     * normal layout.
     */
    private fun clearList() {
        mPage = Page()
        headerModel = null
        no_net_work?.visibility = View.GONE
        mPtr?.visibility = View.VISIBLE
        mRv?.visibility = View.VISIBLE

    }

    private fun initViews() {
        root_view = findViewById(com.zenromex.mobile.R.id.root_view) as RelativeLayout
        no_net_work = findViewById(com.zenromex.mobile.R.id.no_net_work) as View
        mPtr = body.findViewById(com.zenromex.mobile.R.id.refresh_view) as PullToRefreshView
        mRv = body.findViewById(com.zenromex.mobile.R.id.mRv) as RecyclerView

        gridLayoutManager = GridLayoutManager(context, 2)
        mRv?.layoutManager = gridLayoutManager
        adapter = TalentLiveAdapter()
        mRv?.adapter = adapter
        mRv?.addItemDecoration(itemDecoration1)
        mPtr?.runHeaderRefreshAnimation()
        // The retry button runs the same full reload as a pull-down.
        no_net_work?.findViewById<Button>(com.zenromex.mobile.R.id.no_net_btn)?.setOnClickListener(View.OnClickListener { onHeaderRefresh(mPtr) })

    }

    private fun setListener() {
        mPtr?.activeHeaderRefreshAnimation(true)
        mPtr?.activeFooterRefreshAnimation(true)
        mPtr?.setOnHeaderRefreshListener(this)
        mPtr?.setOnFooterRefreshListener(this)
        mPtr?.setAdvanceLoading(true)

        footer = MaxListFooter(context)
        footer?.startAnimation()
    }

    /**
     * Requests mPage.pageNo; once isLastPage is true it only stops the spinners and sends nothing.
     */
    private fun getInfo() {

        if (mPage.isLastPage) {
            mPtr?.refreshCompleteWithNoCareAnything()
            footer.stopAnimation()
            return
        }

        request.getTalentLiveList(mPage.pageNo,tabId,tabType,   { it: TalentLiveListModel ->
            mPtr?.refreshCompleteWithNoCareAnything()

            // An empty later page ends paging: pageSize is set to the current pageNo and the
            // method returns before nextPage, so pageNo is not advanced.
            if (!mPage.isFirstPage && Common.isEmpty(it.liveList)) {
                footer.stopAnimation()
                mPage?.setPageSize(mPage.pageNo)
                return@getTalentLiveList
            }
            if (mPage.isFirstPage && Common.isListEmpty(it.liveList)) {
                no_net_work?.visibility = View.VISIBLE
                mPtr?.visibility = View.GONE
                mRv?.visibility = View.GONE
                return@getTalentLiveList
            }


            // The first page sets pageSize from totalpage (for example 4) and replaces the data;
            // later pages append.
            if (mPage.isFirstPage) {
                mPage.pageSize = it.totalpage
                adapter?.setNewData(it.liveList)
            } else {
                adapter?.addData(it.liveList)
            }

            // The footer is attached once, after the first page that has data.
            if (adapter?.footerLayoutCount == 0) {
                adapter?.addFooterView(footer)
            }

            // Advances only after data was accepted, so the next getInfo asks for the following
            // page.
            mPage.nextPage()
        },
            { _: MyTask? ->
                mPtr?.refreshCompleteWithNoCareAnything()
                no_net_work?.visibility = View.VISIBLE
                mPtr?.visibility = View.GONE
                mRv?.visibility = View.GONE
            })
    }

    /**
     * Scroll-to-top callback, reached through the registration in onResume: jumps to the first
     * item, then reloads from the first page.
     */
    override fun handler() {
        mRv?.let {
            if (it != null) {
                it.scrollToPosition(0)
            }
        }
        onHeaderRefresh(mPtr)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ScrollTopUtil.getInstance().setToTop(this)

        // Loads only while the adapter has no data, so returning to a filled tab keeps its list.
        if (!Common.isListEmpty(adapter?.data)) return
        onHeaderRefresh(mPtr)
    }

    fun Resume() {
    }
}
