/*
 * Shows a paged list of shipping notifications loaded through MessageRequest, with pull-to-refresh
 * at both ends. A header pull resets the shared page state and loads page one, while a footer pull
 * loads the next page unless a request is still pending. The first successful page replaces the
 * adapter data and records the page count, and later pages are appended. An empty or failed first
 * page hides the title-bar button and shows an empty view whose button opens NewHomeActivity's
 * second tab.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.express

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kf.easemob.KFCommon
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.request.MessageRequest
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.SlideRecyclerView

class ExpressMessageActivity : LSBaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private val request = MessageRequest()
    private var adapter : ExpressMessageAdapter? = null
    private var include : View? = null
    /**
     * Set before each request and cleared in both callbacks, so a footer pull cannot start a
     * second request while one is pending.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.system_message_fragment_main)
        initViews()
        setTitle("物流通知")

        // Loads the first page at once by reusing the header handler.
        onHeaderRefresh(findViewById<PullToRefreshView>(R.id.pullToRefresh))
    }

    override fun initViews() {
        super.initViews()

        include = findViewById(R.id.include)

        findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnFooterRefreshListener(this)

        findViewById<SlideRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = ExpressMessageAdapter()

        findViewById<SlideRecyclerView>(R.id.recyclerView).adapter = adapter

        include?.visibility = View.GONE

        findViewById<RelativeLayout>(R.id.titleRight1).setOnClickListener {
            // Opens the customer-service chat, with a message that carries the current user id.
            KFCommon.goKFActivityInGoods(this, KFCommon.getMessageExtFromPicture("安卓,用户ID-${Common.getUserId()}", true))
        }
    }

    private fun clearList() {
        // A new Page object resets paging, so the next response counts as the first page and
        // replaces the list.
        page = Page()
    }

    private fun getList() {

        // After the last page no request is sent until a header pull resets page.
        if (page.isLastPage)
            return

        loading = true
        request.getExpressMessage(page.pageNo, {
            loading = false

            // No messages at all: show the empty view instead of the list
            if (page.isFirstPage && Common.isListEmpty(it.lists)) {
                findViewById<RelativeLayout>(R.id.titleRight1).visibility = View.INVISIBLE
                include?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvOk).setOnClickListener {
                    NewHomeActivity.goTabTwo(this)
                }
                // Returning here skips nextPage, so page stays on the first page.
                return@getExpressMessage
            }

            if (page.isFirstPage) {
                findViewById<RelativeLayout>(R.id.titleRight1).visibility = View.VISIBLE
                include?.visibility = View.GONE
                // The total page count is taken only from the first page's response.
                page.setPageSize(it.totPage)
                adapter?.setNewData(it.lists)
            } else {
                adapter?.addData(it.lists)
            }

            // Advances only on success, so a failed later page is retried with the same page
            // number on the next footer pull.
            page.nextPage()

        }, {
            loading = false
            // A failure on the first page shows the same empty view as an empty first page.
            if (page.isFirstPage) {
                findViewById<RelativeLayout>(R.id.titleRight1).visibility = View.INVISIBLE
                include?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvOk).setOnClickListener {
                    NewHomeActivity.goTabTwo(this)
                }
            }
        })
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        // The spinner is dismissed at once rather than when data arrives.
        findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
        if (loading) {
            return
        }
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
        clearList()
        getList()
    }
}
