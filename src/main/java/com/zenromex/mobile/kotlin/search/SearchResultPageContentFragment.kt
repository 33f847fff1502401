/*
 * Shows one page-by-page search result list and loads it lazily, only once the view exists and the
 * fragment is visible. getList posts the search parameters with the current page number. The
 * response callback builds a new adapter on the first page and appends to it on later pages. When
 * the main search returns neither pictures nor topics, REQUEST_TYPE switches to the recommend
 * request and the same first page is fetched again. That request shows a no-data header above a
 * linear topic list. Tab taps, pull-to-refresh and load-more all go through the shared page and
 * REQUEST_TYPE state.
 */
package com.zenromex.mobile.kotlin.search

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.SearchModelNew
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.SearchTopicAdapterNew
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxFooter

import kotlinx.android.synthetic.main.fragment_search_result_page_content.view.*

/**
 * 搜索结果分页列表
 */

class SearchResultPageContentFragment : LSFragment() {

    // Set only by newInstance; getList does nothing while this is null or its keyWords are empty.
    private var searchParam: SearchParamBean? = null
    private var type = 0

    // get() loads only when isViewCreated and isViewVisible are both true, whichever becomes true
    // last.
    var isViewCreated = false
    var isViewVisible = false
    // Becomes true once a response is applied, so later visibility changes do not reload;
    // pull-to-refresh and an empty recommend result reset it.
    var initState = false

    // Replaced rather than reset on tab change and refresh, so the callback's identity check
    // against requestPage drops replies to an earlier Page.
    var page: Page = Page()

    private var REQUEST_MAIN = 0                //主要请求
    private val REQUEST_RECOMMEND = 1           //推荐请求
    // Picks both the URL in getList and the adapter kind in createAdapter; the callback casts the
    // adapter according to this value.
    private var REQUEST_TYPE = REQUEST_MAIN     //当前请求类型

    private var url = C.SEARCH_RESULT_CONTENT    //API

    // Holds either an LSRecommendAdapter1911 or a SearchTopicAdapterNew and is rebuilt on every
    // first page.
    private var adapter: BaseQuickAdapter<*, *>? = null
    // Added as an adapter footer on the last page and detached from its old parent on each
    // successful response, so it can be attached again.
    private var footer: MaxFooter? = null
    // Sent unchanged as the "flag" request field.
    var flag = 0
    var from = 0

    //创建staggeredGridLayoutManager
    private var staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    //间隙
    private var itemDecoration1 = FirstAndLastItemDecoration.Builder()
            .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
            .setHeaderCount(0)
            .setHasHeader(true)
            .setSpace(8f)
            .build()

    // tab=1 热门， tag=2 最新
    private var tab = 1


    // Inflated once and reused; it is detached from any parent before being added as a header
    // again.
    private lateinit var  noDataHeader:View
    //没有数据Header

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = LayoutInflater.from(context).inflate(R.layout.fragment_search_result_page_content, null)
        body.hot.setOnClickListener { setTab(1) }
        body.time.setOnClickListener { setTab(2) }
        // If the tab was 2, setTab(1) already resets the page and loads. If it was 1, setTab
        // returns early, so the page is reset and loaded here instead.
        body.ptr.setOnHeaderRefreshListener {
            initState = false
            REQUEST_TYPE = REQUEST_MAIN
            val tabChanged = tab != 1
            setTab(1)
            if (!tabChanged) {
                page = Page()
                getList()
            }
        }
        // Loads the next page; the callback advanced page.pageNo after the last success.
        body.ptr.setOnFooterRefreshListener { getList() }

        noDataHeader = LayoutInflater.from(context).inflate(R.layout.search_no_data_header_view, null, false)

        footer = MaxFooter(context!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        get()
    }

    private fun get() {
        if (isViewCreated && isViewVisible) {
            getList()
        }
    }


    // Lazy loading: a first load starts the first time the fragment becomes visible after its view
    // was created, unless one already succeeded.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isViewVisible = true
            if (!initState && isViewCreated) {
                get()
            }
        } else
            isViewVisible = false
    }

    private fun setTab(pos: Int) {
        // Tapping the active tab does nothing, so it neither reloads nor resets the page.
        if (tab == pos) return
        tab = pos
        if (searchParam != null) {
            if (tab == 1) {
                body.hot.setTextColor(Color.parseColor("#000000"))
                body.time.setTextColor(Color.parseColor("#969696"))
            } else {
                body.hot.setTextColor(Color.parseColor("#969696"))
                body.time.setTextColor(Color.parseColor("#000000"))
            }
            // Hot (tab 1) sends orderType 5 and latest (tab 2) sends 6, written into the same
            // object that getList serialises.
            searchParam?.orderType=if (pos==1)5 else 6
        }
        page = Page()
        REQUEST_TYPE = REQUEST_MAIN
        getList()
    }

    fun getList() {
        searchParam?:return
        if (searchParam!!.keyWords.isNullOrEmpty()) return
        val map = HashMap<String, Any>()
        searchParam?.let {
            map["page"] = page.pageNo
            map["flag"] = flag
            map["params"] = it.toJsonStr()
            map["tabType"] = 1
        }

        // Re-evaluated on every call, so the recommend switch in the callback changes the endpoint
        // of the next request.
        url = if (REQUEST_TYPE == REQUEST_MAIN) C.SEARCH_RESULT_CONTENT else C.SEARCH_RECOMMEND

        // Captured so the callback can tell whether a tab change or refresh has since replaced
        // page.
        val requestPage = page
        RequestManager.requestPost(url, map,
                SearchModelNew(),
                { smn: SearchModelNew? ->
                    if (smn != null && requestPage === page) {
                        (body.ptr).onHeaderRefreshComplete()
                        (body.ptr).onFooterRefreshComplete()
                        (body.ptr).setHeaderRefresh(true)
                        body.ptr.setFooterRefresh(true)

                        // Restores collapsing scroll flags on each reply, because a topic-only
                        // first page sets them to 0.
                        val aBarLayoutParams = body.collasping.layoutParams as AppBarLayout.LayoutParams
                        aBarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED

                        if (footer != null && footer!!.parent != null) {
                            val parent = footer!!.parent as ViewGroup
                            parent.removeView(footer)
                        }

                        body.no_data.visibility = View.GONE
                        body.coordinator.visibility = View.VISIBLE

                        // The adapter type is fixed by REQUEST_TYPE as it stands when the first
                        // page arrives.
                        if (page.pageNo == 0) createAdapter()

                        initState = true
                        if (REQUEST_TYPE == REQUEST_MAIN) {
                            if (page.pageNo == 0) {
                                body.header.setupModel(smn,searchParam)
                                body.header1.setupModel(smn,searchParam)
                                body.tags.visibility=View.VISIBLE
                                body.tagsLine.visibility=View.VISIBLE
                                // The first main page with pictures fills the grid and sets the
                                // page count from totalPage.
                                if (smn.getDynamicPictureModelList() != null && smn.getDynamicPictureModelList()?.size!=0){
                                    (adapter as LSRecommendAdapter1911).setNewData(smn.getDynamicPictureModelList())
                                    page.setPageSize(smn.totalPage)
                                }else{
                                    // With neither pictures nor topics, the same page-0 request is
                                    // repeated against the recommend endpoint. The return skips
                                    // nextPage, so pageNo stays 0 for that retry.
                                    if (smn.topiclist == null || smn.topiclist?.size==0) {
                                        REQUEST_TYPE = REQUEST_RECOMMEND
                                        getList()
                                        return@requestPost
                                    }else{
                                        // With topics but no pictures: the tabs are hidden, the
                                        // app bar stops collapsing and load-more is disabled,
                                        // while nextPage below still runs.
                                        body.tags.visibility=View.GONE
                                        body.tagsLine.visibility=View.GONE
                                        val aLayoutParams = body.collasping.layoutParams as AppBarLayout.LayoutParams
                                        aLayoutParams.scrollFlags =0
                                        body.ptr.setFooterRefresh(false)
                                    }
                                }
                            }else{
                                (adapter as LSRecommendAdapter1911).addData(smn.getDynamicPictureModelList()!!)
                            }
                        }else{
                            // The first recommend page always puts noDataHeader above the list,
                            // even when it then has no topics.
                            if (page.pageNo == 0) {
                                body.tags.visibility=View.GONE
                                body.tagsLine.visibility=View.GONE
                                if (noDataHeader.parent != null)
                                    (noDataHeader.parent as ViewGroup).removeView(noDataHeader)
                                adapter?.addHeaderView(noDataHeader)
                                // An empty recommend result leaves initState false, so becoming
                                // visible again retries. The return skips nextPage.
                                if ( smn.topiclist == null || smn.topiclist?.size==0) {
                                    initState = false
                                    return@requestPost
                                }
                                (adapter as SearchTopicAdapterNew).setNewData(smn.topiclist)
                                page.setPageSize(smn.totalPage)
                            } else{
                                (adapter as SearchTopicAdapterNew).addData(smn.topiclist)
                            }
                        }
                        // Advances before the last-page check; when the count set from totalPage
                        // is reached, the footer is shown and load-more stops.
                        page.nextPage()
                        if (page.isLastPage) {
                            adapter?.addFooterView(footer)
                            (body.ptr).setFooterRefresh(false)
                        }
                    }
                },
                {
                    (body.ptr).onHeaderRefreshComplete()
                    (body.ptr).onFooterRefreshComplete()

                    // Only a failed first page replaces the list with the no-data view; a failed
                    // later page keeps the rows already loaded.
                    if (page.pageNo == 0) {
                        body.coordinator.visibility = View.GONE
                        body.no_data.visibility = View.VISIBLE
                    }
                }
        )
    }


    // A new layout manager and adapter are made on each call, so the first page always starts from
    // an empty list.
    private fun createAdapter() {
        if (REQUEST_TYPE == REQUEST_MAIN) {
            //初始化staggeredGridLayoutManager
            staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            //不处理间隙
            staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            //设置布局管理器
            body.rv.layoutManager = staggeredGridLayoutManager

            adapter = LSRecommendAdapter1911()
            body.rv.adapter = adapter
            // Removed before adding, so rebuilding the grid does not stack the same spacing twice.
            body.rv.removeItemDecoration(itemDecoration1)
            body.rv.addItemDecoration(itemDecoration1)
        }else {
            body.rv.layoutManager = LinearLayoutManager(context!!)
            adapter = SearchTopicAdapterNew(searchParam)
            body.rv.adapter = adapter
        }
    }

    companion object {
        /**
         * The only place searchParam and type are set; the fragment is expected to be created
         * through here.
         */
        fun newInstance(type: Int, searchParam: SearchParamBean): SearchResultPageContentFragment {
            val fragment = SearchResultPageContentFragment()
            fragment.type = type
            fragment.searchParam = searchParam
            return fragment
        }
    }
}
