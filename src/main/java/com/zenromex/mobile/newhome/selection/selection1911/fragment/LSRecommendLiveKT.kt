/*
 * Shows a two-column staggered list of live items, loaded page by page through LiveRequestModel
 * into a LiveAdapter with a banner header and a loading footer. Views and listeners are wired in
 * onViewCreated, and the first onResume after that starts a header refresh. A header refresh swaps
 * in a fresh Page and calls getList; a footer pull calls getList with the current Page. getList
 * replaces the data on the first page and appends it otherwise, then advances the page; a
 * first-page failure swaps the list for a retry view.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LiveAdapter
import com.zenromex.mobile.newhome.selection.selection1911.request.LiveRequestModel
import com.zenromex.mobile.newhome.selection.selection1911.view.LiveHeader
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.view.MaxListFooter

import kotlinx.android.synthetic.main.fragment_selection_recommend_live.*

class LSRecommendLiveKT : LSFragment(), PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener, View.OnClickListener,
    ScrollTopUtil.ToTop, ClickTabListener {

    // Replaced by cleanList on every header refresh; getList reads its page number and
    // first/last-page state.
    private var page : Page = Page()
    // Set to false in onViewCreated, so only the first onResume after each view creation triggers
    // a load.
    private var isLoad : Boolean = false
    override var isCreated: Boolean = false
    override var isClick: Boolean = false
    private lateinit var request : LiveRequestModel
    private lateinit var adapter : LiveAdapter
    private lateinit var staggeredGridLayoutManager : StaggeredGridLayoutManager
    private lateinit var header: LiveHeader
    private lateinit var footer: MaxListFooter
    // Built once per fragment instance with a header count of 1 and a space of 8f, then added to
    // the list in onViewCreated.
    private var itemDecoration1 = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE).setHeaderCount(1).setHasHeader(true).setSpace(8f).build()

    override fun onFooterRefresh(view: PullToRefreshView?) {
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Resetting first sends page number of a fresh Page and routes the result through the
        // first-page branch, which replaces rather than appends.
        cleanList()
        getList()
    }

    override fun handler() {
        // Scrolls first so the header refresh animation is visible, then reloads from the first
        // page.
        rv.scrollToPosition(0)
        ptr.runHeaderRefreshAnimation()
        onHeaderRefresh(ptr)
    }

    override fun clickTabListener() {
        isClick = true
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.fragment_selection_recommend_live, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        request = LiveRequestModel()
        isLoad = false

        ptr.setOnHeaderRefreshListener(this)
        ptr.setOnFooterRefreshListener(this)
        ptr.activeHeaderRefreshAnimation(true)
        ptr.activeFooterRefreshAnimation(true)
        ptr.setAdvanceLoading(true)

        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        rv.layoutManager = staggeredGridLayoutManager

        rv.addItemDecoration(itemDecoration1)

        adapter = LiveAdapter()

        header = LiveHeader(context)

        footer = MaxListFooter(context)
        footer.startAnimation()

        // Added up front; the first-page response removes it again when the banner list is empty.
        adapter.addHeaderView(header)

        adapter.addFooterView(footer)

        rv.adapter = adapter
    }

    fun Resume() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        if (isLoad) return

        isLoad = true
        onHeaderRefresh(ptr)
    }

    private fun getList() {

        // No request once the page is last; only the refresh indicator and footer animation are
        // ended.
        if (page.isLastPage) {
            ptr.refreshCompleteWithNoCareAnything()
            footer.stopAnimation()
            return
        }

        // The page number is sent as a string built by concatenation.
        request.getInfo("" + page.pageNo, {

            if (page.isFirstPage) {
                // Only a first-page response passes totalPage to the page, before nextPage runs.
                page.setPageSize(it.totalPage)
                footer.startAnimation()

                if (Common.isEmpty(it.liveBanner)) {
                    adapter.removeAllHeaderView()
                }else {
                    // Removing all header views before adding keeps repeated refreshes from
                    // stacking the header.
                    adapter.removeAllHeaderView()
                    adapter.addHeaderView(header)
                    header.setData(it.liveBanner)
                }

                adapter.setNewData(it.liveList)
            }else{
                adapter.addData(it.liveList)
            }

            // Runs after both branches, so the next footer pull requests the following page.
            page.nextPage()

            if (page.isLastPage) {
                footer.stopAnimation()
            }

            ptr.refreshCompleteWithNoCareAnything()

        }, {
            // A failed later page leaves the page unchanged, so the next footer pull asks for the
            // same page number.
            ptr.refreshCompleteWithNoCareAnything()

            // On first-page failure show the no-network view with a retry button
            if (page.isFirstPage) {
                no_net_work.visibility = View.VISIBLE
                ptr.visibility = View.INVISIBLE
                // The retry restores the list and runs a full header refresh from the first page.
                btnOk.setOnClickListener {
                    no_net_work.visibility = View.GONE
                    ptr.visibility = View.VISIBLE
                    onHeaderRefresh(ptr)
                }
            }
        })
    }

    private fun cleanList() {
        page = Page()
    }

    fun setScrollTop() {
        // Registers this fragment as the ToTop receiver on the ScrollTopUtil instance.
        ScrollTopUtil.getInstance().setToTop(this)
    }
}
