/*
 * Shows the user's collected equipment goods with paging and pull-to-refresh, and switches to a
 * two-column recommendation grid when the collection is empty, fails to load, fits in one page, or
 * has run out of pages. One recyclerView is shared: it holds the collection adapter in a linear
 * list, or the recommendation adapter in a staggered grid. In the single-page case the collection
 * list sits inside a header view of the recommendation list. Every header refresh runs cleanList
 * before getList, so the Page counters, headers and footers start fresh, and selectDelete keeps
 * the edit-bar labels in step with each bean's is_delete flag.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.collect

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.GoodsAdapter
import com.zenromex.mobile.newhome.model.GoodsBean
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.EquipCollectAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.collect.view.CollectEquipHeader
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.SpaceItemDecoration
import com.zenromex.mobile.view.MaxFooter

import kotlinx.android.synthetic.main.collect_tv_fragment.*

import org.apache.commons.lang.StringUtils

class CollectEquipFragment : CollectFragmentBase(), PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {

    /**
     * Paging state for the collected goods; this page's isLastPage decides whether getList
     * requests more or only adds the bottom footer.
     */
    private var page = Page()
    /**
     * Paging state for the recommendation grid, separate from page and reset with it in cleanList.
     */
    private var pageRecommend = Page()
    /**
     * Drives CollectMainActivity.showEdit, so the edit control is offered only when collected
     * goods exist.
     */
    private var isEmpty = false
    /**
     * Set while either request is in flight; onFooterRefresh skips loading while it is true, and
     * both requests share it.
     */
    private var loading = false

    private lateinit var adapter: EquipCollectAdapter

    private lateinit var adapterRecommend: GoodsAdapter

    private lateinit var request: RequestCollect

    private var header: CollectEquipHeader? = null

    /**
     * Footer and header views are reused across adapters and refreshes, so each is detached from
     * its old parent before being added again, since a View can have only one parent.
     */
    private var footer: View? = null
    private var maxFooter: MaxFooter? = null
    private var emptyHeader: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        request = RequestCollect()
        pullToRefreshView.setOnHeaderRefreshListener(this)
        pullToRefreshView.setOnFooterRefreshListener(this)
        editLl.visibility = View.GONE
        adapter = EquipCollectAdapter()
        adapter.parent = this
        adapterRecommend = GoodsAdapter()

        footer = View.inflate(context, R.layout.tv_list_bottom, null)
        maxFooter = MaxFooter(context!!)
        emptyHeader = View.inflate(context, R.layout.collect_empty_header_equip, null)
        header = CollectEquipHeader(context)

        // Every item gets the same flag, because the label is only rewritten by selectDelete after
        // the loop.
        selectAllTv.setOnClickListener {
            adapter.data.forEach {
                if (selectAllTv.text == "全选") {
                    it.is_delete = "1"
                } else {
                    it.is_delete = "0"
                }
            }
            adapter.notifyDataSetChanged()
            selectDelete()
        }

        deleteTv.setOnClickListener {
            val list = ArrayList<String>()
            val positionList = ArrayList<GoodsBean>()
            // Collects both the ids for the request and the bean objects, so the same beans can be
            // removed locally once the server confirms.
            adapter.data.forEachIndexed { _, bean ->
                if (bean.is_delete == "1") {
                    list.add(bean.id)
                    positionList.add(bean)
                }
            }

            if (Common.isListEmpty(list)) return@setOnClickListener

            // Turns the list text into plain ids, e.g. ids 3 and 7 give "[3, 7]" and then "3, 7",
            // separated by a comma and a space.
            val id = StringUtils.strip(list.toString(), "[]")
            // On success the edit-bar labels are recounted, then refresh may reload the whole
            // screen if few items remain; failures are ignored.
            request.deleteTvCollectList(id, {
                adapter.data.removeAll(positionList)
                adapter.notifyDataSetChanged()
                selectDelete()
                refresh()
            }) {
            }
        }

        // First load goes through the same reset-then-fetch path as a pull-down.
        onHeaderRefresh(pullToRefreshView)
    }

    /**
     * Once recommendations are on screen (items present or the empty header attached), further
     * paging only loads recommendations, never more collected goods.
     */
    private fun getList() {
        if (adapterRecommend.itemCount != 0) {
            getRecommend()
            return
        }
        if (emptyHeader?.parent != null) {
            getRecommend()
            return
        }
        if (page.isLastPage) {

            // Adds the bottom footer only once, even if the user keeps pulling up after the last
            // page.
            if (adapter.footerLayoutCount == 0) {
                if (footer?.parent != null) {
                    (footer?.parent as ViewGroup).removeAllViews()
                }
                adapter.addFooterView(footer)
            }
            return
        }

        loading = true
        // Paging is keyed by the id of the last loaded item, not by page number; an empty list
        // sends an empty id.
        request.getEquipCollectList(getlastId(), {
            loading = false

            this.isEmpty = false

            (context as CollectMainActivity).showEdit(!isEmpty)

            // An empty first page shows the empty header above recommendations and hides the edit
            // control.
            if (Common.isListEmpty(it?.goodsList) && page.isFirstPage) {
                if (emptyHeader?.parent != null) {
                    (emptyHeader?.parent as ViewGroup).removeAllViews()
                }

                adapterRecommend.addHeaderView(emptyHeader)
                this.isEmpty = true
                (context as CollectMainActivity).showEdit(!isEmpty)
                getRecommend()
                return@getEquipCollectList
            }

            // A single page of collected goods is shown as a header above the recommendations
            if (it?.totalPage == "1") {

                // The header holds its own list, which shares this fragment's collection adapter
                // under a LinearLayoutManager.
                header?.let {

                    if (it.parent != null) {
                        (it.parent as ViewGroup).removeAllViews()
                    }

                    it.recyclerViewHeader?.run {
                        layoutManager = LinearLayoutManager(this@CollectEquipFragment.context)
                        adapter = this@CollectEquipFragment.adapter
                    }
                }

                adapter.setNewData(it.goodsList)

                adapterRecommend.addHeaderView(header)
                // Passes the current page number as the page size, then loads recommendations
                // below the header.
                page.setPageSize(page.pageNo)
                selectDelete()
                getRecommend()
                return@getEquipCollectList
            }

            it?.let {
                // totalPage arrives as text, as the "1" check above shows, and is handed to Page
                // as is.
                page.setPageSize(it.totalPage)
            }

            if (page.isFirstPage) {
                // Drops the grid spacing decoration left by an earlier recommendation display
                // before showing the linear list.
                if (recyclerView.itemDecorationCount > 0) {
                    recyclerView.removeItemDecorationAt(0)
                }
                recyclerView.layoutManager = LinearLayoutManager(context)
                adapter.setNewData(it?.goodsList)
                recyclerView.adapter = adapter
            } else
                adapter.addData(it?.goodsList)
            // The page advances only after the data is added, so isLastPage below reflects the
            // page just shown.
            page.nextPage()

            selectDelete()

            if (page.isLastPage) {
                if (footer?.parent != null) {
                    (footer?.parent as ViewGroup).removeAllViews()
                }
                adapter.addFooterView(footer)
            }
        },{
            // A failed load is treated like an empty collection: the empty header plus
            // recommendations.
            loading = false
            if (emptyHeader?.parent != null) {
                (emptyHeader?.parent as ViewGroup).removeAllViews()
            }
            adapterRecommend.addHeaderView(emptyHeader)
            this.isEmpty = true
            (context as CollectMainActivity).showEdit(!isEmpty)
            getRecommend()
        })
    }

    private fun getRecommend() {
        // After the last recommendation page, maxFooter is added at most once instead of issuing
        // another request.
        if (pageRecommend.isLastPage) {
            if (adapterRecommend.footerLayoutCount == 0) {
                if (maxFooter?.parent != null) {
                    (maxFooter?.parent as ViewGroup).removeAllViews()
                }
                adapterRecommend.addFooterView(maxFooter)
            }
            return
        }

        loading = true
        request.getEquipCollectRecommendList(pageRecommend.pageNo, {
            loading = false
            // A null result leaves pageRecommend unchanged, so the next pull-up retries the same
            // page.
            if (it == null) return@getEquipCollectRecommendList
            if (Common.isListEmpty(it.bestgoods)) {
                // An empty result passes the current page number as the page size and adds
                // nothing.
                pageRecommend.setPageSize(pageRecommend.pageNo)
                return@getEquipCollectRecommendList
            }

            if (pageRecommend.isFirstPage) {
                adapterRecommend.setNewData(it.bestgoods)
                pullToRefreshView.setBackgroundColor(resources.getColor(R.color.pull_bg))
                // The spacing decoration is added only once and records the header and footer
                // counts at that moment.
                recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(
                        SpaceItemDecoration(
                            5f,
                            adapterRecommend.headerLayoutCount,
                            adapterRecommend.footerLayoutCount,
                            2
                        )
                    )
                }
                recyclerView.adapter = adapterRecommend
                // Swipe menus are turned off for the grid; cleanList turns them back on.
                recyclerView.setMoveEnable(false)
            } else
                adapterRecommend.addData(it.bestgoods)
            pageRecommend.nextPage()

            // When paging ends by reaching the last page, the plain footer is used rather than
            // maxFooter.
            if (pageRecommend.isLastPage) {
                if (footer?.parent != null) {
                    (footer?.parent as ViewGroup).removeAllViews()
                }
                adapterRecommend.addFooterView(footer)
            }
        }){
            loading = false
        }
    }

    /**
     * Resets both paging states, data, headers, footers and styling so getList starts from the
     * first page.
     */
    private fun cleanList() {
        pullToRefreshView.setBackgroundColor(resources.getColor(R.color.white))
        recyclerView.setMoveEnable(true)
        page = Page()
        pageRecommend = Page()
        isEmpty = false
        adapter.setNewData(null)
        adapterRecommend.setNewData(null)
        adapter.removeAllFooterView()
        adapter.removeAllHeaderView()
        adapterRecommend.removeAllHeaderView()
        adapterRecommend.removeAllFooterView()

        // Detaches the reused views so later addHeaderView or addFooterView calls can attach them
        // again.
        if (header?.parent != null) {
            (header?.parent as ViewGroup).removeAllViews()
        }

        if (emptyHeader?.parent != null) {
            (emptyHeader?.parent as ViewGroup).removeAllViews()
        }

        if (footer?.parent != null) {
            (footer?.parent as ViewGroup).removeAllViews()
        }
    }

    /**
     * Re-reports whether editing is possible each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return
        (context as CollectMainActivity).showEdit(!isEmpty)
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.collect_tv_fragment, null)
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        // Stops the refresh indicator right away, whether or not a load was started.
        if (!loading) getList()
        pullToRefreshView.refreshCompleteWithNoCareAnything()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanList()
        getList()
        pullToRefreshView.refreshCompleteWithNoCareAnything()
    }

    /**
     * Swipe menus are disabled while editing, in whichever list holds the collection: the header's
     * inner list when the header is attached, otherwise the main list.
     */
    override fun edit(isEdit: Boolean) {
        if (isEdit) {
            editLl.visibility = View.VISIBLE
            adapter.showCheckBox = true
            selectDelete()
        } else {
            editLl.visibility = View.GONE
            adapter.showCheckBox = false
        }
        if (header?.parent != null) {
            header?.recyclerViewHeader?.setMoveEnable(!isEdit)
            header?.recyclerViewHeader?.closeMenu()
        } else {
            recyclerView.setMoveEnable(!isEdit)
            recyclerView.closeMenu()
        }
        adapter.notifyDataSetChanged()
    }

    override fun selectDelete() {
        // Does nothing outside edit mode, so calls from loading code cannot change the labels.
        if (editLl.visibility == View.GONE) return
        deleteTv.setTextColor(Color.parseColor("#6D6D6D"))
        var delete = 0
        adapter.data.forEachIndexed { _, bean ->
            if (bean.is_delete == "1") {
                delete++
            }
        }
        // With 5 items and all 5 marked, the label switches to the cancel form; an empty list also
        // matches, since 0 equals 0.
        if (delete == adapter.data.size) {
            selectAllTv.text = "取消全选"
        } else {
            selectAllTv.text = "全选"
        }

        // E.g. 3 marked items give the highlight colour and a count of 3 in the delete label.
        if (delete > 0) {
            deleteTv.setTextColor(Color.parseColor("#D59C01"))
            deleteTv.text = "删除($delete)"
        } else {
            deleteTv.text = "删除"
        }
    }

    override fun refresh() {
        closeMenu()
        // Reload when nothing is left, or when few items remain and more pages exist
        if (adapter.data.size == 0 || adapter.data.size <= 8 && !page.isLastPage)
            // E.g. 8 remaining items with more pages cause a reload, while 9 do not.
            onHeaderRefresh(pullToRefreshView)

    }

    /**
     * Closes the open swipe menu in whichever list currently shows the collected goods.
     */
    override fun closeMenu() {
        if (header?.parent != null) {
            header?.recyclerViewHeader?.closeMenu()
        } else {
            recyclerView.closeMenu()
        }
    }

    /**
     * Returns the id of the last loaded collected item as the paging cursor, or an empty string
     * before anything is loaded.
     */
    fun getlastId(): String {
        if (Common.isListEmpty(adapter.data)) return ""
        return adapter.data[adapter.data.size - 1].id
    }
}
