/*
 * Shows one tab of paged search results (equipment, topics, lines or users, chosen by type) in a
 * RecyclerView with pull-to-refresh. Loading starts only once the view exists and the tab is
 * visible. getList posts the page, keywords and filters; its callback builds an adapter from the
 * first non-empty page or appends later pages. An empty first page goes through showNoDataView,
 * which may switch requestType and url to a recommendation or no-result line endpoint and request
 * again, with a titled header above the list. The Page object is shared state: cleanList replaces
 * it, and responses for a replaced Page are dropped.
 */
package com.zenromex.mobile.kotlin.search

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.SearchModelNew
import com.zenromex.mobile.club.model.UserInfo
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.model.TopicBean
import com.zenromex.mobile.newhome.GoodsAdapter
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.SearchEquipWhenNoDataAdapterNew
import com.zenromex.mobile.newhome.SearchTopicAdapterNew
import com.zenromex.mobile.newhome.UserAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.DestinationListAdapter
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.SpaceItemDecoration

class SearchResultPageFragment : LSFragment() {

    /**
     * Selects the endpoint that url points to. switchRequest changes it, and a line search resets
     * it to REQUEST_LINE_MAIN on each getList. It also decides which equip adapter class
     * createAdapter builds and addList casts to.
     */
    var requestType = REQUEST_MAIN

    /**
     * Null until the first non-empty response. Whether it is null decides if a response builds a
     * new list or appends to the existing one, and cleanList sets it back to null.
     */
    @JvmField
    var adapter: BaseQuickAdapter<*, *>? = null

    var isViewCreated = false
    var isViewVisible = false
    /**
     * Becomes true once a non-empty page is shown. setUserVisibleHint loads only while it is
     * false, so returning to a loaded tab sends no request.
     */
    var initState = false
    /**
     * Endpoint used by the next getList; line searches overwrite it with lineUrl.
     */
    private var url: String = C.SEARCH_MAIN_NEW
    private var mainUrl = C.SEARCH_MAIN_NEW
    private var recommendUrl = C.SEARCH_RECOMMEND
    /**
     * Starts as the line result endpoint. switchRequest sets it to the no-result line endpoint,
     * which makes responses re-add noDataHeader and keeps the line fallback from running a second
     * time.
     */
    var lineUrl = C.NEWLINE_SEARCHRESULT

    /**
     * Header holding the fallback title and the empty text. Android allows a view only one parent,
     * so it is detached before every addHeaderView.
     */
    lateinit var noDataHeader: View
    lateinit var footer: View
    @JvmField
    var page = Page()
    @JvmField var type = 0
    private var searchParam: SearchParamBean? = null
    /**
     * Sent as the flag field; nothing here changes it from 0.
     */
    private var flag = 0

    /**
     * Picks the tracking tag for the fallback equip adapter: 0 and 3 have their own tags, and
     * other values pass none.
     */
    var from = 0

    companion object {
        const val SEARCH_TYPE_EQUIP = 1
        const val SEARCH_TYPE_TOPIC = 2
        const val SEARCH_TYPE_LINE = 3
        const val SEARCH_TYPE_USER = 4
        const val REQUEST_MAIN = 0
        const val REQUEST_RECOMMEND = 1
        const val REQUEST_LINE_MAIN = 2

        /**
         * Creates a tab for one of the SEARCH_TYPE_ values, holding the search parameters it will
         * query.
         */
        fun newInstance(type: Int, searchParam: SearchParamBean) = SearchResultPageFragment().apply {
            this.type = type
            this.searchParam = searchParam
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads now if the tab became visible before the view was ready; otherwise
        // setUserVisibleHint triggers the load later.
        isViewCreated = true
        get()
    }

    private fun get() {
        // Both flags are required, so a tab fetches only after it has views and is shown.
        if (isViewCreated && isViewVisible) {
            getList()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isViewVisible = true
            // Only a tab with no results yet loads on becoming visible, and only once its view is
            // ready.
            if (!initState && isViewCreated) {
                get()
            }
        } else {
            isViewVisible = false
        }
    }

    override fun initViews(container: ViewGroup?) {
        // body is the fragment's root. noDataHeader and footer are inflated once and reused across
        // every adapter this tab creates.
        body = View.inflate(context, R.layout.fragment_search_page, null)
        noDataHeader = LayoutInflater.from(context).inflate(R.layout.search_no_data_header_view, null, false)
        footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false)
        body.findViewById<PullToRefreshView1>(R.id.ptr).setOnHeaderRefreshListener(object : PullToRefreshView1.OnHeaderRefreshListener{
            override fun onHeaderRefresh(view: PullToRefreshView1?) {
                // The spinner closes at once rather than when data arrives. A refresh drops the
                // current list and reloads from a fresh Page.
                body.findViewById<PullToRefreshView1>(R.id.ptr).onHeaderRefreshComplete()
                cleanList()
                getList()
            }
        })
        body.findViewById<PullToRefreshView1>(R.id.ptr).setOnFooterRefreshListener(object : PullToRefreshView1.OnFooterRefreshListener{
            override fun onFooterRefresh(view: PullToRefreshView1?) {
                // Loads the next page; getList returns immediately when the page is already the
                // last one.
                body.findViewById<PullToRefreshView1>(R.id.ptr).onFooterRefreshComplete()
                getList()
            }
        })
    }

    fun getList() {
        // Nothing is sent on the last page, when search parameters are missing, or when keywords
        // are empty.
        if (page.isLastPage) return
        if (searchParam == null) return
        if (TextUtils.isEmpty(searchParam!!.keyWords)) return
        val map = HashMap<String, Any>()
        val searchParam = searchParam ?: return
        // pageNo is whatever the current Page holds; it advances only after a non-empty response.
        map["page"] = page.pageNo
        map["flag"] = flag
        map["keywords"] = searchParam.keyWords
        map["params"] = searchParam.toJsonStr()
        when (type) {
            // Only line searches add sort fields and use lineUrl. Other types keep the url set by
            // switchRequest, or the main endpoint.
            SEARCH_TYPE_LINE -> {
                url = lineUrl
                // Worked example: orderType 4 sends sort=desc and orderType=price. orderType 1
                // sends an empty sort and orderType=sales. orderType 2 sends an empty sort and no
                // orderType key.
                when (searchParam.orderType) {
                    3 -> map["sort"] = "asc"
                    4 -> map["sort"] = "desc"
                    else -> map["sort"] = ""
                }
                when (searchParam.orderType) {
                    1 -> map["orderType"] = "sales"
                    3, 4 -> map["orderType"] = "price"
                }
                map["wordType"] = searchParam.wordType
                // Line searches always report REQUEST_LINE_MAIN, so an empty result goes to the
                // line branch of showNoDataView.
                requestType = REQUEST_LINE_MAIN
            }
        }

        // Captured so the callback can tell whether cleanList replaced the Page while this request
        // was pending.
        val requestPage = page
        RequestManager.requestPost<SearchModelNew?>(
            url, map, SearchModelNew()
        , { smn ->
            if (smn == null || requestPage !== page) return@requestPost
            // Every non-null response reaches the listener before the emptiness checks, including
            // empty ones.
            simpleShowNoData(false)
            resultListener?.onResultData(smn)
            // The list checked depends on type. An empty one hands control to
            // showNoDataView(true), which may start a fallback request, and leaves paging and the
            // adapter untouched.
            when {
                type == SEARCH_TYPE_EQUIP && Common.isListEmpty(smn.equiplist) -> {
                    showNoDataView(true)
                    return@requestPost
                }
                type == SEARCH_TYPE_TOPIC && Common.isListEmpty(smn.topiclist) -> {
                    showNoDataView(true)
                    return@requestPost
                }
                type == SEARCH_TYPE_LINE && Common.isListEmpty(smn.lineList) -> {
                    showNoDataView(true)
                    return@requestPost
                }
                type == SEARCH_TYPE_USER && Common.isListEmpty(smn.userlist) -> {
                    showNoDataView(true)
                    return@requestPost
                }
            }
            showNoDataView(false)
            // pageNo advances only for a non-empty page. An empty first page therefore keeps
            // pageNo at 0 for the fallback request and for the pageNo checks in showNoDataView.
            page.nextPage()
            initState = true
            if (adapter == null) {
                // Totals are taken from the first response of each result set; later pages do not
                // change them.
                page.pageSize = smn.totalPage
                page.count = smn.total
                createAdapter(smn)
                // Recommendation results and no-result line results appear under noDataHeader. Any
                // earlier copy is removed and the view detached first, because Android refuses to
                // add a view that already has a parent.
                if (requestType == REQUEST_RECOMMEND || lineUrl == C.NEWLINE_NO_SEARCHRESULT) {
                    adapter?.apply {
                        if (headerLayoutCount == 1) {
                            removeHeaderView(noDataHeader)
                        }
                        if (noDataHeader.parent != null) (noDataHeader.parent as ViewGroup).removeAllViews()
                        addHeaderView(noDataHeader)
                    }
                }
                // The adapter is attached only after the header is in place. Clicks are routed by
                // position to setItemClickAction.
                body.findViewById<RecyclerView>(R.id.rv).adapter = adapter
                adapter?.setOnItemClickListener { adapter, view, position ->
                    setItemClickAction(position)
                }
            } else {
                // On appended pages of no-result line results, the header is rebuilt the same way
                // before the data is added.
                if (lineUrl == C.NEWLINE_NO_SEARCHRESULT) {
                    adapter?.apply {
                        if (headerLayoutCount == 1) {
                            removeHeaderView(noDataHeader)
                        }
                        if (noDataHeader.parent != null) (noDataHeader.parent as ViewGroup).removeAllViews()
                        addHeaderView(noDataHeader)
                    }
                }
                addList(smn)
            }
            // After the last page the footer is shown. An existing footer is cleared first, so it
            // never appears twice.
            if (page.isLastPage) adapter?.apply {
                if (footerLayoutCount == 1) removeAllFooterView()
                addFooterView(footer)
            }
        })
        { task: MyTask? ->
            if (adapter ==null) {
                // A failed request changes the screen only when nothing is listed yet. It then
                // shows the empty view and runs the same no-data handling as an empty result,
                // without the Page identity check that the success path makes.
                simpleShowNoData(true)
                showNoDataView(true)
            }
        }
    }

    /**
     * Sets up the RecyclerView for the type and builds the matching adapter from the first page.
     * Each branch replaces only the decoration at index 0, and each casts the list's layout params
     * to LinearLayout.LayoutParams, so the list must sit in a LinearLayout.
     */
    internal fun createAdapter(model: SearchModelNew) {
        when (type) {
            // Main equip results use a two-column staggered grid with 5f spacing and 9.5dp side
            // margins. Fallback results use a single column with no margins.
            SEARCH_TYPE_EQUIP -> when (requestType) {
                    REQUEST_MAIN -> {
                        body.findViewById<RecyclerView>(R.id.rv).apply {
                            layoutManager = StaggeredGridLayoutManager(
                                2,
                                StaggeredGridLayoutManager.VERTICAL
                            )
                            if (itemDecorationCount > 0) removeItemDecoration(getItemDecorationAt(0))
                            addItemDecoration(SpaceItemDecoration(5f))
                        }
                        adapter = GoodsAdapter(model.equiplist)
                        (adapter as GoodsAdapter).comeFrom = "JX_goods_search"
                        (adapter as GoodsAdapter).setKeyword(searchParam?.keyWords)
                        (body.findViewById<RecyclerView>(R.id.rv).layoutParams as LinearLayout.LayoutParams).apply {
                            leftMargin = Common.dip2px(9.5f)
                            rightMargin = Common.dip2px(9.5f)
                        }.also { body.findViewById<RecyclerView>(R.id.rv).layoutParams = it }
                    }
                    else -> {
                        body.findViewById<RecyclerView>(R.id.rv).apply {
                            (layoutParams as LinearLayout.LayoutParams).apply {
                                leftMargin = Common.dip2px(0f)
                                rightMargin = Common.dip2px(0f)
                            }.also { layoutParams = it }
                        }
                        // from only picks the tracking tag: 0 and 3 pass their own, and other
                        // values use the adapter without one.
                        when (from) {
                            0 -> {
                                body.findViewById<RecyclerView>(R.id.rv).apply {
                                    layoutManager = LinearLayoutManager(this@SearchResultPageFragment.context)
                                    if (itemDecorationCount > 0) removeItemDecoration(
                                        getItemDecorationAt(0)
                                    )
                                }
                                adapter = SearchEquipWhenNoDataAdapterNew(
                                    model.equiplist,
                                    "JX_goods_search_no_results"
                                )
                                (adapter as SearchEquipWhenNoDataAdapterNew).setKeyword(
                                    searchParam?.keyWords
                                )
                            }
                            3 -> {
                                body.findViewById<RecyclerView>(R.id.rv).apply {
                                    layoutManager = LinearLayoutManager(this@SearchResultPageFragment.context)
                                    if (itemDecorationCount > 0) removeItemDecoration(
                                        getItemDecorationAt(0)
                                    )
                                }
                                adapter = SearchEquipWhenNoDataAdapterNew(
                                    model.equiplist,
                                    "search_no_results"
                                )
                                (adapter as SearchEquipWhenNoDataAdapterNew).setKeyword(
                                    searchParam?.keyWords
                                )
                            }
                            else -> {
                                body.findViewById<RecyclerView>(R.id.rv).apply {
                                    layoutManager = LinearLayoutManager(this@SearchResultPageFragment.context)
                                    if (itemDecorationCount > 0) removeItemDecoration(
                                        getItemDecorationAt(0)
                                    )
                                }
                                adapter = SearchEquipWhenNoDataAdapterNew(
                                    model.equiplist
                                )
                                (adapter as SearchEquipWhenNoDataAdapterNew).setKeyword(
                                    searchParam?.keyWords
                                )
                            }
                        }
                    }
                }
            SEARCH_TYPE_TOPIC -> {
                body.findViewById<RecyclerView>(R.id.rv).apply {
                    layoutManager = LinearLayoutManager(this@SearchResultPageFragment.context)
                    if (itemDecorationCount > 0) removeItemDecoration(getItemDecorationAt(0))
                }
                adapter = SearchTopicAdapterNew(model.topiclist)
                (body.findViewById<RecyclerView>(R.id.rv).layoutParams as LinearLayout.LayoutParams).apply {
                    leftMargin = Common.dip2px(0f)
                    rightMargin = Common.dip2px(0f)
                }.also { body.findViewById<RecyclerView>(R.id.rv).layoutParams = it }
            }
            // The line adapter is created empty and then filled with setNewData.
            SEARCH_TYPE_LINE -> {
                body.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
                if (body.findViewById<RecyclerView>(R.id.rv).getItemDecorationCount() > 0) {
                    body.findViewById<RecyclerView>(R.id.rv).removeItemDecoration(body.findViewById<RecyclerView>(R.id.rv).getItemDecorationAt(0))
                }
                adapter = DestinationListAdapter()
                (adapter as DestinationListAdapter).setNewData(model.lineList)
                (body.findViewById<RecyclerView>(R.id.rv).layoutParams as LinearLayout.LayoutParams).apply {
                    leftMargin = Common.dip2px(0f)
                    rightMargin = Common.dip2px(0f)
                }.also { body.findViewById<RecyclerView>(R.id.rv).layoutParams = it }
            }
            // Reads the layout params through view!!, so this branch needs the fragment's view to
            // exist.
            SEARCH_TYPE_USER -> {
                (view!!.findViewById<RecyclerView>(R.id.rv).layoutParams as LinearLayout.LayoutParams).apply {
                    leftMargin = Common.dip2px(0f)
                    rightMargin = Common.dip2px(0f)
                }.also { body.findViewById<RecyclerView>(R.id.rv).layoutParams = it }
                body.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
                if (body.findViewById<RecyclerView>(R.id.rv).getItemDecorationCount() > 0) {
                    body.findViewById<RecyclerView>(R.id.rv).removeItemDecoration(body.findViewById<RecyclerView>(R.id.rv).getItemDecorationAt(0))
                }

                adapter = UserAdapter(model.userlist)
            }
        }
    }

    /**
     * Opens the clicked item. Negative positions are ignored, and equip and line types do nothing
     * here.
     */
    internal fun setItemClickAction(index: Int) {
        if (index < 0) return
        when(type) {
            SEARCH_TYPE_TOPIC -> {
                // Items are read from adapter.data and cast, so the adapter must hold
                // SearchModelNew.TypeTopic items. The click source and article id are recorded
                // before the topic opens.
                val item = adapter!!.data[index] as SearchModelNew.TypeTopic
                ComeFrom.getInstance().setFromEquip("JX_search_article_id", "" + item.id)
                Common.goTopicNew(
                    TopicBean(
                        context,
                        Common.string2int(item.category),
                        item.id,
                        item.webview,
                        "search",
                        searchParam?.keyWords,
                        item.pv_log
                    )
                )
            }
            SEARCH_TYPE_LINE -> {
            }
            SEARCH_TYPE_USER -> {
                // The item must be a UserInfo; its id is turned into a string for the user home
                // screen.
                val user = adapter?.getItem(index) as UserInfo
                ActivityUtil.goUserHomeActivity(activity, "" + user.user_id, user.pv_log)
            }
        }
    }

    /**
     * Receives every response through onResultData and each change of empty state through
     * onNoData.
     */
    var resultListener: ResultListener? = null

    /**
     * onNoData(true) marks that the real query had no results, including while fallback results
     * are on screen. false means real results are shown, or a filtered main search came back
     * empty.
     */
    interface ResultListener {
        fun onResultData(obj: Any)
        fun onNoData(firstTimeNoData: Boolean)
    }

    /**
     * Appends a later page. The cast must match the class createAdapter chose, which for equip
     * depends on requestType.
     */
    fun addList(model: SearchModelNew) {
        when(type) {
            SEARCH_TYPE_EQUIP -> {
                if (requestType == REQUEST_MAIN)
                    (adapter as GoodsAdapter).addData(model.equiplist)
                else
                    (adapter as SearchEquipWhenNoDataAdapterNew).addData(model.equiplist)
            }
            SEARCH_TYPE_TOPIC -> (adapter as SearchTopicAdapterNew).addData(model.topiclist)
            SEARCH_TYPE_LINE -> (adapter as DestinationListAdapter).addData(model.lineList)
            SEARCH_TYPE_USER -> (adapter as UserAdapter).addData(model.userlist)
        }
    }

    /**
     * show=true handles an empty or failed result according to requestType. show=false restores
     * the list and header state after results arrive.
     */
    fun showNoDataView(show: Boolean) {
        if (show) {
            when(requestType) {
                REQUEST_MAIN         -> {
                    // Only an empty first page counts; an empty later page of main results just
                    // stops paging here.
                    if (page.pageNo != 0) return
                    val b = searchParam?.withFilter() ?: throw NullPointerException()
                    // With filters on in tab 0, the empty view is shown with a hint to remove
                    // filters, and no fallback is requested.
                    if (b && searchParam != null && searchParam!!.tabType == 0) {
                        simpleShowNoData(true)
                        removeNoDataHeaderView()
                        noDataHeader.findViewById<TextView>(R.id.tvEmpty).text = "抱歉，没有搜索结果\n去掉筛选条件试试看～"
                        resultListener?.onNoData(false)
                        return
                    }
                    resultListener?.onNoData(true)
                    // Otherwise the tab falls back to another endpoint. pageNo is still 0, so the
                    // fallback starts at the first page.
                    tryToRequest2()
                }
                // The fallback results were empty too. requestType returns to main, so this call
                // requests nothing further, and on the first page the empty text is cleared.
                REQUEST_RECOMMEND   -> {
                    resultListener?.onNoData(true)
                    switchRequest(REQUEST_MAIN)
                    if (page.pageNo != 0) return

                    noDataHeader.findViewById<TextView>(R.id.tvEmpty).text = ""
                }
                REQUEST_LINE_MAIN    -> {
                    resultListener?.onNoData(true)
                    // Unless the no-result line url is already in use, tryToRequest2 starts the
                    // fallback request first; the header is then re-added and the adapter reattached.
                    if (lineUrl != C.NEWLINE_NO_SEARCHRESULT) tryToRequest2()
                    // Runs even when tryToRequest2 was skipped, so an empty no-result line search
                    // still shows the header above whatever the adapter holds.
                    adapter?.let {
                        if (it.headerLayoutCount == 1) {
                            it.removeHeaderView(noDataHeader)
                        }
                        if (noDataHeader.parent != null) (noDataHeader.parent as ViewGroup).removeAllViews()
                        it.addHeaderView(noDataHeader)
                        body.findViewById<RecyclerView>(R.id.rv).adapter = it
                    }
                }
            }
        } else {
            // Results arrived. Main and line searches drop all headers and report real results,
            // while recommendations keep reporting that the original query was empty.
            simpleShowNoData(false)
            if (requestType == REQUEST_MAIN) {
                resultListener?.onNoData(false)
                removeNoDataHeaderView()
            } else if (requestType == REQUEST_LINE_MAIN) {
                resultListener?.onNoData(false)
                removeNoDataHeaderView()
            } else {
                resultListener?.onNoData(true)
            }
        }
    }

    // Switches to a fallback request chosen by the tab type and loads it with a matching header title
    private fun tryToRequest2() {
        // Tab 6 turns to line results with a white background, and tabs 3, 0 and 1 turn to
        // recommendations, each with its own title. Any other tab keeps the current request
        // settings and leaves the title unchanged.
        var str = ""
        if (searchParam != null && searchParam?.tabType == 6) {
            body.findViewById<PullToRefreshView1>(R.id.ptr).setBackgroundColor(Color.parseColor("#ffffff"))
            switchRequest(REQUEST_LINE_MAIN)
            str = "大家都去哪"
        }
        if (searchParam != null && searchParam?.tabType == 3) {
            switchRequest(REQUEST_RECOMMEND)
            str = "户外玩家"
        }
        if (searchParam != null && searchParam?.tabType == 0) {
            switchRequest(REQUEST_RECOMMEND)
            str = "大家都在买"
        }
        if (searchParam != null && searchParam?.tabType == 1) {
            switchRequest(REQUEST_RECOMMEND)
            str = "大家都在看"
        }
        // The title is set before the request, so it is ready when the response adds the header.
        showNoDataHeaderView(str)
        getList()
    }

    private fun switchRequest(type: Int) {
        // Sets requestType and url together. lineUrl always becomes the no-result line endpoint,
        // even when switching back to main, and a line search's getList then uses it in place of
        // url.
        requestType = type
        url = when(requestType) {
            REQUEST_MAIN -> mainUrl
            REQUEST_RECOMMEND -> recommendUrl
            REQUEST_LINE_MAIN -> C.NEWLINE_SEARCHRESULT
            else -> C.NEWLINE_SEARCHRESULT
        }
        lineUrl = C.NEWLINE_NO_SEARCHRESULT
    }

    fun cleanList() {
        // A new Page object makes pending responses for the old one fail the identity check in
        // getList.
        page = Page()
        if (adapter != null) {
            adapter!!.setNewData(null)
            if (adapter!!.footerLayoutCount == 1) {
                adapter!!.removeAllFooterView()
            }
            // With adapter null, the next response builds a fresh adapter and layout.
            adapter = null
        }
        initState = false
    }

    private fun showNoDataHeaderView(str: String?) {
        // An empty title leaves the previous text in place.
        if (Common.notEmpty(str)) noDataHeader.findViewById<TextView>(R.id.notice_title_tv).text = str
    }

    /**
     * Toggles between the list and the no_data view; after each call exactly one of them is
     * visible.
     */
    internal fun simpleShowNoData(isShow: Boolean) {
        if (isShow) {
            body.findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
            body.findViewById<View>(R.id.no_data).visibility = View.VISIBLE
        } else {
            body.findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
            body.findViewById<View>(R.id.no_data).visibility = View.GONE
        }
    }

    private fun removeNoDataHeaderView() {
        if (adapter != null) {
            // Removes every header, noDataHeader included.
            adapter!!.removeAllHeaderView()
        }
    }

    /**
     * Throws rather than returning null when the fragment has no body.
     */
    val recyclerView: RecyclerView
        get() = body?.findViewById<RecyclerView>(R.id.rv) ?: throw NullPointerException()
}
