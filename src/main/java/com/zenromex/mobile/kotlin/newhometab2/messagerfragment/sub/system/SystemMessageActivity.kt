/*
 * Shows a paged, pull-to-refresh list of system messages fetched through MessageRequest into a
 * SystemMessageAdapter. A header refresh, also fired once from onCreate, resets page and loads the
 * first page, and a footer refresh loads the next page unless a request is still pending. Each
 * successful reply either replaces or appends adapter data and then advances page. An empty or
 * failed first page swaps the list for the include view, whose button leads to NewHomeActivity's
 * second tab.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.system

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kf.easemob.KFCommon
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.SystemMessageMainListModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.request.MessageRequest
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.SlideRecyclerView

class SystemMessageActivity : LSBaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private var include: View? = null
    private val request = MessageRequest()
    private var adapter: SystemMessageAdapter? = null
    /**
     * Set true while getSystemMessage is pending and cleared in both callbacks, so footer
     * refreshes don't stack requests for the same pageNo.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.system_message_fragment_main)

        initViews()

        setTitle("系统通知")

        // Runs after initViews so the adapter and listeners exist before the first reply arrives.
        onHeaderRefresh(findViewById<PullToRefreshView>(R.id.pullToRefresh))
    }

    override fun initViews() {
        super.initViews()
        this.include = findViewById(R.id.include)
        findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnFooterRefreshListener(this)
        findViewById<SlideRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = SystemMessageAdapter()
        findViewById<SlideRecyclerView>(R.id.recyclerView).adapter = adapter

        this.include?.visibility = View.GONE

        // The right title button opens the customer-service screen with a message that carries the
        // current user's ID.
        findViewById<RelativeLayout>(R.id.titleRight1).setOnClickListener {
                KFCommon.goKFActivityInGoods(this, KFCommon.getMessageExtFromPicture("安卓,用户ID-${Common.getUserId()}", true))
        }
    }

    private fun clearList() {
        // A fresh Page puts the cursor back on the first page, so the next reply counts as
        // isFirstPage and replaces rather than appends rows.
        page = Page()
    }

    private fun getList() {
        // After the last page has been reached, further calls do nothing, including footer
        // refreshes.
        if (page.isLastPage)
            return

        loading = true
        request.getSystemMessage(page.pageNo, { model: SystemMessageMainListModel ->
            loading = false
            // Only an empty first page counts as "no messages"; an empty later page goes to the
            // else branch, appends nothing and still advances page.
            if (page.isFirstPage && Common.isListEmpty(model.lists)) {
                findViewById<RelativeLayout>(R.id.titleRight1).visibility = View.INVISIBLE
                this.include?.visibility = View.VISIBLE

                findViewById<TextView>(R.id.tvOk).setOnClickListener {
                    NewHomeActivity.goTabTwo(this)
                }

            } else {
                if (page.isFirstPage) {
                    this.include?.visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.titleRight1).visibility = View.VISIBLE
                    page.setPageSize(model.totPage)
                    adapter?.setNewData(model.lists)
                } else {
                    adapter?.addData(model.lists)
                }
                // Advancing only on success means a failed request leaves pageNo unchanged, so the
                // next refresh asks for the same page again.
                page.nextPage()
            }

        }, {
            loading = false
            // A failure on a later page leaves the loaded rows and the views' visibility
            // unchanged.
            if (page.isFirstPage) {
                findViewById<RelativeLayout>(R.id.titleRight1).visibility = View.INVISIBLE
                this.include?.visibility = View.VISIBLE

                findViewById<TextView>(R.id.tvOk).setOnClickListener {
                    NewHomeActivity.goTabTwo(this)
                }
            }
        })
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        // The pull indicator closes at once, and the request runs without it.
        findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
        if (loading) {
            return
        }
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // This path doesn't check loading; it always restarts from the first page.
        findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
        clearList()
        getList()
    }
}
