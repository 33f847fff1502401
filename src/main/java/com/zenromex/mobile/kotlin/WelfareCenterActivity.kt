/*
 * Shows a paged two-column grid of deduction goods below two header views, filled from the welfare
 * center request. onCreate builds the list, wires the listeners and loads the first page.
 * Pull-down, the retry button and pull-up all lead into requestInfo, which resets or advances the
 * shared Page before posting. On success it fills the header and the adapter. When the list has
 * ended, it adds a MaxFooter, rebuilds the decoration and turns off pull-up. On failure it shows
 * the no-network view or steps the page number back.
 */
package com.zenromex.mobile.kotlin

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.mine.DeductionModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.UniversalSpaceItemDecoration
import com.zenromex.mobile.view.MaxFooter
import kotlinx.android.synthetic.main.activity_welfare_center.*

class WelfareCenterActivity : ActivityPattern() {

    lateinit var adapter: DeductionAdapter
    lateinit var header: WelfareCenterHeader
    lateinit var titleHeader: WelfareTitleHeader
    // Replaced on each reload and advanced on each pull-up; its pageSize is set only from a
    // first-page response's totalpage.
    var page: Page = Page()
    // Kept so the current decoration can be removed before a new one is added, since each one is
    // built from the adapter's header and footer counts at that moment.
    lateinit var itemDecoration: UniversalSpaceItemDecoration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welfare_center)
        initUI()
        setOnClickListener()
        requestInfo(0)
    }

    private fun initUI() {
        adapter = DeductionAdapter()
        header = WelfareCenterHeader(this)
        titleHeader = WelfareTitleHeader(this)
        adapter.addHeaderView(header)
        adapter.addHeaderView(titleHeader)
        rv.layoutManager = GridLayoutManager(this, 2)
        // Built after both addHeaderView calls, so the decoration starts with a header count of 2
        // and a footer count of 0.
        itemDecoration = getDecoration()
        rv.addItemDecoration(itemDecoration)
        rv.adapter = adapter
        // Both the list and the error view stay hidden until the first response decides which one
        // to show.
        ptr.visibility = View.GONE
        no_net_work.visibility = View.GONE
    }

    private fun getDecoration(): UniversalSpaceItemDecoration {
        val builder = UniversalSpaceItemDecoration.GridBuilder()
        // The counts are read once here, so a decoration built before a footer is added treats the
        // footer as a grid item until it is rebuilt.
        builder.headerCount = adapter.headerLayoutCount
        builder.footerCount = adapter.footerLayoutCount
        // Outer edges get 20 at the top and bottom and 10 at the sides, while each item gets 2.5
        // per side, so two neighbouring items end up 5 apart.
        builder.topMostSpace = 20f
        builder.leftMostSpace = 10f
        builder.rightMostSpace = 10f
        builder.bottomMostSpace = 20f
        builder.leftSpace = 2.5f
        builder.rightSpace = 2.5f
        builder.topSpace = 2.5f
        builder.bottomSpace = 2.5f
        return builder.build()
    }

    private fun setOnClickListener() {
        back.setOnClickListener {
            finish()
        }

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

    // status 0 reloads from the first page, status 1 loads the next page
    private fun requestInfo(status: Int) {
        when (status) {
            0 -> {
                // A fresh Page drops both the previous page number and the stored total page
                // count.
                page = Page()
            }
            1 -> {
                page.nextPage()
            }
        }

        val map = HashMap<String, Any>()
        map["page"] = page.pageNo.toString()

        val onSuccess = { data: DeductionModel ->
            ptr.onHeaderRefreshComplete()
            ptr.onFooterRefreshComplete()
            ptr.setHeaderRefresh(true)
            ptr.setFooterRefresh(true)
            if (adapter.footerLayoutCount == 1) {
                // Any MaxFooter from an earlier end-of-list is removed first, and both refresh
                // directions are re-enabled, so a reload starts from a clean state.
                adapter.removeAllFooterView()
            }
            when(status) {
                0 -> {
                    header.model = data
                    // A first page with items stores the total page count, replaces the list, and
                    // ends the list at once if this page is already the last.
                    if (data.maxScoreGoods != null && data.maxScoreGoods != null && data.maxScoreGoods.size != 0) {
                        page.pageSize = Integer.parseInt(data.totalpage)
                        adapter.setNewData(data.maxScoreGoods)
                        if (page.accurateIsLastPage()) {
                            adapter.addFooterView(MaxFooter(this))
                            rv.removeItemDecoration(itemDecoration)
                            itemDecoration = getDecoration()
                            rv.addItemDecoration(itemDecoration)
                            ptr.setFooterRefresh(false)
                        }
                    } else {
                        // An empty first page clears the list and shows the end footer with
                        // pull-up disabled, and the headers stay visible.
                        adapter.addFooterView(MaxFooter(this))
                        rv.removeItemDecoration(itemDecoration)
                        itemDecoration = getDecoration()
                        rv.addItemDecoration(itemDecoration)
                        adapter.setNewData(null)
                        ptr.setFooterRefresh(false)
                    }
                    ptr.visibility = View.VISIBLE
                    no_net_work.visibility = View.GONE
                }
                1 -> {
                    if (data.maxScoreGoods != null && data.maxScoreGoods != null && data.maxScoreGoods.size != 0) {
                        // Items are appended, and the last-page check still uses the total page
                        // count stored by the first-page load.
                        adapter.addData(data.maxScoreGoods)
                        if (page.accurateIsLastPage()) {
                            adapter.addFooterView(MaxFooter(this))
                            rv.removeItemDecoration(itemDecoration)
                            itemDecoration = getDecoration()
                            rv.addItemDecoration(itemDecoration)
                            ptr.setFooterRefresh(false)
                        }
                    } else {
                        // An empty next page is treated as the end of the list, the same as
                        // reaching the last page.
                        adapter.addFooterView(MaxFooter(this))
                        rv.removeItemDecoration(itemDecoration)
                        itemDecoration = getDecoration()
                        rv.addItemDecoration(itemDecoration)
                        ptr.setFooterRefresh(false)
                    }
                }
            }
        }

        val onFailure = { _: MyTask? ->
            ptr.onHeaderRefreshComplete()
            ptr.onFooterRefreshComplete()
            when(status) {
                // Only a failed first-page load replaces the list with the retry view; a failed
                // next page keeps the loaded items, shows a toast and steps the page back, so the
                // next pull asks for it again.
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
        // KCallback wraps the two lambdas built above, and both of them capture status to choose
        // their branch.
        MyRequestManager.getInstance().requestPost(
            C.WELFARE_CENTER,
            map,
            DeductionModel(),
            KCallback(onSuccess, onFailure)
        )
    }
}
