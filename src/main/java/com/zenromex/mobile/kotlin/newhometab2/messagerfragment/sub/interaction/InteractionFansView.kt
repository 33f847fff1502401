/*
 * Shows the user's fans as a paged pull-to-refresh list, fetched through
 * MessageRequest.getFansList. A header pull, or a resume with no rows, resets the Page and loads
 * from the start. A footer pull loads the next page unless a request is in flight. Responses fill
 * or extend the adapter, or swap the list for an empty-state panel whose button opens the
 * recommend tab.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.interaction

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.request.MessageRequest
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page

class InteractionFansView: LSFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private val request = MessageRequest()
    private var adapter: InteractionFansAdapter? = null
    /**
     * Replaced wholesale by cleanList. pageNo is sent with each request, setPageSize receives the
     * first response's totalPage, and isLastPage gates every getList call.
     */
    private var page = Page()
    /**
     * True from the start of a request until either callback runs; only onFooterRefresh checks it.
     */
    private var loading = false

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(this.context, R.layout.fragment_interaction_view_main, null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnHeaderRefreshListener(this)
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnFooterRefreshListener(this)

        this.adapter = InteractionFansAdapter()
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this.context)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter = this.adapter
        // The empty-state panel starts hidden; getList shows it in place of the list.
        requireView().findViewById<View>(R.id.include).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Refetches only while nothing is listed, so a tab that already has rows keeps them, while
        // an empty or failed tab tries again.
        if (this.adapter == null || Common.isListEmpty(this.adapter!!.getData())) {
            onHeaderRefresh(requireView().findViewById(R.id.pullToRefresh))
        }
    }

    private fun cleanList() {
        page = Page()
    }

    private fun getList() {
        if (page.isLastPage()) {
            return
        }
        loading = true
        request.getFansList(page.pageNo, {
            loading = false
            // requireView throws once the fragment's view is destroyed, so a late response is
            // dropped, but only after loading is cleared.
            if (view == null) return@getFansList
            // Only an empty first page shows the empty state; an empty later page appends nothing
            // but still advances the page.
            if (Common.isListEmpty(it.info) && page.isFirstPage()) {
                requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).visibility = View.GONE
                requireView().findViewById<View>(R.id.include).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvOk).setOnClickListener {
                    NewHomeActivity.goTabOneRecommend(context)
                }
                return@getFansList
            }
            if (page.isFirstPage()) {
                requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.include).visibility = View.GONE
                adapter?.setNewData(it.info)
                page.setPageSize(it.totalPage)
            } else {
                adapter?.addData(it.info)
            }
            // Advanced only on success, so after a failure the next footer load asks for the same
            // page.
            page.nextPage()
        }, {
            loading = false
            if (view == null) return@getFansList
            requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).visibility = View.GONE
            requireView().findViewById<View>(R.id.include).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvOk).setOnClickListener {
                NewHomeActivity.goTabOneRecommend(context)
            }
        })
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
        if (loading) {
            return
        }
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
        // A fresh Page makes the response go through setNewData, replacing the rows instead of
        // appending.
        cleanList()
        getList()
    }

}
