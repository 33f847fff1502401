/*
 * Shows a paged pull-to-refresh list of like or reply notifications, chosen by type, through
 * MessageRequest.getLikeReplyList. A header pull, or a resume with no rows, starts again from a
 * fresh Page. A footer pull asks for the next page unless a request is still running. A response
 * either fills the list, extends it, or swaps it for an empty-state panel whose button opens the
 * recommend tab. A failed request shows that panel as well.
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

class InteractionLikeView: LSFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private val request = MessageRequest()
    private var adapter: LikeReplyAdapter? = null
    /**
     * Replaced wholesale by cleanList. Its pageNo goes out with each request, setPageSize takes
     * totalPage from the first response, and isLastPage gates every getList call.
     */
    private var page = Page()
    /**
     * Set from the start of a request until either callback runs; only onFooterRefresh checks it.
     */
    private var loading = false
    /**
     * Sent with every request, so it must be set before the first load; defaults to "parise". It is
     * kept in the arguments, so a tab that the system re-creates asks for its own list again.
     */
    var type: String
        get() = arguments?.getString("type") ?: "parise"
        set(value) {
            // Replaces the whole arguments Bundle, so only "type" survives.
            arguments = Bundle().apply { putString("type", value) }
        }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(this.context, R.layout.fragment_interaction_view_main, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnHeaderRefreshListener(this)
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnFooterRefreshListener(this)

        this.adapter = LikeReplyAdapter()
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this.context)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter = this.adapter
        // Hidden until getList finds an empty first page or a request fails.
        requireView().findViewById<View>(R.id.include).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Reloads only while the adapter has no rows, so returning to a filled tab keeps its list.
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
        // The same type goes out with every page, so the like and reply tabs never mix rows.
        request.getLikeReplyList(page.pageNo, type, {
            loading = false
            // requireView throws once the view is gone, so a response that arrives late is ignored
            // after loading is reset.
            if (view == null) return@getLikeReplyList
            // Only an empty first page switches to the empty state; an empty later page falls
            // through and still advances the page.
            if (Common.isListEmpty(it.info) && page.isFirstPage()) {
                requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).visibility = View.GONE
                requireView().findViewById<View>(R.id.include).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvOk).setOnClickListener {
                    NewHomeActivity.goTabOneRecommend(context)
                }
                return@getLikeReplyList
            }
            if (page.isFirstPage()) {
                adapter?.setNewData(it.info)
                requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.include).visibility = View.GONE
                page.setPageSize(it.totalPage)
            } else {
                adapter?.addData(it.info)
            }
            // Moves on only after success, so a failed page is asked for again on the next footer
            // load.
            page.nextPage()
        }, {
            loading = false
            if (view == null) return@getLikeReplyList
            // Hides the list even when earlier pages are already loaded.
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
        // Resetting first makes the response go through setNewData instead of addData.
        cleanList()
        getList()
    }
}
