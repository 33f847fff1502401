/*
 * Shows a paged list fetched through TabRequest.getMaxLiveList in a RecyclerView that sits inside
 * a pull-to-refresh view. A header pull resets the Page and empties the adapter, then fetches the
 * first page. A footer pull fetches whatever page Page points at next. Each success replaces or
 * appends the data, advances Page and ends the refresh animation. Once the last page is reached, a
 * MaxListFooter is attached once and footer pulling is switched off.
 */
package com.zenromex.mobile.kotlin.newhometab2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.newhometab2.adapter.ClubMaxLiveAdapter
import com.zenromex.mobile.kotlin.newhometab2.request.TabRequest
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.view.MaxListFooter
import kotlinx.android.synthetic.main.club_max_live_fragment.*

class ClubMaxLiveFragment: LSFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, ScrollTopUtil.ToTop {

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: ClubMaxLiveAdapter? = null
    private var footer: MaxListFooter? = null

    private var request: TabRequest? = null

    private var page = Page()

    // Equal 5f spacing around all rows of a linear list, with no header rows to skip.
    private var itemDecoration1 = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.EQUAL_SPACE_ALL_LINEARLAYOUT)
        .setHeaderCount(0)
        .setHasHeader(false)
        .setSpace(5f)
        .build()

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)

        body = View.inflate(context, R.layout.club_max_live_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        footer = MaxListFooter(context)

        pullRefreshView.setOnHeaderRefreshListener(this)
        pullRefreshView.setOnFooterRefreshListener(this)

        layoutManager = LinearLayoutManager(context)
        adapter = ClubMaxLiveAdapter()
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(itemDecoration1)
        recyclerView.adapter = adapter

        request = TabRequest()
    }

    override fun onResume() {
        super.onResume()
        // Loads only while the adapter is empty, so coming back to the fragment keeps the pages
        // already loaded.
        if (Common.isListEmpty(adapter?.data)) {
            onHeaderRefresh(pullRefreshView)
        }
    }

    private fun getList() {

        if (page.isLastPage) {
            // At the end no request is made, and the footer is added only if absent, so repeated
            // pulls don't stack it.
            if (adapter != null && adapter!!.footerLayoutCount == 0) adapter?.addFooterView(footer)
            pullRefreshView.refreshCompleteWithNoCareAnything()
            return
        }

        request?.getMaxLiveList(page.pageNo, {
            // The first page replaces the adapter's data, and later pages append to it.
            if (page.isFirstPage) {
                page.pageSize = it.totalPage
                adapter?.setNewData(it.list)
            } else {
                adapter?.addData(it.list)
            }

            // Page advances only on success, so a failed request leaves it unchanged and the next
            // footer pull asks for the same page again.
            page.nextPage()

            pullRefreshView?.refreshCompleteWithNoCareAnything()

            if (page.isLastPage && adapter != null && adapter!!.footerLayoutCount == 0) {
                pullRefreshView?.setFooterRefresh(false)
                adapter?.addFooterView(footer)
            }

        },{
            pullRefreshView?.refreshCompleteWithNoCareAnything()
        })

    }

    private fun clearList() {
        page = Page()
        // Removes the footer only when one is attached; with a null adapter the ?. call is
        // skipped.
        if (adapter == null || adapter!!.footerLayoutCount != 0) adapter?.removeAllFooterView()
        adapter?.setNewData(null)
        // Turns footer pulling back on after reaching the last page turned it off.
        pullRefreshView.setFooterRefresh(true)
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        clearList()
        getList()
    }

    override fun handler() {
        recyclerView.scrollToPosition(0)
    }

}
