/*
 * Shows a paged list of score records under a summary header, loaded by POSTing a page number to
 * C.INTEGRAL_DETAIL. Pull-down and the btnOk retry call requestInfo(0), which starts again from a
 * fresh Page; pull-up calls requestInfo(1), which moves to the next page. The KCallback success
 * lambda either replaces the list and header or appends rows, and it toggles the ptr, no_data and
 * no_net_work views. The failure lambda rolls back paging. The shared page object is changed
 * before each request, so a failed load-more has to step it back.
 */
package com.zenromex.mobile.kotlin

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.mine.IntegralDetailModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.EmptyList
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxFooter

import kotlinx.android.synthetic.main.activity_integral_detail.*

class IntegralDetailActivity : ActivityPattern() {

    // Sent as pageNo with each request; replaced on refresh, advanced on load-more and decremented
    // when a load-more fails.
    var page = Page()
    lateinit var header: IntegralDetailHeader
    lateinit var empty: EmptyList
    lateinit var adapter: IntegralDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_integral_detail)

        val go = findViewById<View>(R.id.go_integral_detail)
        go.visibility = View.GONE

        // initUI has to run before requestInfo, because the callbacks use the lateinit header and
        // adapter.
        initUI()
        setListener()
        requestInfo(0)
    }



    private fun initUI() {

        header = IntegralDetailHeader(this)

        empty = EmptyList(this)

        adapter = IntegralDetailAdapter()
        // The header goes in first, so the empty view added later becomes the second header child,
        // which the childCount check in the callback relies on.
        adapter.addHeaderView(header)

        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter

        var ptr = findViewById<PullToRefreshView>(R.id.ptr)
        // Both the list and the network error view stay hidden until the first response decides
        // which one to show.
        ptr.visibility = View.GONE
        var no = findViewById<View>(R.id.no_net_work)
        no.visibility = View.GONE

        ptr.setOnHeaderRefreshListener {
            requestInfo(0)
        }

        ptr.setOnFooterRefreshListener {
            requestInfo(1)
        }

        btnOk.setOnClickListener {
            requestInfo(0)
        }
    }


    private fun setListener() {

        back.setOnClickListener {

            finish()
        }

        go_integral_detail.setOnClickListener {
            ActivityUtil.goURLActivity(this, "http://m.outdoor.example/h5/integral/maxDefinite.html")

        }

    }

    private fun requestInfo(action: Int) {
        when(action) {
            // Any action other than 0 or 1 leaves page unchanged and re-requests the current page.
            0 -> page = Page()
            1 -> page.nextPage()
        }

        var params: HashMap<String, Any?> = hashMapOf("page" to page.pageNo.toString())
        var url = C.INTEGRAL_DETAIL
        MyRequestManager.getInstance().requestPost(url, params, IntegralDetailModel(), KCallback<IntegralDetailModel>(
            {
                // Both spinners are stopped and both pulls re-enabled whatever started the
                // request, which lifts an earlier last-page lockout; the branches below may
                // disable the footer pull again.
                ptr.onHeaderRefreshComplete()
                ptr.onFooterRefreshComplete()
                ptr.headerRefresh = true
                ptr.footerRefresh = true

                // Clears a MaxFooter left from an earlier response so it is not added twice.
                if (adapter.footerLayoutCount == 1) {
                    adapter.removeAllFooterView()
                }
                // A second header means the empty view is still attached
                if (adapter.headerLayout != null && adapter.headerLayout.childCount == 2) {
                    adapter.removeHeaderView(empty)
                }

                when (action) {
                    0 -> {
                        header.setupModel(it)
                        no_net_work.visibility = View.GONE
                        // There are three outcomes. If rows came back, they replace the list. If
                        // there are no rows and userMaxscore is empty or "0", the no_data screen
                        // is shown. If there are no rows but the score is nonzero, for example
                        // "120", the list shows the empty view at Common.HEIGHT and load-more is
                        // disabled.
                        if (it.detail != null && it.detail.size != 0) {
                            page.pageSize = it.totalpage.toInt()
                            adapter.setNewData(it.detail)
                            ptr.visibility = View.VISIBLE
                            no_data.visibility = View.GONE
                        } else if (TextUtils.isEmpty(it.userMaxscore) || it.userMaxscore == "0") {
                            no_data.visibility = View.VISIBLE
                            ptr.visibility = View.GONE
                        } else {
                            adapter.setNewData(null)
                            adapter.addHeaderView(empty)
                            empty.layoutParams.height = Common.HEIGHT
                            ptr.footerRefresh = false
                            ptr.visibility = View.VISIBLE
                        }
                    }


                    1 -> {
                        // An empty page appends a MaxFooter as the end marker instead of rows.
                        if (it.detail != null && it.detail.size != 0) {
                            adapter.addData(it.detail)
                        } else { adapter.addFooterView(MaxFooter(this))  }

                        // On the last page, any existing footer is removed first, so the MaxFooter
                        // added just above is not doubled. Exactly one MaxFooter then stays, and
                        // pull-up is turned off.
                        if (page.accurateIsLastPage()) {
                            if (adapter.footerLayoutCount == 1) adapter.removeAllFooterView()
                            adapter.addFooterView(MaxFooter(this))
                            ptr.footerRefresh = false
                        }
                    }

                }

            },
            {
                // Both completes run for either action, because the view does not track which pull
                // started the request.
                ptr.onHeaderRefreshComplete()
                ptr.onFooterRefreshComplete()

                // A failed refresh swaps the list for no_net_work, where btnOk retries from the
                // first page. A failed load-more shows a toast, keeps loaded rows and steps the
                // page back for the next pull.
                when (action) {
                    0 -> {
                        ptr.visibility = View.GONE
                        no_net_work.visibility = View.VISIBLE
                    }

                    1 -> {
                        page.pageNo--
                        Common.toast("加载失败")
                    }
                }
            }

        ))
    }
}
