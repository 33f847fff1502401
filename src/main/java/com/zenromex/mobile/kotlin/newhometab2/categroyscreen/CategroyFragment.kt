/*
 * Shows the goods of one category, with an optional horizontal row of sub-category tabs above the
 * list, and loads it page by page through pull-to-refresh. getCateList asks for the sub-category
 * tabs until a non-empty list has arrived, then hands off to getList. getList requests goods for
 * subId and type with the current cate and sort, and replaces or appends adapter data while page
 * advances. setFilter and the listStyle setter switch between a two-column staggered grid and a
 * linear list, keeping the first visible item. onResume reloads only while page.isFirstPage is
 * true, and onDestroyView resets the tab choice and paging.
 */
package com.zenromex.mobile.kotlin.newhometab2.categroyscreen

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.entry.view.PullToRefreshView1.OnFooterRefreshListener
import com.zenromex.mobile.entry.view.PullToRefreshView1.OnHeaderRefreshListener
import com.zenromex.mobile.kotlin.newhometab2.adapter.CategroyGoodsAdapter
import com.zenromex.mobile.kotlin.newhometab2.adapter.CategroyTitleRecyclerAdapter
import com.zenromex.mobile.kotlin.newhometab2.request.Cate
import com.zenromex.mobile.kotlin.newhometab2.request.CategroyRequest
import com.zenromex.mobile.kotlin.newhometab2.request.ListStyle
import com.zenromex.mobile.kotlin.newhometab2.request.Sort
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.SpaceItemDecoration
import kotlinx.android.synthetic.main.categroy_fragment.*

class CategroyFragment : LSFragment, OnHeaderRefreshListener, OnFooterRefreshListener {

    // subId starts equal to the parent id and type stays "0", so the first goods request covers
    // the parent category.
    constructor(id: String, type: String) {
        id_2 = id
        subId = id_2
    }

    // Leaves id_2 and subId as empty strings.
    constructor()

    // Used only to enable or disable ViewPager swiping while the tab row is being dragged.
    var parent: ScreenCategroyMain? = null
    // Non-null once the tabs request returned a non-empty list; getCateList then skips that
    // request and goes straight to getList.
    private var recyclerAdapter: CategroyTitleRecyclerAdapter? = null

    private var request = CategroyRequest()
    private var mainAdapter: CategroyGoodsAdapter? = null
    // Holds the next page to request; replacing it with a new Page() makes the next getList
    // replace the adapter data instead of appending.
    private var page = Page()

    /**
     * Tab商品 接口参数（start）
     */
    var id_2 = ""//父ID
        // Java callers see this setter as setId.
        @JvmName("setId") set
    var subId = ""//父id 或 子id
    var type = "0"// 是否是子id

    /**
     * Tab商品 接口参数（end）
     */
    var cate = Cate.sale
    var sort: Sort? = Sort.sortDown
    var listStyle = ListStyle.Grid
        set(value) {

            // Remembers the first visible item of the old layout so the new layout can scroll back
            // to it; it stays 0 if the manager does not match the old style.
            var index =  0

            val oldStyle = field

            when (oldStyle) {
                ListStyle.Grid -> {
                    if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                        // findFirstVisibleItemPositions returns one position per span, and [0]
                        // takes the first span's.
                        index = (recyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)[0]
                    }
                }
                ListStyle.List -> {
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        index = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    }
                }
            }

            field = value

            when (value) {
                ListStyle.Grid -> {
                    // The count check keeps the spacing decoration from being added twice when
                    // Grid is set again.
                    if (recyclerView.itemDecorationCount == 0) {

                        recyclerView.addItemDecoration(decoration)

                    }

                    recyclerView.setBackgroundColor(Color.parseColor("#F5F5F5"))
                    // A new manager is created on every set, even when the style is unchanged.
                    recyclerView.layoutManager = RecyclerViewNoBugStaggeredGridManager(2, StaggeredGridLayoutManager.VERTICAL);
                }
                ListStyle.List -> {

                    if (recyclerView.itemDecorationCount != 0) {

                        recyclerView.removeItemDecoration(decoration)

                    }

                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    recyclerView.layoutManager = LinearLayoutManager(context)
                }
            }

            // Each loaded item's listStyle is updated so the existing rows match the new style
            // before the full redraw.
            mainAdapter?.apply {

                data?.forEach{
                    it.listStyle = value
                }

                notifyDataSetChanged()
            }

            // The casts match the manager that was just assigned for the same value above.
            when (value) {
                ListStyle.Grid -> {
                    (recyclerView.layoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(index, 0)
                }
                ListStyle.List -> {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                }
            }
        }

    var searchParamBean = SearchParamBean()
    // A single instance is kept so that removeItemDecoration removes exactly the decoration that
    // was added.
    private var decoration = SpaceItemDecoration(4f)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerViewTitle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The tab row stays hidden until a non-empty tab list arrives.
        layoutGrid.visibility = View.GONE
        request = CategroyRequest()


        pull_refresh_view.setOnFooterRefreshListener(this)
        pull_refresh_view.setOnHeaderRefreshListener(this)

        recyclerView.addItemDecoration(decoration)
        mainAdapter = CategroyGoodsAdapter()
        recyclerView.adapter = mainAdapter

        // Starts in grid mode, matching the default listStyle of Grid.
        recyclerView.layoutManager = RecyclerViewNoBugStaggeredGridManager(2, StaggeredGridLayoutManager.VERTICAL)

        // 在标题栏上滑动时禁止 ViewPager 滑动，抬起后恢复
        recyclerViewTitle.setOnTouchListener { _, event ->

            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    parent?.canScrollViewPager(false)
                }
                MotionEvent.ACTION_UP -> {
                    parent?.canScrollViewPager(true)
                }
            }
            // Returning false leaves the event to the RecyclerView, so the tab row still scrolls.
            false
        }

    }

    // Paging restarts only when cate or sort changes; a style change alone keeps the loaded pages.
    // No request is made here.
    fun setFilter(cate: Cate, sort: Sort?, listStyle: ListStyle) {

        if(this.cate != cate || this.sort != sort){
            page = Page()
        }
        this.cate = cate
        this.sort = sort
        this.listStyle = listStyle
    }

    // Catches IndexOutOfBoundsException thrown during layout and prints it instead of letting it
    // propagate.
    inner class RecyclerViewNoBugStaggeredGridManager : StaggeredGridLayoutManager {
        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        }

        constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation) {
        }

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    override fun onFooterRefresh(view: PullToRefreshView1?) {
        // Loads the next page using the current page state.
        getCateList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView1?) {
        // Resets paging first so getList reloads page one and replaces the data.
        cleanList()
        getCateList()
    }


    fun getCateList() {

        if (recyclerAdapter != null) {
            getList()
            return
        }

        // On failure the refresh indicator is stopped and the empty view is shown. Both callbacks
        // return early when the view has already been destroyed.
        request.getTabs(id_2, "1", "1", {
            if (view == null) return@getTabs

            if (!Common.isEmpty(it.list)) {

                layoutGrid.visibility = View.VISIBLE

                val adapter = CategroyTitleRecyclerAdapter()
                adapter.setNewData(it.list)
                recyclerViewTitle.adapter = adapter
                adapter.setOnItemClickListener { _, _, position ->

                    if (position == adapter.select) {
                        type = "0"
                        subId = id_2
                        adapter.select = -1
                    } else {
                        type = "1"
                        subId = it.list[position].id
                        adapter.select = position
                    }

                    // Search params and paging are reset so the chosen tab loads from page one,
                    // and moveTabTop collapses the header first.
                    searchParamBean = SearchParamBean()
                    page = Page()
                    moveTabTop()
                    getList()
                }

                // Stored after the listener is set, so later refreshes skip the tabs request.
                recyclerAdapter = adapter

                getList()

            }
        }, {
            if (view == null) return@getTabs
            pull_refresh_view.refreshCompleteWithNoCareAnything()
            empty_view.visibility = View.VISIBLE
        })


    }

    fun getList() {


        // Hidden before each load; the callbacks show it again if the result is empty or the
        // request fails.
        empty_view.visibility = View.GONE

        // Nothing more to load, so the call only stops the refresh indicator.
        if (page.isLastPage) {
            pull_refresh_view.refreshCompleteWithNoCareAnything()
            return
        }

        request.getTabList(page, searchParamBean, subId, type, cate.value, sort?.value, {
            if (view == null) return@getTabList

            if (!Common.isEmpty(it.goodsdata)) {

                it.goodsdata.forEach { item->
                    item.listStyle = listStyle
                }

                // On the first page the total page count is taken from the response and the data
                // is replaced; later pages are appended. The page advances only when goods were
                // returned.
                if (page.isFirstPage) {
                    page.setPageSize(it.totalPage)
                    mainAdapter?.apply {
                        setComeFrom("classification_id", subId)
                        setNewData(it.goodsdata)
                    }
                } else {
                    mainAdapter?.addData(it.goodsdata)
                }
                page.nextPage()

            } else {
                // An empty first page clears the list and shows the empty view; an empty later
                // page keeps the existing data and the current page.
                if (page.isFirstPage) {
                    mainAdapter?.setNewData(null)
                    empty_view.visibility = View.VISIBLE
                }
            }

            pull_refresh_view.refreshCompleteWithNoCareAnything()

        }, {
            if (view == null) return@getTabList
            pull_refresh_view.refreshCompleteWithNoCareAnything()
            empty_view.visibility = View.VISIBLE
        })

    }


    fun cleanList() {
        page = Page()
    }

    override fun onResume() {
        super.onResume()

        // A list that has already loaded past the first page is kept as it is when the fragment
        // resumes.
        if (!page.isFirstPage) {
            return
        }

        onHeaderRefresh(pull_refresh_view)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        searchParamBean = SearchParamBean()
        // Clears the tab choice and paging so a recreated view requests the tabs and page one
        // again.
        subId = id_2
        type = "0"
        recyclerAdapter = null
        cleanList()


    }

    fun moveTabTop() {
        val cl = collapsing.height

        // Does nothing while the collapsing header has no measured height.
        if (cl <= 0) return

        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior
        // An offset of minus the header height fully collapses the app bar, which puts the tab row
        // at the top.
        behavior.setTopAndBottomOffset(-cl)
        recyclerView.scrollToPosition(0)
    }


    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        // Inflates the categroy_fragment layout into body with no parent.
        body = View.inflate(context, R.layout.categroy_fragment, null)
    }
}
