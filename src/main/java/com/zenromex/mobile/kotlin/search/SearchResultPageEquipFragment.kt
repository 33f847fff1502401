/*
 * Shows search results for goods in a pull-to-refresh list. Pages load from one of two endpoints,
 * and the list switches between a two-column grid and a single-column list. Sort buttons and
 * filter updates both write into the shared searchParam, then reset paging through cleanList
 * before getList posts the query and fills the adapter from the response. Each new query gets a
 * fresh Page object, and responses that arrive for a replaced Page are dropped. Loading starts
 * only once the view exists and the fragment is visible, and each successful page advances the
 * counter until the last page shows a footer.
 */
package com.zenromex.mobile.kotlin.search

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.SearchModelNew
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.GoodsAdapter
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.SearchEquipWhenNoDataAdapterNew
import com.zenromex.mobile.search.FilterPageObserver
import com.zenromex.mobile.search.SearchActivityUtil
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.search.SortItemGroup
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.SpaceItemDecoration
import com.zenromex.mobile.view.MaxFooter
import com.zenromex.mobile.view.SortItemView
import com.zenromex.mobile.view.XXDrawableTextView

class SearchResultPageEquipFragment: LSFragment(), FilterPageObserver.ObserverInterface {

    private var type: Int = 0
    private var searchParam: SearchParamBean? = null
    private lateinit var noDataHeader: View

    /**
     * Replaced wholesale by cleanList; getList compares the instance it captured against this
     * field by identity to discard late responses.
     */
    var page: Page = Page()
    private var footer: MaxFooter? = null

    private var adapter: BaseQuickAdapter<*, *>? = null
    private var tab = 1
    /**
     * Sent unchanged as the flag request parameter.
     */
    var flag = 0
    /**
     * Set to true once a page has been shown, and back to false by cleanList or an empty
     * recommended result; setUserVisibleHint reloads only while it is false.
     */
    var initState = false
    /**
     * Both flags gate get(), so whichever comes last, onViewCreated or becoming visible, starts
     * the first load.
     */
    var isViewCreated = false
    var isViewVisible = false
    var eSale: SortItemView? = null
    var eNew: SortItemView? = null
    var ePriceUp: SortItemView? = null
    var ePriceDown: SortItemView? = null
    var eFilter: SortItemView? = null
    var equipSaleSort_xtv: XXDrawableTextView? = null
    var equipNewSort_xtv: XXDrawableTextView? = null
    var equipPriceSort_xtv: XXDrawableTextView? = null
    var equipFilterSort_xtv: XXDrawableTextView? = null
    var equipGroup: SortItemGroup? = null

    /**
     * Request modes read by getList and createAdapter: main uses the main search endpoint with a
     * grid, recommend uses the recommendation endpoint with a list.
     */
    private var REQUEST_MAIN = 0
    private val REQUEST_RECOMMEND = 1

    /**
     * Switched to recommend by getList when an unfiltered main search returns nothing on its first
     * page.
     */
    var REQUEST_TYPE = REQUEST_MAIN
    /**
     * Picks the source string passed to the adapters in createAdapter. 0 and 3 each map to their
     * own string; other values set none on GoodsAdapter and use the default constructor for the
     * list adapter.
     */
    var from = 0

    companion object {
        /**
         * Stores the type and search parameters on a new instance; getList and onClick do nothing
         * while searchParam is null.
         */
        fun newInstance(type: Int, searchParam: SearchParamBean): SearchResultPageEquipFragment = SearchResultPageEquipFragment().apply {
            this.type = type
            this.searchParam = searchParam
        }
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)

        body = LayoutInflater.from(context).inflate(R.layout.fragment_search_result_page_equip, null)

        equipGroup = SortItemGroup()

        equipSaleSort_xtv = findViewById(R.id.equip_sale_sort) as XXDrawableTextView
        equipNewSort_xtv = findViewById(R.id.equip_new_sort) as XXDrawableTextView
        equipPriceSort_xtv = findViewById(R.id.equip_price_sort) as XXDrawableTextView
        equipFilterSort_xtv = findViewById(R.id.equip_filter_sort) as XXDrawableTextView
        // All four listeners route to onClick, which tells the buttons apart by comparing the
        // clicked view against these fields.
        equipSaleSort_xtv!!.setOnClickListener(this)
        equipNewSort_xtv!!.setOnClickListener(this)
        equipPriceSort_xtv!!.setOnClickListener(this)
        equipFilterSort_xtv!!.setOnClickListener(this)

        // The third argument matches the orderType that onClick writes for each button: eSale 1,
        // eNew 2, ePriceUp 3, ePriceDown 4.
        eSale = SortItemView(equipSaleSort_xtv, false, 1)

        eNew = SortItemView(equipNewSort_xtv, false, 2)
        ePriceUp = SortItemView(equipPriceSort_xtv, true, 3)
        // Both price items wrap the same text view, each with its own selected and unselected
        // drawable pair.
        ePriceDown = SortItemView(equipPriceSort_xtv, true, 4)
        eFilter = SortItemView(equipFilterSort_xtv, true, -1)
        eFilter!!.setSelectedStatusDrawbleId(R.drawable.filter_select, R.drawable.filter_unselect)
        ePriceUp!!.setSelectedStatusDrawbleId(R.drawable.price_up, R.drawable.price_unselect)
        ePriceDown!!.setSelectedStatusDrawbleId(R.drawable.price_down, R.drawable.price_unselect)

        // eFilter is not added to the group; its selection is set only in searchByFilter.
        equipGroup?.addSortItemView(eSale)
        equipGroup?.addSortItemView(eNew)
        equipGroup?.addSortItemView(ePriceUp)
        equipGroup?.addSortItemView(ePriceDown)

        // Registers for filter results so that update reaches searchByFilter; onResume registers
        // again.
        FilterPageObserver.register(this)

        // Pulling down restarts from a fresh Page, while pulling up requests the next page of the
        // current one.
        body.findViewById<PullToRefreshView1>(R.id.ptr).setOnHeaderRefreshListener(object : PullToRefreshView1.OnHeaderRefreshListener {
            override fun onHeaderRefresh(view: PullToRefreshView1?) {
                cleanList()
                getList()
            }
        })

        body.findViewById<PullToRefreshView1>(R.id.ptr).setOnFooterRefreshListener(object : PullToRefreshView1.OnFooterRefreshListener {
            override fun onFooterRefresh(view: PullToRefreshView1?) {
                getList()
            }
        })

        // Kept as a field so the recommend branch of getList can detach the same header view and
        // add it again.
        noDataHeader = LayoutInflater.from(context).inflate(R.layout.search_no_data_header_view, null, false)
        footer = MaxFooter(context!!)
    }

    private fun get() {
        if (isViewCreated && isViewVisible) {
            getList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true

        get()
    }

    /**
     * Each branch writes searchParam.orderType before changeSortViewUI triggers the reload, so the
     * new request carries the new order.
     */
    override fun onClick(v: View) {
        if (searchParam == null) {
            return
        }

        if (v == equipSaleSort_xtv) {
            searchParam!!.orderType = 1
            if (eSale != null) {
                changeSortViewUI(eSale!!)
            }

        }

        if (v == equipNewSort_xtv) {
            searchParam!!.orderType = 2
            if (eNew != null) {
                changeSortViewUI(eNew!!)
            }
        }

        // Toggles the price direction. If the current order is 3 it becomes 4 with ePriceDown
        // selected; any other value, including 4, becomes 3 with ePriceUp selected.
        if (v == equipPriceSort_xtv) {
            if (searchParam!!.orderType == 3) {
                searchParam!!.orderType = 4
                if (ePriceDown != null) {
                    changeSortViewUI(ePriceDown!!)
                }
            } else {
                searchParam!!.orderType = 3
                if (ePriceUp != null) {
                    changeSortViewUI(ePriceUp!!)
                }
            }

        }

        // The filter button does not reload here; results come back through update.
        if (v == equipFilterSort_xtv) {
            SearchActivityUtil.goFilterMenu(activity!!, searchParam!!)
        }
    }

    /**
     * Becoming visible loads only if nothing has been shown yet for the current query; becoming
     * hidden just clears the flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isViewVisible = true
            if (!initState && isViewCreated) {
                get()
            }
        } else {
            isViewVisible = false
        }
    }

    fun getList() {

        if (searchParam == null) {
            return
        }

        // TextUtils.isEmpty treats both null and a zero-length string as empty, so no request is
        // sent without keywords.
        if (TextUtils.isEmpty(searchParam?.keyWords)) {
            return
        }

        // The whole searchParam is also serialized by toJsonStr into the params entry, alongside
        // the separate page, flag, keywords and people_cat_id fields.
        val params: MutableMap<String, Any?> = HashMap()

        searchParam?.let {
            params["page"] = page.pageNo
            params["flag"] = flag
            params["keywords"] = it.keyWords
            params["params"] = it.toJsonStr()
            params["people_cat_id"] = it.sex_id
        }

        url = if (REQUEST_TYPE == REQUEST_MAIN) C.SEARCH_MAIN_NEW else C.SEARCH_RECOMMEND

        // Captured so the callback can tell whether cleanList replaced the page while this request
        // was in flight. If it did, the response belongs to an older query and is ignored.
        val requestPage = page
        RequestManager.requestPost<SearchModelNew?>(url, params as Map<String, Any>, SearchModelNew(),{data ->
            data?.let { smn ->

                if (body == null || requestPage !== page) {
                    return@let
                }

                // Ends both refresh spinners and re-enables both pull directions before deciding
                // what to show.
                body.findViewById<PullToRefreshView1>(R.id.ptr).onHeaderRefreshComplete()
                body.findViewById<PullToRefreshView1>(R.id.ptr).onFooterRefreshComplete()
                body.findViewById<PullToRefreshView1>(R.id.ptr).setHeaderRefresh(true)
                body.findViewById<PullToRefreshView1>(R.id.ptr).setFooterRefresh(true)

                this@SearchResultPageEquipFragment.body.findViewById<View>(R.id.no_data).visibility = View.GONE
                this@SearchResultPageEquipFragment.body.findViewById<CoordinatorLayout>(R.id.coordinator).visibility = View.VISIBLE
                this@SearchResultPageEquipFragment.body.findViewById<LinearLayout>(R.id.tags).visibility = View.VISIBLE

                // A view attached to a parent cannot be added to another, so the footer is
                // detached here before the last-page step can append it again.
                if (footer?.parent != null) {
                    (footer?.parent as ViewGroup).removeView(footer)
                }

                // On the first page a new adapter is built for the current mode, replacing the one
                // cleared by cleanList.
                if (page.pageNo == 0) {
                    createAdapter(smn)
                }

                // The header above the results is set from the response only when the search did
                // not come from a filter update.
                if (!isFilterInfo) {
                    activity?.let {
                        body.findViewById<HeaderRelatedEquip>(R.id.header).setupModel(it, smn.brandinfo, smn.childstore)
                    }
                }

                if (REQUEST_TYPE == REQUEST_MAIN) {
                    if (page.pageNo == 0) {
                        // Empty first page in main mode. With a filter active, the empty-state
                        // panel is shown and pull-up is disabled. Without a filter, the mode
                        // becomes recommend and the same page is requested again. Because nextPage
                        // was not called, the repeat request still has the first page number, so
                        // createAdapter then builds the list adapter.
                        if (smn.equiplist == null || smn.equiplist.size ==0) {
                            body.findViewById<LinearLayout>(R.id.tags).visibility = View.GONE
                            if (isFilterInfo) {
                                body.findViewById<PullToRefreshView1>(R.id.ptr).setFooterRefresh(false)
                                body.findViewById<LinearLayout>(R.id.tags).visibility = View.VISIBLE
                                url = C.SEARCH_MAIN_NEW
                                body.findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
                                body.findViewById<LinearLayout>(R.id.noneLl).visibility = View.VISIBLE
                                if (isFilterInfo) {//筛选无结果
                                    this@SearchResultPageEquipFragment.body.findViewById<ImageView>(R.id.ivEmpty).setImageResource(R.drawable.brand_filter_nodata_bg)
                                    this@SearchResultPageEquipFragment.body.findViewById<TextView>(R.id.tvEmpty).setTextColor(Color.parseColor("#0F0F0F"))
                                    this@SearchResultPageEquipFragment.body.findViewById<TextView>(R.id.tvEmpty).text = "哎呀～没有找到你要的哦\n修改筛选条件试试吧～"
                                } else {//没有结果
                                    this@SearchResultPageEquipFragment.body.findViewById<ImageView>(R.id.ivEmpty).setImageResource(R.drawable.alien_3)
                                    this@SearchResultPageEquipFragment.body.findViewById<TextView>(R.id.tvEmpty).text = "抱歉，没有搜索结果哦~"
                                    this@SearchResultPageEquipFragment.body.findViewById<TextView>(R.id.tvEmpty).setTextColor(Color.parseColor("#999999"))
                                }

                            } else {
                                REQUEST_TYPE = REQUEST_RECOMMEND
                                getList()
                            }

                            return@let
                        }

                        // A non-empty first page replaces the adapter data, and the response's
                        // totalPage is handed to page so that isLastPage can be judged later.
                        if (smn.equiplist != null) {
                            body.findViewById<LinearLayout>(R.id.tags).visibility = View.VISIBLE
                            body.findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
                            body.findViewById<LinearLayout>(R.id.noneLl).visibility = View.GONE

                            (adapter as GoodsAdapter).setNewData(smn.equiplist)

                            page.setPageSize(smn.totalPage)
                        }
                    } else {
                        (adapter as GoodsAdapter).addData(smn.equiplist)
                    }
                } else {
                    // Recommend mode hides the sort tags and places noDataHeader above the list on
                    // the first page.
                    body.findViewById<LinearLayout>(R.id.tags).visibility = View.GONE
                    if (page.pageNo == 0) {

                        (noDataHeader.parent)?.let {
                            (it as ViewGroup).removeView(noDataHeader)
                        }
                        adapter?.let {
                            it.addHeaderView(noDataHeader)
                        }

                        // If recommendations are also empty, paging does not advance and initState
                        // stays false, so becoming visible again retries.
                        if (smn.equiplist == null || smn.equiplist.size == 0) {
                            initState = false
                            return@let
                        }

                        (adapter as SearchEquipWhenNoDataAdapterNew).setNewData(smn.equiplist)
                        page.setPageSize(smn.totalPage)
                    } else {
                        (adapter as SearchEquipWhenNoDataAdapterNew).addData(smn.equiplist)
                    }
                }

                // Reached only after items were added. Advancing here makes the next pull-up ask
                // for the following page.
                page.nextPage()
                initState = true

                // On the last page the end footer is appended and pull-up is turned off.
                if (page.isLastPage) {
                    adapter?.let {
                        it.addFooterView(footer)
                    }
                    body.findViewById<PullToRefreshView1>(R.id.ptr).setFooterRefresh(false)
                }
            }
        }, { error ->

            body.findViewById<PullToRefreshView1>(R.id.ptr).onHeaderRefreshComplete()
            // Stops both spinners. Only a failed first page swaps the list for the no-data view,
            // so a failed later page keeps the items already shown.
            body.findViewById<PullToRefreshView1>(R.id.ptr).onFooterRefreshComplete()

            if (page.pageNo == 0) {
                body.findViewById<CoordinatorLayout>(R.id.coordinator).visibility = View.GONE
                body.findViewById<View>(R.id.no_data).visibility = View.VISIBLE
            }
        })


    }

    /**
     * Rebuilt with GAP_HANDLING_NONE each time the main grid adapter is created.
     */
    private var staggeredGridLayoutManager: StaggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    private var url: String = C.SEARCH_MAIN_NEW

    /**
     * Called only for a first page. Main mode gets a two-column staggered grid with GoodsAdapter
     * and 9.5dp side margins. Recommend mode gets a vertical list with
     * SearchEquipWhenNoDataAdapterNew, seeded with the first page's items, and no side margins.
     */
    private fun createAdapter(model: SearchModelNew) {

        if (REQUEST_TYPE == REQUEST_MAIN) {
            // Removes the decoration added by an earlier call so that repeated first-page loads do
            // not stack spacing.
            if (body.findViewById<RecyclerView>(R.id.rv).itemDecorationCount > 0) {
                body.findViewById<RecyclerView>(R.id.rv).removeItemDecoration(body.findViewById<RecyclerView>(com.zenromex.mobile.R.id.rv).getItemDecorationAt(0))
            }
            body.findViewById<RecyclerView>(R.id.rv).addItemDecoration(SpaceItemDecoration(5.0f))
            staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            body.findViewById<RecyclerView>(R.id.rv).layoutManager = staggeredGridLayoutManager
            adapter = GoodsAdapter()
            if (from == 0) {
                (adapter as GoodsAdapter).comeFrom = "JX_goods_search"
            } else if (from == 3) {
                (adapter as GoodsAdapter).comeFrom = "search"
            }
            body.findViewById<RecyclerView>(R.id.rv).adapter = adapter

            var lp = body.findViewById<RecyclerView>(R.id.rv).layoutParams
            (lp as CoordinatorLayout.LayoutParams).leftMargin = Common.dip2px(9.5f)
            lp.rightMargin = Common.dip2px(9.5f)
            body.findViewById<RecyclerView>(R.id.rv).layoutParams = lp

        } else {
            if (body.findViewById<RecyclerView>(R.id.rv).itemDecorationCount > 0) {
                body.findViewById<RecyclerView>(R.id.rv).removeItemDecoration(body.findViewById<RecyclerView>(com.zenromex.mobile.R.id.rv).getItemDecorationAt(0))
            }
            body.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context!!)

            if (from == 0) {
                adapter = SearchEquipWhenNoDataAdapterNew(model.equiplist, "JX_goods_search_no_results")
            } else if (from == 3 ) {
                adapter = SearchEquipWhenNoDataAdapterNew(model.equiplist, "search_no_results")
            } else {
                adapter = SearchEquipWhenNoDataAdapterNew(model.equiplist)
            }
            body.findViewById<RecyclerView>(R.id.rv).adapter = adapter

            var lp = body.findViewById<RecyclerView>(R.id.rv).layoutParams
            (lp as CoordinatorLayout.LayoutParams).leftMargin = Common.dip2px(0f)
            lp.rightMargin = Common.dip2px(0f)
            body.findViewById<RecyclerView>(R.id.rv).layoutParams = lp
        }
    }

    /**
     * Marks the chosen item selected within its own group, then reloads with the order already
     * written by onClick.
     */
    fun changeSortViewUI(selectedSortView: SortItemView) {
        selectedSortView.myGroup.select(selectedSortView)
        searchNow()
    }

    private fun searchNow() {
        // Reloads only when keywords are present, but the soft keyboard is hidden either way.
        if (Common.notEmpty(searchParam?.keyWords)) {
            cleanList()
            getList()
        }
        Common.hideSoftInput(activity)
    }

    /**
     * A fresh Page makes any in-flight response stale. The adapter is emptied and dropped, so the
     * next first-page response builds a new one, and initState is cleared.
     */
    fun cleanList() {
        page = Page()
        adapter?.let {
            it.setNewData(null)
            // The end footer is removed only when exactly one footer is attached.
            if (it.footerLayoutCount == 1) {
                it.removeAllFooterView()
            }
        }
        adapter = null
        initState = false
    }


    override fun onResume() {
        super.onResume()
        FilterPageObserver.register(this)
    }

    /**
     * Unregisters only when the activity is finishing, so a fragment that is merely stopped keeps
     * receiving filter updates.
     */
    override fun onStop() {
        super.onStop()
        if (activity!!.isFinishing) {
            FilterPageObserver.unRegister()
        }
    }

    override fun update(searchParamNew: SearchParamBean?) {
        searchByFilter(searchParamNew)
    }

    /**
     * True after a non-null filter update. getList then skips the header model and shows the
     * filter empty state instead of falling back to recommendations.
     */
    var isFilterInfo = false
    /**
     * A null update clears isFilterInfo and returns without reloading. Otherwise the new values
     * are merged into the existing searchParam, the filter button is marked according to
     * withFilter, and the list reloads.
     */
    private fun searchByFilter(searchParamNew: SearchParamBean?) {
        isFilterInfo = false
        searchParamNew ?: return

        isFilterInfo = true
        searchParam?.updateParams(searchParamNew)

        if (searchParam!!.withFilter()) {
            eFilter?.select()
        } else {
            eFilter?.unSelect()
        }

        searchNow()
    }
}
