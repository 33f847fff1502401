/*
 * Shows a two-column staggered grid of live items for one tag id, loaded page by page through
 * LiveRequestModel. The first onResume after a view is created runs a header refresh, which resets
 * the Page and fetches. Footer pulls fetch the following page. The success callback replaces or
 * appends adapter data depending on whether the Page is on its first page, then advances the Page
 * and ends the pull animation. A failure on the first page swaps the list for the no-network view,
 * whose button restores the list and refreshes again.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LiveAdapter
import com.zenromex.mobile.newhome.selection.selection1911.request.LiveRequestModel
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxListFooter

class LSRecommendLiveFM() : LSFragment(),
    PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private var tagId = ""
    /**
     * Makes the initial load run once per view; onDestroyView clears it so a recreated view loads
     * again.
     */
    private var isLoad = false

    private lateinit var footer: MaxListFooter
    private lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    private lateinit var adapter: LiveAdapter
    private lateinit var request: LiveRequestModel

    var no_net_work: View? = null
    var btnOk: View? = null

    var page = Page()

    /**
     * A fragment that the system recreates goes through the no-argument constructor, so tagId then
     * stays empty.
     */
    constructor(id: String) : this() {
        tagId = id
    }

    private val itemDecoration1 = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
        .setHeaderCount(0).setHasHeader(false).setSpace(8f).build()

    override fun onFooterRefresh(view: PullToRefreshView?) {

        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {

        // A fresh Page makes the request ask for the first page, so the success path replaces the
        // data instead of appending to it.
        cleanList()
        getList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // btnOk and no_net_work are looked up in body, so body must already be inflated by
        // initViews.
        btnOk = body.findViewById(R.id.btnOk)
        no_net_work = body.findViewById(R.id.no_net_work)

        request = LiveRequestModel()

        this.view!!.findViewById<PullToRefreshView>(R.id.ptr).apply {
            setOnHeaderRefreshListener(this@LSRecommendLiveFM)
            setOnFooterRefreshListener(this@LSRecommendLiveFM)
            headerRefresh = false
            activeFooterRefreshAnimation(true)
            setAdvanceLoading(true)
        }

        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        this.view!!.findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = staggeredGridLayoutManager
            addItemDecoration(itemDecoration1)
        }

        adapter = LiveAdapter()
        footer = MaxListFooter(context).apply {
            startAnimation()
        }
        adapter.addFooterView(footer)

        this.view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        if (!isLoad) {
            isLoad = true
            onHeaderRefresh(view!!.findViewById(R.id.ptr))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoad = false
    }

    private fun getList() {

        // When paging is finished, a footer pull sends no request; it only ends the pull animation
        // and stops the footer spinner.
        if (page.isLastPage) {
            view!!.findViewById<PullToRefreshView>(R.id.ptr).refreshCompleteWithNoCareAnything()
            footer.stopAnimation()
            return
        }

        request.getList(
            "${page.pageNo}", tagId,
            {

                // On the first page, totalPage is given to the Page, and the footer spinner is
                // restarted because an earlier run may have stopped it.
                if (page.isFirstPage) {
                    page.setPageSize(it.totalPage)
                    footer.startAnimation()
                    adapter.setNewData(it.liveList)
                } else {
                    adapter.addData(it.liveList)
                }

                // The Page advances only after the data is added, so the next footer pull asks for
                // the following page.
                page.nextPage()
                if (page.isLastPage) {
                    footer.stopAnimation()
                }

                view!!.findViewById<PullToRefreshView>(R.id.ptr).refreshCompleteWithNoCareAnything()

            },
            {
                view!!.findViewById<PullToRefreshView>(R.id.ptr).refreshCompleteWithNoCareAnything()

                //试了1次没网则不让刷新
                if (page.isFirstPage) {
                    no_net_work?.visibility = View.VISIBLE
                    view!!.findViewById<PullToRefreshView>(R.id.ptr).visibility = View.INVISIBLE
                    // This listener is set again on every first-page failure, and each assignment
                    // replaces the previous one.
                    btnOk?.setOnClickListener {
                        no_net_work?.visibility = View.GONE
                        view!!.findViewById<PullToRefreshView>(R.id.ptr).visibility = View.VISIBLE
                        onHeaderRefresh(view!!.findViewById(R.id.ptr))
                    }
                }
            }
        )
    }

    private fun cleanList() {

        page = Page()
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        // onViewCreated looks up btnOk and no_net_work in this inflated body.
        body = View.inflate(context, R.layout.fragment_selection_recommend_live, null)
    }

    fun scroll2Top() {

        // Scrolls the grid to position 0 and needs the fragment view to exist.
        view!!.findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
    }
}
