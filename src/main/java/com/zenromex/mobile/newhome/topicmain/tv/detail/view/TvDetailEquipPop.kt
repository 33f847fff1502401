/*
 * A panel that starts hidden, supports pull-to-refresh and lists goods for one dynamic item,
 * loaded page by page through TvRequest.getEquipMore. The caller sets the id with setData and then
 * calls show(true), which acts as a header refresh: it resets the Page, removes the end-of-list
 * footer and fetches the first page. A footer pull fetches the next page unless the loading flag
 * shows a request is already running. The first response replaces the adapter data and sets the
 * page count, later pages are appended, and at the last page a TvListBottom footer is added once.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.topicmain.tv.detail.request.TvRequest
import com.zenromex.mobile.newhome.video.adapter.FullScreenGoodsListAdapter
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import kotlinx.android.synthetic.main.tv_detail_equip_pop.view.*

class TvDetailEquipPop : LinearLayout, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    // The pull indicator closes at once, while the request runs on its own; the loading flag stops
    // a second footer load from overlapping it.
    override fun onFooterRefresh(view: PullToRefreshView?) {
        pullToRefreshEquipPop.refreshCompleteWithNoCareAnything()
        if (!loading) getList()
    }

    // Paging is reset before the fetch, so the list restarts from the first page.
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        pullToRefreshEquipPop.refreshCompleteWithNoCareAnything()
        cleanList()
        getList()
    }
    private var page = Page()
    private var loading = false

    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.tv_detail_equip_pop, this)
        visibility = GONE
        vEquipPopTitle.setOnClickListener {
            visibility = GONE
        }
        ivEquipPopClose.setOnClickListener {
            visibility = GONE
        }
        pullToRefreshEquipPop.setOnHeaderRefreshListener(this)
        pullToRefreshEquipPop.setOnFooterRefreshListener(this)
        with(recyclerViewEquipPop) {
            layoutManager = LinearLayoutManager(context)
            // The adapter is stored in the field before it is attached, and getList and cleanList
            // reach it only through that field.
            this@TvDetailEquipPop.adapter = FullScreenGoodsListAdapter(null).apply {
                setParent(this@TvDetailEquipPop)
            }
            // listBottom is lateinit, so it must be created here before any getList call can add
            // it as a footer.
            listBottom = TvListBottom(context)
            recyclerViewEquipPop.adapter = this@TvDetailEquipPop.adapter
        }
    }
    private var dynamicId = ""
    // Repeats the single-argument constructor's setup for XML inflation, so a change to one
    // constructor must be made in the other too.
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.tv_detail_equip_pop, this)
        visibility = GONE
        vEquipPopTitle.setOnClickListener {
            visibility = GONE
        }
        ivEquipPopClose.setOnClickListener {
            visibility = GONE
        }
        pullToRefreshEquipPop.setOnHeaderRefreshListener(this)
        pullToRefreshEquipPop.setOnFooterRefreshListener(this)
        with(recyclerViewEquipPop) {
            layoutManager = LinearLayoutManager(context)
            this@TvDetailEquipPop.adapter = FullScreenGoodsListAdapter(null).apply {
                setParent(this@TvDetailEquipPop)
            }
            listBottom = TvListBottom(context)
            recyclerViewEquipPop.adapter = this@TvDetailEquipPop.adapter
        }
    }

    private var adapter :FullScreenGoodsListAdapter? = null
    private lateinit var listBottom : TvListBottom

    fun setBg(bitmap: Bitmap) {
        ivEquipPopBg.setImageBitmap(bitmap)
    }

    fun setData(dynamicCode: String?) {
        // A null code leaves the current id unchanged.
        if (dynamicCode != null) {
            dynamicId = dynamicCode
        }
    }

    private fun getList() {
        // At the last page no request is sent, and the footer-count check keeps the end marker
        // from being added twice.
        if (page.isLastPage) {
            if(adapter?.footerLayoutCount == 0) {
                adapter?.addFooterView(listBottom)
            }
            return
        }

        loading = true
        TvRequest().getEquipMore(
                page.pageNo,
                dynamicId,
                call = {
                    loading = false
                    if(Common.isEmpty(it.goddslist)) {
                        // An empty first page is passed to setNewData so the earlier rows are
                        // replaced; an empty later page is dropped. In both cases the page number
                        // does not advance.
                        if (page.isFirstPage) adapter?.setNewData(it.goddslist)
                        return@getEquipMore
                    }
                    if (page.isFirstPage) {
                        // Only the first response sets the page count, so later responses never
                        // change it.
                        page.setPageSize(it.totalPage)
                        adapter?.setNewData(it.goddslist)
                    } else {
                        adapter?.addData(it.goddslist)
                    }
                    page.nextPage()
                },
                err = {
                    // Failures only end the load
                    loading = false
                }
        )
    }

    // A fresh Page resets paging to its start, and removing the footer lets getList add it again
    // at the new end of the list.
    private fun cleanList() {
        page = Page()
        if(adapter?.footerLayoutCount != 0) {
            adapter?.removeFooterView(listBottom)
        }
    }

    fun show(show: Boolean) {
        if (show) {
            // Showing the panel always triggers a full reload, so reopening it starts again from
            // the first page.
            onHeaderRefresh(pullToRefreshEquipPop)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }
}
