/*
 * Shows a two-column grid of goods for a VIP page, with a row of first-level category tabs, an
 * optional horizontal row of second-level filter chips, three sort buttons and an entry into a
 * filter menu. The first load runs from onResume through onHeaderRefresh to getInfo, which fetches
 * the tab data once and caches it in tabs; after that, getInfo goes straight to refreshList.
 * refreshList resets paging and calls getList, and the footer refresh calls getList directly to
 * append the next page. Every request shares requestEntity (category, filter ids, sort, page) and
 * searchParamBean (the external filter delivered through update). onViewCreated must run first,
 * because it creates requestEntity, request and both adapters.
 */
package com.zenromex.mobile.mine.vip.vip202004

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.mine.vip.vip202004.adapter.FirstOrderFilterAdapter
import com.zenromex.mobile.mine.vip.vip202004.adapter.FirstOrderMainAdapter1
import com.zenromex.mobile.mine.vip.vip202004.model.FirstOrderFilterEntity
import com.zenromex.mobile.mine.vip.vip202004.model.FirstOrderTabModel
import com.zenromex.mobile.mine.vip.vip202004.model.RequestOpenVipSecondModel
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.search.FilterPageObserver
import com.zenromex.mobile.search.SearchActivityUtil
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.widget.SlidingTabLayout

import kotlinx.android.synthetic.main.open_vip_second_first_order_main.*

class OpenVipSecondFirstOrderFragment : LSFragment, PullToRefreshView1.OnHeaderRefreshListener,
    PullToRefreshView1.OnFooterRefreshListener,
    FilterPageObserver.ObserverInterface {

    // Receives the background colour and vip style in setStyle; while it is null, only this
    // fragment's own views are restyled.
    var parent: OpenVipSecondActivity? = null
    // Cached tab response. Once it is set, getInfo skips the tab request and onHeaderRefresh skips
    // cleanList.
    var tabs: FirstOrderTabModel? = null
    // When set, its text becomes the title from the tab response.
    var title: TextView? = null
    // Filter chosen in the filter menu. update replaces it, and a first-level tab click resets it
    // to an empty bean.
    var searchParamBean: SearchParamBean = SearchParamBean()
    private lateinit var adapter: FirstOrderMainAdapter1
    private lateinit var request: RequestOpenVipSecondModel
    private var tabModel: FirstOrderTabModel? = null
    private var currentFilter: FirstOrderTabModel.ListEntity? = null

    var tabPosition: Int = 0
    lateinit var filterAdapter: FirstOrderFilterAdapter
    lateinit var requestEntity: FirstOrderFilterEntity
    // "-1" lets getInfo take the style from the server's member_type. setStyle treats every value
    // other than "0" as the second palette, so "-1" shows that palette until the response arrives.
    var memberType: String = "0"
    var tabId: String? = null
    private var emptyView: View? = null
    // Set after the first successful list response, so that later onResume calls do not reload.
    private var requested = false
    private var source = "0"
    private var goodsType = "0"
    // Built once and added once in onViewCreated, so the decoration is not stacked.
    private var itemDecoration1: FirstAndLastItemDecoration = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.ONLY_FIRST_NO_EQUAL_SPACE)
        .setLeftSpace(8f)
        .setRightSpace(8f)
        .build()
    private var fromSource = "0"
    // "-1" means no second-level tab to preselect. setFilter resets it after the first match, so
    // the preselection happens only once.
    private var secondTabId = "-1"

// Observer callback for the filter menu. A null bean becomes an empty one, the filter label is
// highlighted only when withFilter() is true, and the list reloads from the first page.
override fun update(searchParamBean: SearchParamBean?) {
    this.searchParamBean = searchParamBean?: SearchParamBean()
    if (this.searchParamBean.withFilter()) {
        pinpai_tv.setTextColor(Color.parseColor("#000000"))
        tab4_img.setImageResource(R.drawable.filter_select)
    } else {
        tab4_img.setImageResource(R.drawable.brand_filter_iv)
        pinpai_tv.setTextColor(Color.parseColor("#8b8b8b"))
    }
    refreshList()
}

    // "0" selects the first palette and any other value selects the second. The choice is also
    // passed to parent through setVipStyle.
    fun setStyle(style: String) {

        when (style) {
            "0" -> {
                parent?.run {
                    setLayoutParentBackGroundColor("#F6F0E2")
                    setVipStyle("0")
                }

                layoutMain.setBackgroundColor(Color.parseColor("#F6F0E2"))
                slidingTabLayout.setColorLine(Color.parseColor("#E9CDA1"))
                slidingTabLayout.setTextColor(Color.parseColor("#9F9F9F"))
                slidingTabLayout.setSelectTextColor(Color.parseColor("#E9CDA1"))
                slidingTabLayout.setBackgroundColor(Color.parseColor("#23272C"))
            }
            else -> {
                parent?.run {
                    setLayoutParentBackGroundColor("#61989C")
                    setVipStyle("1")
                }

                layoutMain.setBackgroundColor(Color.parseColor("#61989C"))

                slidingTabLayout.setColorLine(Color.parseColor("#E9CDA1"))
                slidingTabLayout.setTextColor(Color.parseColor("#FFFFFF"))
                slidingTabLayout.setSelectTextColor(Color.parseColor("#E9CDA1"))
                slidingTabLayout.setBackgroundColor(Color.parseColor("#0F4E54"))
            }
        }
    }

    constructor() : super()
    // Keeps the launch arguments. onViewCreated and getInfo read them later.
    constructor(goodsType: String, source: String, memberType: String, tabid: String, secondTabId: String, fromSource: String) : super() {
        this.goodsType = goodsType
        this.source = source
        this.memberType = memberType
        this.tabId = tabid
        this.secondTabId = secondTabId
        this.fromSource = fromSource
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with a null root, so the layout is not attached to container here.
        return View.inflate(context, R.layout.open_vip_second_first_order_main, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated once and reused as the adapter header when a filtered result is empty.
        // refreshList detaches it before each reload.
        emptyView = View.inflate(context, R.layout.no_filter_layout, null)

        ivSell.visibility = View.GONE
        ivSellOff.visibility = View.GONE
        // Paired with unRegister in onDestroy.
        FilterPageObserver.register(this)

        // Must be created before setSort and the click listeners below, because they all read it.
        requestEntity = FirstOrderFilterEntity().apply {
            this.fromSource = this@OpenVipSecondFirstOrderFragment.fromSource
        }

        pullRefreshView.setOnHeaderRefreshListener(this)
        pullRefreshView.setOnFooterRefreshListener(this)
        pullRefreshView.activeHeaderRefreshAnimation(true)
        pullRefreshView.activeFooterRefreshAnimation(true)

        adapter = FirstOrderMainAdapter1().apply {
            this.memberType = this@OpenVipSecondFirstOrderFragment.memberType
        }

        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(itemDecoration1)


        request = RequestOpenVipSecondModel()
        recyclerViewTitle.isNestedScrollingEnabled = false
        filterAdapter = FirstOrderFilterAdapter()
        recyclerViewTitle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewTitle.adapter = filterAdapter
        // Applies the launch memberType; getInfo may restyle later.
        setStyle(memberType)

        setSort()
        // Runs the same path as a pull-down refresh.
        btnOk.setOnClickListener {
            onHeaderRefresh(pullRefreshView)
        }

        layoutPrice.setOnClickListener {
            // Calls changePriceSort when price sort is already active, otherwise setPriceSort. The
            // labels are then restyled and the list reloads from page one.
            if (requestEntity.isPriceSort()) {
                requestEntity.changePriceSort()
            } else {
                requestEntity.setPriceSort()
            }

            setSort()

            refreshList()

        }
        layoutSell.setOnClickListener {
            requestEntity.setSellSort()
            setSort()
            refreshList()
        }
        layoutSellOff.setOnClickListener {
            requestEntity.setDiscountSort()
            setSort()
            refreshList()
        }

        // Opens the filter menu with the current first_category. The chosen result comes back
        // through update.
        pinpai_tv.setOnClickListener {
            pinpai_tv.setTextColor(resources.getColor(R.color.black))
            tab4_img.setImageResource(R.drawable.filter_select)
            searchParamBean.setFirstOrderFilter(requestEntity.first_category, "", memberType)
            SearchActivityUtil.goFilterMenu(activity, searchParamBean)
        }
    }

    override fun onResume() {
        super.onResume()

        // Only the first successful load happens here. Later refreshes come from the user or from
        // update.
        if (requested) return

        onHeaderRefresh(pullRefreshView)

    }

    private fun getInfo() {
        // The return leaves getInfo itself, so a cached tab response never triggers a second tab
        // request.
        tabs?.run {
            refreshList()
            return
        }

        request.getFirstOrderTabs(fromSource, {
            // Drops the response if the fragment's view or context is already gone.
            if (view == null || context == null) return@getFirstOrderTabs
            tabs = it
            title?.run {
                text = it.title
            }

            ivTitle.visibility = View.GONE
            if (Common.notEmpty(it.headImg)) {
                ivTitle.visibility = View.VISIBLE
                GlideUtil.getInstance().getWithWidth(context as Activity, it.headImg, ivTitle)
            }

            if (!Common.isEmpty(it.list)) {
                slidingTabLayout.visibility = View.VISIBLE
                // Index of the tab whose cateId equals tabId. The last match wins and it defaults
                // to 0; for example, tabId "12" with cateIds ["5","12","30"] gives 1.
                var select = 0
                val titles = ArrayList<String>(it.list.size).apply {

                    for (i in 0 until it.list.size) {
                        if (tabId != null && it.list.get(i).cateId == tabId) {
                            select = i
                        }
                        add(it.list[i].cateName)
                    }

                }

                slidingTabLayout.setData(titles)
                // A tab click clears the external filter and its label, sets first_category,
                // rebuilds the chip row for that tab and reloads.
                slidingTabLayout.setClickListener(object : SlidingTabLayout.ClickListener {
                    override fun onClick(position: Int) {
                        searchParamBean = SearchParamBean()
                        tab4_img.setImageResource(R.drawable.brand_filter_iv)
                        pinpai_tv.setTextColor(Color.parseColor("#8b8b8b"))

                        tabPosition = position
                        requestEntity.first_category = it.list.get(tabPosition).cateId
                        setFilter(it.list.get(tabPosition))
                        refreshList()
                    }
                })

                // Only a "-1" launch value takes the server style. memberType is then overwritten
                // with member_type below.
                if (memberType == "-1") {
                    setStyle( it.member_type)
                }

                slidingTabLayout.setPosition(select)

                // The category and the chips must be set before refreshList, because getList sends
                // requestEntity as it stands.
                requestEntity.first_category = it.list.get(select).cateId
                memberType = it.member_type
                setFilter(it.list.get(select))

                refreshList()

            } else {
                // With no tabs, both rows are hidden and the list loads with whatever
                // first_category requestEntity already holds.
                slidingTabLayout.visibility = View.GONE
                recyclerViewTitle.visibility = View.GONE
                refreshList()
            }
        }, {
            // Shows the no-network view and hides the list.
            if (view == null) return@getFirstOrderTabs
            pullRefreshView.refreshCompleteWithNoCareAnything()
            no_net_work.visibility = View.VISIBLE
            pullRefreshView.visibility = View.GONE
        })
    }

    // Always restarts at the first page. Footer refreshes use getList to continue instead.
    fun refreshList() {
        no_net_work.visibility = View.GONE
        pullRefreshView.visibility = View.VISIBLE

        // Detaches the empty header from its old parent so that getList can add it again without
        // the view already having a parent.
        emptyView?.run {
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        }

        requestEntity.page = Page()
        getList()
    }

    private fun getList() {
        // Once the last page is reached, further footer pulls only end the refresh animation.
        if (requestEntity.page.isLastPage) {
            pullRefreshView.refreshCompleteWithNoCareAnything()
            return
        }

        request.getFirstOrderList(requestEntity, searchParamBean, {
            if (view == null) return@getFirstOrderList
            requested = true
            // A first-page response replaces the data and passes totalPage to the page. The empty
            // header is added only when an external filter is active, the list is empty and no
            // header exists yet.
            if (requestEntity.page.isFirstPage) {
                requestEntity.page.setPageSize(it.totalPage)
                adapter.setNewData(it.list)
                if (this.searchParamBean.withFilter() && Common.isListEmpty(it.list) && adapter.headerLayoutCount == 0 ) {
                    adapter.addHeaderView(emptyView)
                }
            } else {
                adapter.addData(it.list)
            }

            // Advances the page after every successful response, so the next getList asks for the
            // following page.
            requestEntity.page.nextPage()

            pullRefreshView.refreshCompleteWithNoCareAnything()
        }, {
            if (view == null) return@getFirstOrderList
            pullRefreshView.refreshCompleteWithNoCareAnything()


            no_net_work.visibility = View.VISIBLE
            pullRefreshView.visibility = View.GONE
        })
    }

    // Called only while tabs is null, before the tab request.
    private fun cleanList() {
        requestEntity.resetFilter()
        requestEntity.page = Page()
    }


    override fun onFooterRefresh(view: PullToRefreshView1?) {
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView1?) {
        if (tabs == null) cleanList()
        getInfo()
    }

    private fun resetFilter() {
        requestEntity.resetFilter()
    }

    // Clears the filter ids and rebuilds the chip row for tab. A null tab or one with no childs
    // hides the row.
    fun setFilter(tab: FirstOrderTabModel.ListEntity?) {
        requestEntity.resetFilter()
        tab?.run {
            if (Common.isEmpty(childs)) {
                recyclerViewTitle.visibility = View.GONE
            } else {
                // Every chip is deselected first, so only the preselected second tab, if any,
                // starts selected.
                for (item in childs) {
                    item?.run {
                        isSelected =  false
                    }

                    // Preselect the second-level tab passed in, only on the first match
                    if (secondTabId != "-1" && secondTabId == item?.cateId) {
                        item?.run {
                            isSelected =  true
                            requestEntity.addFilter(cateId)
                            secondTabId = "-1"
                        }
                    }
                }
                currentFilter = tab

                filterAdapter.setNewData(tab.childs)
                // Each tap toggles the chip, adds or removes its cateId to match, redraws that
                // item and reloads from page one.
                filterAdapter.setOnItemClickListener { adapter, view, position ->
                    val item = tab.childs[position]

                    item.isSelected = !item.isSelected
                    if (item.isSelected) {
                        requestEntity.addFilter(item.cateId)
                    } else {
                        requestEntity.removeFilter(item.cateId)
                    }

                    filterAdapter.notifyItemChanged(position)
                    refreshList()
                }

                recyclerViewTitle.visibility = View.VISIBLE
            }
        } ?: run {
            recyclerViewTitle.visibility = View.GONE
        }
    }

    private fun setSort() {
        // Resets all three labels to normal, then bolds only the active sort.
        tvPrice.typeface = Typeface.DEFAULT
        tvSellOff.typeface = Typeface.DEFAULT
        tvSell.typeface = Typeface.DEFAULT

        if (requestEntity.isPriceSort()) {
            tvPrice.typeface = Typeface.DEFAULT_BOLD

            // The price arrow shows the price direction. The sell and discount sorts both show the
            // neutral arrow.
            if (requestEntity.priceSort == FirstOrderFilterEntity.Sort.sortUp) {
                ivPrice.setImageResource(R.drawable.brand_list_paixu_sheng)
            } else {
                ivPrice.setImageResource(R.drawable.brand_list_paixu_jiang)
            }
        } else {
            if (requestEntity.isSellSort()) {
                ivPrice.setImageResource(R.drawable.brand_list_paixu)
                tvSell.typeface = Typeface.DEFAULT_BOLD
            } else if (requestEntity.isDiscountSort()) {
                ivPrice.setImageResource(R.drawable.brand_list_paixu)
                tvSellOff.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onViewCreated.
        FilterPageObserver.unRegister()
    }

}
