/*
 * Shows the user's saved TV items in a pull-to-refresh list, with an edit bar for selecting and
 * deleting entries and a recommendation list below. A pull from the top runs onHeaderRefresh,
 * which clears everything with cleanList and then calls getList. Pulling from the bottom calls
 * getList alone. getList loads saved items page by page, using the last loaded id as the cursor.
 * When there are no saved items, or they fit in one page, the screen switches to the
 * recommendation adapter and places the saved items (or an empty view) in its header. The page
 * counters, isEmpty and which header is attached decide on each later call whether getList loads
 * saved items or recommendations.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.collect

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvCollectAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.collect.view.CollectTvHeader
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.SlideRecyclerView
import com.zenromex.mobile.view.MaxFooter

import org.apache.commons.lang.StringUtils

/**
 * 通告收藏
 */
class CollectTvFragment : CollectFragmentBase(), PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {

    /**
     * Holds the saved items; its data list is also what select-all, delete and getlastId read.
     */
    private lateinit var tvSearchAdapter: TvCollectAdapter
    /**
     * Holds the recommendations; once it is the recycler's adapter or has a header, getList only
     * loads recommendations.
     */
    private lateinit var adapterRecommend: TvCollectAdapter
    private var header: CollectTvHeader? = null
    private var emptyHeader: View? = null
    private var footer: View? = null
    private var maxFooter: MaxFooter? = null

    /**
     * Created in onViewCreated, so any call that reaches the network before then would hit an
     * uninitialised property.
     */
    private lateinit var request: RequestCollect
    /**
     * Paging for saved items and for recommendations is tracked separately, and cleanList replaces
     * both.
     */
    private var page = Page()
    private var pageRecommend = Page()
    /**
     * True while the empty view is shown; it is passed inverted to the activity's showEdit to hide
     * the edit action.
     */
    private var isEmpty = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<PullToRefreshView>(R.id.pullToRefreshView)
            .setOnHeaderRefreshListener(this)
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefreshView)
            .setOnFooterRefreshListener(this)

        requireView().findViewById<LinearLayout>(R.id.editLl).visibility = View.GONE

        tvSearchAdapter = TvCollectAdapter()
        adapterRecommend = TvCollectAdapter()

        adapterRecommend.parent = this
        tvSearchAdapter.parent = this

        requireView().findViewById<SlideRecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)

        footer = View.inflate(context, R.layout.tv_list_bottom, null)

        emptyHeader =
            View.inflate(context, R.layout.collect_empty_header_tv, null)

        maxFooter = MaxFooter(context!!)

        header = CollectTvHeader(context)

        request = RequestCollect()
        requireView().findViewById<TextView>(R.id.selectAllTv).setOnClickListener {
            // The label is read inside the loop but the loop never changes it, so every item gets
            // the same flag; selectDelete then flips the label.
            for (temp in tvSearchAdapter.data) {
                if (requireView().findViewById<TextView>(R.id.selectAllTv).text == "全选") {
                    temp.is_delete = "1"
                } else {
                    temp.is_delete = "0"
                }
            }
            tvSearchAdapter.notifyDataSetChanged()
            selectDelete()
        }
        requireView().findViewById<TextView>(R.id.deleteTv).setOnClickListener {
            // The matched entity objects are collected next to their ids so the same objects can
            // be removed from the adapter once the server confirms.
            var ids = ArrayList<String>()

            val positionList = ArrayList<TvDetailSeasonListModel.ListEntity>()

            for (temp in tvSearchAdapter.data) {
                if (temp.is_delete == "1") {
                    val id = temp.id
                    ids.add(id)
                    positionList.add(temp)
                }
            }

            if (Common.isListEmpty(ids)) return@setOnClickListener
            // Removes the brackets from the list's toString: ids 12 and 15 give "[12, 15]" and
            // then "12, 15", joined by comma and space.
            val idStr = StringUtils.strip(ids.toString(), "[]")
            // After a successful delete, refresh may reload from the first page if eight or fewer
            // items remain and more pages exist.
            request.deleteTvCollectList(idStr = idStr, success = {
                tvSearchAdapter.data.removeAll(positionList)
                tvSearchAdapter.notifyDataSetChanged()
                selectDelete()
                refresh()
            }, fail = {

            })
        }

        // Runs the first load directly instead of waiting for a pull gesture.
        onHeaderRefresh(requireView().findViewById(R.id.pullToRefreshView))
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.collect_tv_fragment, null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the moment of becoming visible matters: the edit action is resynced and an empty
        // list is loaded again.
        if (hidden) return

        (context as CollectMainActivity).showEdit(!isEmpty)
        if (Common.isListEmpty(tvSearchAdapter.data))
            onHeaderRefresh(requireView().findViewById(R.id.pullToRefreshView))
    }

    private fun cleanList() {
        // Swiping is turned back on because the header and empty-view modes turn it off on the
        // outer recycler.
        requireView().findViewById<SlideRecyclerView>(R.id.recyclerView).setMoveEnable(true)
        page = Page()
        pageRecommend = Page()
        isEmpty = false

        tvSearchAdapter.removeAllFooterView()
        tvSearchAdapter.removeAllHeaderView()

        adapterRecommend.removeAllHeaderView()
        adapterRecommend.removeAllFooterView()

        tvSearchAdapter.setNewData(null)
        adapterRecommend.setNewData(null)

        // removeAllViews on the old parent frees the header, empty view and footer so they can be
        // added to an adapter again, since an Android view can have only one parent.
        if (header?.parent != null)
            (header?.parent as ViewGroup).removeAllViews()

        if (emptyHeader?.parent != null)
            (emptyHeader?.parent as ViewGroup).removeAllViews()

        if (footer?.parent != null)
            (footer?.parent as ViewGroup).removeAllViews()
    }

    private fun getList() {

        // Saved items load only while no recommendations are shown and the empty view is detached;
        // after either mode starts, each call goes to the else branch.
        if (adapterRecommend.itemCount == 0 && emptyHeader?.parent == null) {
            if (page.isLastPage()) {
                if (tvSearchAdapter.footerLayoutCount == 0) {
                    if (footer?.parent != null)
                        (footer?.parent as ViewGroup).removeAllViews()
                    tvSearchAdapter.addFooterView(footer)
                }
                return
            }
            // The cursor is recorded so the success callback can compare it and drop a response if
            // the list changed while the request was pending.
            val lastId = getlastId()
            request.getTvCollect(
                lastId = lastId,
                success = {
                    if (context == null || view == null) return@getTvCollect
                    if (lastId != getlastId()) return@getTvCollect
                    isEmpty = false
                    (context as CollectMainActivity).showEdit(!isEmpty)

                    if (Common.isListEmpty(it.list) && page.isFirstPage()) {
                        // An empty first page switches to the empty view plus recommendations.
                        showEmptyWithRecommend()

                        // The page size is set to the current pageNo instead of a server value,
                        // and getList stays on the recommendation path from here on.
                        page.setPageSize(page.pageNo)

                        getRecommendList()
                        return@getTvCollect
                    }

                    if (it.totalPage == "1") {
                        // With one page, the saved items are shown inside the header's own
                        // recycler, which is nested as a header of the recommendation adapter, and
                        // recommendations follow below.
                        if (header != null) {
                            if (header!!.parent != null) {
                                (header!!.parent as ViewGroup).removeAllViews()
                            }

                            header!!.recyclerViewHeader?.layoutManager = LinearLayoutManager(
                                context
                            )
                            header!!.recyclerViewHeader?.adapter = tvSearchAdapter
                        }

                        tvSearchAdapter.isRecommend = "1"
                        tvSearchAdapter.setNewData(it.list)
                        adapterRecommend.addHeaderView(header)

                        // The outer recycler's slide menus are switched off here; edit and
                        // closeMenu then act on the header's recycler while the header is
                        // attached.
                        requireView().findViewById<SlideRecyclerView>(R.id.recyclerView)
                            .setMoveEnable(false)
                        adapterRecommend.isRecommend = "0"
                        requireView().findViewById<SlideRecyclerView>(R.id.recyclerView).adapter =
                            adapterRecommend
                        // No further saved pages are requested after this single-page case.
                        page.setPageSize(page.pageNo)

                        selectDelete()
                        getRecommendList()
                        return@getTvCollect
                    }

                    page.setPageSize(it.totalPage)
                    if (page.isFirstPage()) {
                        tvSearchAdapter.isRecommend = "1"
                        tvSearchAdapter.setNewData(it.list)
                        requireView().findViewById<SlideRecyclerView>(R.id.recyclerView).adapter =
                            tvSearchAdapter
                    } else {
                        tvSearchAdapter.addData(it.list)
                    }
                    page.nextPage()
                    selectDelete()

                    if (page.isLastPage()) {
                        // The footer is attached at most once; detaching it first avoids the
                        // single-parent error.
                        if (footer?.parent != null)
                            (footer?.parent as ViewGroup).removeAllViews()
                        tvSearchAdapter.addFooterView(footer)
                    }
                }, fail = {
                    if (page.isFirstPage()) {
                        showEmptyWithRecommend()
                        getRecommendList()
                        return@getTvCollect
                    }
                })
        } else {
            getRecommendList()
        }
    }

    /**
     * Attaches the empty view as the recommendation adapter's header and makes that adapter the
     * one the recycler shows.
     */
    private fun showEmptyWithRecommend() {
        if (emptyHeader?.parent != null)
            (emptyHeader?.parent as ViewGroup).removeAllViews()
        adapterRecommend.addHeaderView(emptyHeader)
        isEmpty = true
        (context as CollectMainActivity).showEdit(!isEmpty)
        requireView().findViewById<SlideRecyclerView>(R.id.recyclerView).setMoveEnable(false)
        adapterRecommend.isRecommend = "0"
        requireView().findViewById<SlideRecyclerView>(R.id.recyclerView).adapter = adapterRecommend
    }

    private fun getRecommendList() {
        // Once recommendations run out, the max footer is added once and no request is sent.
        if (pageRecommend.isLastPage()) {

            if (adapterRecommend.footerLayoutCount == 0) {
                if (maxFooter?.parent != null)
                    (maxFooter?.parent as ViewGroup).removeAllViews()
                adapterRecommend.addFooterView(maxFooter)
            }

            return
        }

        // The page number is captured so a response that comes back after the page has moved on
        // (for example after cleanList) is dropped.
        val pageNo = pageRecommend.pageNo
        request.getTvRecommendList(pageNo = pageNo, success = {
            if (pageNo != pageRecommend.pageNo) return@getTvRecommendList
            if (Common.isListEmpty(it.list)) {
                // An empty recommendation page sets the page size to the current pageNo instead of
                // appending.
                pageRecommend.setPageSize(pageRecommend.pageNo)
                return@getTvRecommendList
            }
            if (pageRecommend.isFirstPage()) {
                adapterRecommend.setNewData(it.list)
            } else {
                adapterRecommend.addData(it.list)
            }
            pageRecommend.nextPage()

        }, fail = {

        })
    }

    override fun selectDelete() {
        // Labels are only refreshed while the edit bar is visible.
        if (requireView().findViewById<LinearLayout>(R.id.editLl).visibility == View.GONE) return

        requireView().findViewById<TextView>(R.id.deleteTv).setTextColor(Color.parseColor("#6D6D6D"))
        var selectCount = 0
        for (temp in tvSearchAdapter.data) {
            if (temp.is_delete == "1") {
                selectCount++
            }
        }

        // An empty data list gives 0 == 0, so this branch is taken with no items.
        if (selectCount == tvSearchAdapter.data.size) {
            requireView().findViewById<TextView>(R.id.selectAllTv).text = "取消全选"
        } else {
            requireView().findViewById<TextView>(R.id.selectAllTv).text = "全选"
        }

        // The delete label gets the count and the second colour only when at least one item is
        // selected.
        if (selectCount > 0) {
            requireView().findViewById<TextView>(R.id.deleteTv).setTextColor(Color.parseColor("#D59C01"))
            requireView().findViewById<TextView>(R.id.deleteTv).text = "删除($selectCount)"
        } else {
            requireView().findViewById<TextView>(R.id.deleteTv).text = "删除"
        }

    }

    /**
     * Turns checkboxes and the edit bar on or off; slide menus are disabled while editing so
     * swipes don't open them.
     */
    override fun edit(isEdit: Boolean) {
        if (isEdit) {
            requireView().findViewById<LinearLayout>(R.id.editLl).visibility = View.VISIBLE
            tvSearchAdapter.showCheckBox = true
            selectDelete()
        } else {
            requireView().findViewById<LinearLayout>(R.id.editLl).visibility = View.GONE
            tvSearchAdapter.showCheckBox = false
        }

        // An attached header means the saved items live in the header's recycler, so that
        // recycler's menus are changed instead of the outer one.
        if (header?.parent != null) {
            header?.recyclerViewHeader?.setMoveEnable(!isEdit)
            header?.recyclerViewHeader?.closeMenu()
        } else {
            requireView().findViewById<SlideRecyclerView>(R.id.recyclerView).setMoveEnable(!isEdit)
            requireView().findViewById<SlideRecyclerView>(R.id.recyclerView).closeMenu()
        }

        tvSearchAdapter.notifyDataSetChanged()
    }

    /**
     * The pull indicator is finished straight away; getList's request is not awaited.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        getList()
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefreshView)
            .refreshCompleteWithNoCareAnything()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanList()
        getList()
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefreshView)
            .refreshCompleteWithNoCareAnything()
    }

    /**
     * Reloads from scratch when the list is empty, or when eight or fewer items remain but the
     * last page has not been reached.
     */
    override fun refresh() {
        closeMenu()
        if (tvSearchAdapter.data.size == 0) {
            onHeaderRefresh(requireView().findViewById(R.id.pullToRefreshView))
        } else if (tvSearchAdapter.data.size <= 8 && !page.isLastPage()) {
            onHeaderRefresh(requireView().findViewById(R.id.pullToRefreshView))
        }
    }

    override fun closeMenu() {
        if (header?.parent != null) {
            header?.recyclerViewHeader?.closeMenu()
        } else {
            requireView().findViewById<SlideRecyclerView>(R.id.recyclerView).closeMenu()
        }
    }

    /**
     * Returns the id of the last loaded saved item, used as the paging cursor, or an empty string
     * when nothing has been loaded.
     */
    fun getlastId(): String {
        if (Common.isListEmpty(tvSearchAdapter.data)) return ""

        return tvSearchAdapter.data[tvSearchAdapter.data.size - 1].id
    }


}
