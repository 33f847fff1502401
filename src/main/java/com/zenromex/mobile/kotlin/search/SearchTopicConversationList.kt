/*
 * Shows a paged list of topic entries that match the search keywords passed in through the intent,
 * with pull-down to reload and pull-up to load more. onCreate reads the search parameters and
 * builds the footer, then initViews registers both pull listeners and starts the first load. A
 * pull-down runs cleanList and then getList. A pull-up runs getList alone, and its callback either
 * builds the adapter on the first page or appends to it on later pages. The page counter, the
 * adapter and the footer view are shared state across these calls.
 */
package com.zenromex.mobile.kotlin.search

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.discover.dynamic.DynamicAdapter
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel
import com.zenromex.mobile.newhome.discover.dynamic.request.RequestNewDynamicActive
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxListFooter
import kotlinx.android.synthetic.main.search_dynamic_active.*

class SearchTopicConversationList : LSBaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    // One request object is reused for every load; getList sets its page and keywords before each
    // post.
    private val request = RequestNewDynamicActive()
    private lateinit var adapter: DynamicAdapter
    private lateinit var footer: MaxListFooter

    // Null when the intent has no such extra; the request then gets null keywords.
    private var searchParam: SearchParamBean? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_dynamic_active)
        intent.apply {
            searchParam = this.getSerializableExtra("searchParamBean") as SearchParamBean?

        }
        // Must exist before initViews starts the first load, because cleanList and the load
        // callback both use the footer.
        footer = MaxListFooter(this)
        initViews()
    }

    override fun initViews() {
        super.initViews()
        (pull_refresh_view as PullToRefreshView).setOnHeaderRefreshListener(this)
        (pull_refresh_view as PullToRefreshView).setOnFooterRefreshListener(this)
        // Runs the same reset-and-load path that a pull-down uses.
        onHeaderRefresh(pull_refresh_view)
    }

    private fun getList() {
        // Once the last page is reached, a pull-up only stops the refresh indicator and sends no
        // request.
        if (page.isLastPage) {
            (pull_refresh_view as PullToRefreshView).refreshCompleteWithNoCareAnything()
            return
        }
        // Sends the current page number, so cleanList must reset page before this on a reload.
        request.getInfoSearchList(page.pageNo, searchParam?.keyWords)
        request.postNoDialog {
            result: DynamicActiveModel?, task: MyTask? ->
            (pull_refresh_view as PullToRefreshView).refreshCompleteWithNoCareAnything()
            // A null result leaves the list and page unchanged, so the next pull-up asks for the
            // same page again.
            if(result == null) { return@postNoDialog }
            // An empty first page shows the empty view and does not advance the page.
            if (page.isFirstPage && Common.isEmpty(result.communitylist)) {
                empty.visibility = View.VISIBLE
                return@postNoDialog
            }
            if (page.isFirstPage) {
                page.pageSize = result.totalPage
                // The adapter and the click listener are built only on the first page, so each
                // header refresh replaces them.
                adapter = DynamicAdapter(ActivityPattern.activity, result.communitylist)
                listView.adapter = adapter
                listView.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                    if(adapter == null) { return@OnItemClickListener}
                    if(adapter.getItem(position)==null ) {return@OnItemClickListener}
                    // Opens the tapped entry's topic using its card_id and pv_log.
                    ActivityUtil.goTopicMain(ActivityPattern.activity, (adapter.getItem(position) as DynamicActiveModel.CommunitylistEntity).card_id, (adapter.getItem(position) as DynamicActiveModel.CommunitylistEntity).pv_log)
                }
            } else {
                // Later pages append to the adapter created by the first-page branch.
                adapter!!.addList(result.communitylist)
            }
            // The page advances only after a usable result, so the next pull-up requests the
            // following page.
            page.nextPage()
            if (page.isLastPage) {
                // Checking footerViewsCount keeps the end footer from being added twice; pull-up
                // is then disabled.
                if (listView.footerViewsCount == 0) {
                    listView.addFooterView(footer)
                    (pull_refresh_view as PullToRefreshView).setFooterRefresh(false)
                }
            }
        }
    }

    private fun cleanList() {
        empty.visibility = View.GONE
        // A fresh Page restarts paging, and the lines below undo the end-of-list state left by
        // getList.
        page = Page()
        if (listView.footerViewsCount != 0) {
            listView.removeFooterView(footer)
        }
        (pull_refresh_view as PullToRefreshView).setFooterRefresh(true)
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanList()
        getList()
    }
}
