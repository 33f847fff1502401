/*
 * Shows one unpaged list of welfare items from MessageRequest.getWelfareList in a
 * MessageWelfareAdapter, with spacing around the rows. A header refresh, also fired from onCreate,
 * fetches the whole list again and replaces the adapter data. Footer refresh is switched off, and
 * its callback only closes the indicator. When the list comes back empty or the request fails, the
 * title-right view is hidden and the include view offers a button to NewHomeActivity's second tab.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.welfare

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageWelfareModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.request.MessageRequest
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration

class MessageWelfareActivity : LSBaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private val request = MessageRequest()
    private var adapter: MessageWelfareAdapter? = null
    /**
     * Built once per activity with 5f spacing in the decoration's equal-space linear mode, then
     * attached in initViews.
     */
    private val decoration = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.EQUAL_SPACE_ALL_LINEARLAYOUT).setSpace(5f).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.system_message_welfare_main)
        initViews()
        setTitle("福利资讯")
        onHeaderRefresh(findViewById<PullToRefreshView>(R.id.pullToRefresh))
    }

    override fun initViews() {
        super.initViews()
        findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnFooterRefreshListener(this)
        // Footer loading is off because getList always fetches the full list, with no page number.
        findViewById<PullToRefreshView>(R.id.pullToRefresh).setFooterRefresh(false)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = MessageWelfareAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<View>(R.id.include).visibility = View.GONE
    }

    /**
     * There is no paging state to reset, and getList's setNewData replaces every row anyway.
     */
    private fun clearList() {}
    private fun getList() {
        request.getWelfareList({ model: MessageWelfareModel ->
            if (Common.isListEmpty(model.list)) {
                titleRight.visibility = View.INVISIBLE
                findViewById<View>(R.id.include).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvOk).setOnClickListener { NewHomeActivity.goTabTwo(this) }
            } else {
                titleRight.visibility = View.VISIBLE
                findViewById<View>(R.id.include).visibility = View.GONE
            }
            // This runs on both branches, so an empty result also clears rows left over from an
            // earlier load.
            adapter?.setNewData(model.list)
        }, {
            // On failure the adapter keeps whatever rows it already had, while the empty view is
            // shown over them.
            titleRight.visibility = View.INVISIBLE
            findViewById<View>(R.id.include).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOk).setOnClickListener { NewHomeActivity.goTabTwo(this) }
        })
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
        clearList()
        getList()
    }
}
