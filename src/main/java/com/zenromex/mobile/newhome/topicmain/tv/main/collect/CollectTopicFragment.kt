/*
 * Shows the user's collected topics in a two-column staggered grid, and below them a paged
 * recommendation list once the collections are used up or empty. Pull-to-refresh drives loading: a
 * header refresh resets both Page trackers and both adapters and then calls getList, while a
 * footer refresh calls getList to load the next page. getList pages the collections by the last
 * item's updateId and the selected tab type. When no collection pages remain, it puts the
 * recommendation adapter on the RecyclerView, with the collections or the empty-state view as its
 * header, and getRecommend then pages that list by number. In edit mode, the is_delete flags on
 * the adapter's items hold the selection: selectDelete counts them and the delete button sends
 * them.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.collect

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.entry.view.PullToRefreshView.OnFooterRefreshListener
import com.zenromex.mobile.entry.view.PullToRefreshView.OnHeaderRefreshListener
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TopicCollectAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.collect.view.CollectTopicHeader
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect
import com.zenromex.mobile.util.Common.isListEmpty
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxFooter

import org.apache.commons.lang.StringUtils

/**
 * Also serves as the pull-to-refresh header and footer listener, so both refresh gestures land in
 * onHeaderRefresh and onFooterRefresh below.
 */
class CollectTopicFragment : CollectFragmentBase(), OnHeaderRefreshListener, OnFooterRefreshListener {

    lateinit var request                      : RequestCollect
    lateinit var adapter                      : TopicCollectAdapter
    private lateinit var adapterRecommend     : TopicCollectAdapter
    private var maxFooter                     : MaxFooter? = null
    private var header                        : CollectTopicHeader? = null
    private var emptyHeader                   : View? = null
    private var footer                        : View? = null
    /**
     * Set when the first collection page comes back empty or fails; its negation is passed to the
     * activity's showEdit.
     */
    private var isEmpty                       = false
    /**
     * The tab TextView that currently has the highlight colour, so selectTabs can reset it.
     */
    private var select                        : TextView? = null
    /**
     * all, dynamic and topic are the type values passed to getTopicCollectList; type holds the
     * current tab's value.
     */
    private var all = 0
    private var dynamic = 3
    private var topic = 4
    private var type = all

    /**
     * page tracks collection paging and pageRecommend tracks recommendation paging; cleanList
     * replaces both with fresh instances.
     */
    private var page                          = Page()
    private var pageRecommend                 = Page()
    /**
     * Used while the recommendation adapter drives the grid: it accounts for one header and adds
     * top space before the first item.
     */
    private var itemDecoration                = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
        .setFirstTopSpace(10f)
        .setHasHeader(true).setHeaderCount(1)
        .setSpace(9f).build()
    /**
     * Used while the collection adapter drives a grid with no header.
     */
    private var itemDecoration1               = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
        .setHasHeader(false).setHeaderCount(0)
        .setSpace(9f).build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request and both adapters must exist before the selectTabs call at the end, because
        // it triggers onHeaderRefresh, which uses them.
        request = RequestCollect()

        (findViewById(R.id.pullToRefreshView) as PullToRefreshView).setOnHeaderRefreshListener(this)
        (findViewById(R.id.pullToRefreshView) as PullToRefreshView).setOnFooterRefreshListener(this)

        val editLl = findViewById(R.id.editLl) as LinearLayout
        // The edit bar starts hidden, and selectDelete does nothing while it is GONE.
        editLl.visibility = View.GONE

        adapter = TopicCollectAdapter()
        adapter.parent = this
        adapterRecommend = TopicCollectAdapter()

        // These footer and header views are created once and reused. A view can have only one
        // parent, so each reuse first detaches it through its parent's removeAllViews.
        footer = View.inflate(context,R.layout.tv_list_bottom,null)
        maxFooter = MaxFooter(context!!)
        emptyHeader = View.inflate(context, R.layout.collect_empty_header_topic, null)

        header = CollectTopicHeader(context)

        (findViewById(R.id.selectAllTv) as TextView).setOnClickListener {
            // Toggles every item by the current label: if it reads the select-all text, every item
            // is flagged "1", otherwise every item is cleared to "0". selectDelete then rewrites
            // the label from the new count.
            val list  = adapter.data
            list.forEach { topic ->
                if ((findViewById(R.id.selectAllTv) as TextView).text  == "全选") {
                    topic.is_delete = "1"
                } else {
                    topic.is_delete = "0"
                }
            }

            adapter.notifyDataSetChanged()
            selectDelete()
        }

        (findViewById(R.id.deleteTv) as TextView).setOnClickListener {
            // Collects the updateIds to send, and the models themselves, so the same objects can
            // be removed locally once the delete succeeds.
            val topicList   = ArrayList<String>()
            val list        = ArrayList<RecommendModel>()
            adapter.data.forEach { topic ->
                if (topic.is_delete == "1") {
                    topicList.add(topic.updateId)
                    list.add(topic)
                }
            }

            if (isListEmpty(topicList)) {
                return@setOnClickListener
            }
            // ArrayList.toString gives "[11, 12]" for ids 11 and 12; stripping the bracket
            // characters from both ends leaves "11, 12".
            val s = StringUtils.strip(topicList.toString(), "[]")
            request.deleteTvCollectList(s,
                {
                    // After a successful delete, the selection count is recomputed and refresh may
                    // reload the list if only a few items are left.
                    adapter.data.removeAll(list)
                    adapter.notifyDataSetChanged()
                    selectDelete()
                    refresh()
                }, {})
        }
        (findViewById(R.id.tvAll) as TextView).setOnClickListener {
            // Each tab sets type first, because selectTabs reloads through onHeaderRefresh, which
            // reads it.
            type = all
            selectTabs(findViewById(R.id.tvAll) as TextView)
        }
        (findViewById(R.id.tvDynamic) as TextView).setOnClickListener {
            type = dynamic
            selectTabs(findViewById(R.id.tvDynamic) as TextView)
        }
        (findViewById(R.id.tvTopic) as TextView).setOnClickListener {
            type = topic
            selectTabs(findViewById(R.id.tvTopic) as TextView)
        }
        selectTabs(findViewById(R.id.tvAll) as TextView)
    }

    /**
     * Moves the highlight to the tapped tab, resets the select-all label, and reloads both lists
     * from the first page.
     */
    private fun selectTabs(current : TextView) {
        select?.setTextColor(Color.parseColor("#6D6D6D"))
        current.setTextColor(Color.parseColor("#D59C01"))
        select = current
        (findViewById(R.id.selectAllTv) as TextView).text = "全选"
        onHeaderRefresh(findViewById(R.id.pullToRefreshView) as PullToRefreshView)
    }

    /**
     * Loads the next page of whichever list is active; a footer refresh lands here as well.
     */
    private fun getList(){
        // Once the recommendation adapter has items or the empty-state view is attached, further
        // loads go to the recommendation list.
        if (!(adapterRecommend.itemCount == 0 && emptyHeader?.parent == null)) getRecommend()
        else if (page.isLastPage()) {
            // The collection footer is added only when the adapter has none, so repeated footer
            // refreshes never stack it.
            if (adapter.footerLayoutCount == 0) {
                (footer?.parent as? ViewGroup)?.removeAllViews()
                adapter.addFooterView(footer)
            }
        } else {
            // The last shown item's updateId is the cursor; on an empty list it is "".
            val lastId = getlastId()
            request.getTopicCollectList(lastId, type,
                { dto ->
                    if (dto == null || lastId != getlastId()) return@getTopicCollectList
                    isEmpty = false
                    (context as CollectMainActivity).showEdit(!isEmpty)
                    dto.list?.forEach { model ->
                        model.setItemTye()
                    }
                    // An empty first page shows the empty-state view above the recommendations and
                    // hides the edit button. The tab bar is hidden only on the all tab, so a
                    // filtered tab can still switch back.
                    if (isListEmpty(dto.list) && page.isFirstPage()) {
                        (emptyHeader?.parent as? ViewGroup)?.removeAllViews()
                        adapterRecommend.addHeaderView(emptyHeader)
                        isEmpty = true
                        (context as CollectMainActivity).showEdit(!isEmpty)
                        if (type == all) {
                            (findViewById(R.id.layoutTabCategory) as LinearLayout).visibility = View.GONE
                        }
                        getRecommend()
                    }
                    else if (dto.totalPage?.equals("1") == true) {
                        header?.let {
                            (it.parent as? ViewGroup)?.removeAllViews()
                            it.recyclerViewHeader?.let {
                                it.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                                // The decoration is added only once, because the header view and
                                // its RecyclerView are reused across refreshes.
                                if (it.itemDecorationCount == 0) {
                                    it.addItemDecoration(itemDecoration1)
                                }
                                it.adapter = adapter
                            }
                        }
                        adapter.setNewData(dto.list)
                        adapterRecommend.addHeaderView(header)
                        page.setPageSize(page.pageNo)
                        selectDelete()
                        getRecommend()
                    }
                    else {
                        // With several pages, the main RecyclerView shows the collection adapter.
                        // On the first page it swaps the decoration at index 0 for
                        // itemDecoration1, and later pages are appended.
                        page.setPageSize(dto.totalPage)
                        if (page.isFirstPage()) {
                            (findViewById(R.id.recyclerView) as RecyclerView).let {
                                if (it.itemDecorationCount > 0) {
                                    it.removeItemDecorationAt(0)
                                }
                                it.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                                if (it.itemDecorationCount == 0) {
                                    it.addItemDecoration(itemDecoration1)
                                }
                                adapter.setNewData(dto.list)
                                it.adapter = adapter
                            }
                        }
                        else {
                            adapter.addData(dto.list)
                        }

                        page.nextPage()
                        selectDelete()
                        // When the last collection page arrives, the footer is attached.
                        if (page.isLastPage()) {
                            (footer?.parent as? ViewGroup)?.removeAllViews()
                            adapter.addFooterView(footer)
                        }
                    }
                },
                {
                    // A failure on a later page is ignored; on the first page it shows the same
                    // empty state as an empty result.
                    if (!page.isFirstPage()) return@getTopicCollectList
                    (emptyHeader?.parent as? ViewGroup)?.removeAllViews()
                    adapterRecommend.addHeaderView(emptyHeader)
                    isEmpty = true
                    (context as CollectMainActivity).showEdit(!isEmpty)
                    getRecommend()
                })
        }
    }

    /**
     * Pages the recommendation list by page number; it stops once pageRecommend reports its last
     * page.
     */
    private fun getRecommend() {
        if (pageRecommend.isLastPage()) {
            if (adapterRecommend.footerLayoutCount == 0) {
                (maxFooter?.parent as? ViewGroup)?.removeAllViews()
                adapterRecommend.addFooterView(maxFooter)
            }
        } else{
            // The page number is captured so that a response arriving after pageRecommend has
            // moved on, for example from a repeated footer refresh, is dropped.
            val pageNo = pageRecommend.pageNo
            request.getTopicCollectRecommendList(pageNo,
                { dto ->
                    if (dto == null || pageNo != pageRecommend.pageNo) return@getTopicCollectRecommendList
                    dto.list?.forEach { model ->
                        model.setItemTye()
                    }
                    // An empty page ends paging without adding a footer, so the next call takes
                    // the last-page branch and attaches maxFooter.
                    if (isListEmpty(dto.list))  {
                        pageRecommend.setPageSize(pageRecommend.pageNo)
                    }
                    else {
                        if (pageRecommend.isFirstPage()) {
                            findViewById<RecyclerView>(R.id.recyclerView).let {
                                (it as RecyclerView).layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                                // Every decoration is removed before itemDecoration is added, so
                                // switching adapters never stacks decorations.
                                while (it.itemDecorationCount != 0) {
                                    (findViewById(R.id.recyclerView) as RecyclerView).removeItemDecorationAt(0)
                                }
                                (findViewById(R.id.recyclerView) as RecyclerView).addItemDecoration(itemDecoration)
                                (findViewById(R.id.recyclerView) as RecyclerView).adapter = adapterRecommend
                                adapterRecommend.setNewData(dto.list)
                            }
                        }
                        else {
                            adapterRecommend.addData(dto.list)
                        }
                        pageRecommend.nextPage()
                        // Because this adds the footer view, a later last-page call sees a footer
                        // already present and skips maxFooter.
                        if (pageRecommend.isLastPage()) {
                            (footer?.parent as? ViewGroup)?.removeAllViews()
                            adapterRecommend.addFooterView(footer)
                        }
                    }
                },
                {

                });
        }
    }

    /**
     * Restores the tab bar that an empty all-tab result may have hidden, resets both pagers, and
     * empties both adapters. It also detaches the reusable views so they can be added again.
     */
    private fun cleanList() {
        (findViewById(R.id.layoutTabCategory) as LinearLayout).visibility = View.VISIBLE
        page = Page()
        pageRecommend = Page()
        isEmpty = false
        adapter.removeAllFooterView()
        adapter.removeAllHeaderView()

        adapterRecommend.removeAllHeaderView()
        adapterRecommend.removeAllFooterView()
        adapter.setNewData(null)
        adapterRecommend.setNewData(null)
        (header?.parent as? ViewGroup)?.removeAllViews()
        (emptyHeader?.parent as? ViewGroup)?.removeAllViews()
        (footer?.parent as? ViewGroup)?.removeAllViews()
    }

    /**
     * When the fragment becomes visible again, it re-syncs the activity's edit button with
     * isEmpty.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return

        (context as CollectMainActivity).showEdit(!isEmpty)
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.collect_topic_fragment, null)
    }

    /**
     * Refresh completion is signalled at once, without waiting for the request to return.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        getList()
        (findViewById(R.id.pullToRefreshView) as PullToRefreshView).refreshCompleteWithNoCareAnything()
    }

    /**
     * A full reset followed by a first-page load; tab changes, deletes and refresh also come
     * through here.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanList()
        getList()
        (findViewById(R.id.pullToRefreshView) as PullToRefreshView).refreshCompleteWithNoCareAnything()
    }

    /**
     * selectDelete runs only after the bar is made visible, because it returns early while the bar
     * is GONE. Leaving edit mode keeps the is_delete flags.
     */
    override fun edit(isEdit : Boolean) {
        if (isEdit) {
            (findViewById(R.id.editLl) as LinearLayout).visibility = View.VISIBLE
            adapter.showCheckBox = true
            selectDelete()
        } else {
            (findViewById(R.id.editLl) as LinearLayout).visibility = View.GONE
            adapter.showCheckBox = false
        }
        for (item in adapter.data) {
            item.showMenu = false
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Recounts the flagged items and updates the delete button's colour and text and the
     * select-all label.
     */
    override fun selectDelete() {
        if ((findViewById(R.id.editLl) as LinearLayout).visibility == View.GONE) {
            return
        }
        (findViewById(R.id.deleteTv) as TextView).setTextColor(Color.parseColor("#6D6D6D"))

        var count = 0
        val list = adapter.data
        list.forEach { topic ->
            if (topic.is_delete == "1") {
                count++
            }
        }
        // For example, with 5 of 5 items flagged the label switches to its second text and the
        // button reads "删除(5)"; with 3 of 5 it shows the select-all text and "删除(3)". An empty
        // list has a count of 0, which equals its size of 0.
        if (count == adapter.data.size) {
            (findViewById(R.id.selectAllTv) as TextView).text = "取消全选"
        } else {
            (findViewById(R.id.selectAllTv) as TextView).text = "全选"
        }
        // With no items flagged, the button keeps the grey colour set above and its plain text.
        if (count > 0) {
            (findViewById(R.id.deleteTv) as TextView).setTextColor(Color.parseColor("#D59C01"))
            (findViewById(R.id.deleteTv) as TextView).text = "删除(" + count + ")"
        } else {
            (findViewById(R.id.deleteTv) as TextView).text = "删除"
        }
    }

    /**
     * Reloads from the start when the list is empty, or when it has 8 or fewer items and more
     * pages remain (&& binds tighter than ||). Six items with the last page already loaded are
     * kept as they are.
     */
    override fun refresh() {
        closeMenu()
        if (adapter.data.size == 0 || adapter.data.size <= 8 && !page.isLastPage()) {
            onHeaderRefresh(findViewById(R.id.pullToRefreshView) as PullToRefreshView)
        }
    }

    override fun closeMenu() {
        adapter.data?.let { it.forEach { item ->
            item.showMenu = false
        } }
        adapter.notifyDataSetChanged()
    }

    /**
     * Gives the paging cursor used by getList and its stale-response check; it returns "" when the
     * adapter holds no items.
     */
    fun getlastId() : String {
        if (isListEmpty(adapter.data)) {
            return ""
        }
        return adapter.data[adapter.data.size-1].updateId
    }
}
