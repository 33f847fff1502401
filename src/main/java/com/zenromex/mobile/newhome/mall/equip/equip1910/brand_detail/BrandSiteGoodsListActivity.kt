/*
 * Shows one brand's site page: a header web view and title from a brand info request, a horizontal
 * filter strip, and a two-column staggered goods list paged by ListControl. onCreate reads the
 * brand id from the intent. initView wires the click listeners, the sort tabs and the list
 * parameters, and initData then fetches the brand info; its success and failure callbacks both go
 * on to load the filters and the goods list. Sort tabs, filter chips and the filter page (through
 * update) change the shared fields catId, priceStart, priceEnd and orderType, then call getList,
 * which rebuilds listParams from them and reloads from page 0.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.mall.equip.equip1812.LSEquipMixAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.MixModel
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.adapter.BrandFilterAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.adapter.BrandFilterWithImgAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.model.BrandSiteGoodsList
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.model.BrandSiteGoodsListModel
import com.zenromex.mobile.search.FilterPageObserver
import com.zenromex.mobile.search.SearchActivityUtil
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.search.model.Filter
import com.zenromex.mobile.search.model.FilterInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.share.ShareRequest
import com.zenromex.mobile.webview.HeaderWebView

//品牌站
class BrandSiteGoodsListActivity: ActivityPattern1(), FilterPageObserver.ObserverInterface {

    /**
     * Read from the intent extra "id"; initData, getFilterList and getList all dereference it with
     * !!, so a launch without the extra throws once those run.
     */
    private var brandId: String? = null
    /**
     * Selected category ids. Null and empty differ: getPostedGuigeInfo returns "" for null and
     * "[]" for an empty list.
     */
    private var catId: List<String>? = null
    private var priceStart : String = ""
    private var priceEnd : String = ""
    /**
     * Index of the selected sort tab (0 to 2), set by clickTab and read by changeUI.
     */
    private var type: Int? = 0
    /**
     * Sent as "orderType". changeUI sets it to 8 for tab 0, 1 or 2 for sales and 3 or 4 for price,
     * and initView starts it at 8.
     */
    private var orderType: Int? = 0
    /**
     * saleOrder and priceOrder flip between 0 and 1 on each click of their tab, and 1 selects the
     * ascending variant in changeUI.
     */
    private var saleOrder: Int = 0
    private var priceOrder: Int = 0

    /**
     * Filter state handed to the filter page and replaced by update. It starts as a fresh bean in
     * onCreate, and if update stores null, the filter tab click does nothing.
     */
    private var mSearchParamBean : SearchParamBean? = null

    /**
     * Both arrays are indexed by tab: 0 new goods, 1 sales, 2 price. onClick matches a clicked
     * view against pageTabs by identity.
     */
    var pageTabs : Array<View?> = Array(3) { _ -> null }
    var pageButtonViews : Array<TextView?> = Array(3) { _ -> null }
    /**
     * Only index 0 of priceImgs and saleImgs is filled and used.
     */
    private val priceImgs: Array<ImageView?> = arrayOfNulls(2)
    private val saleImgs: Array<ImageView?> = arrayOfNulls(2)
    /**
     * The first drawable marks the descending state, the second the ascending state, and the third
     * any unselected sort tab.
     */
    private val jiangxvImgId = R.drawable.brand_list_paixu_jiang
    private val shengxvImgId = R.drawable.brand_list_paixu_sheng
    private val unselectImgId = R.drawable.brand_list_paixu

    private lateinit var recyclerView: RecyclerView
    private var filterHeader : View? = null
    var noDataView : View? = null
    /**
     * Holds both the goods rows and the no-data header view added by the noData callback.
     */
    private val goodsAdapter = LSEquipMixAdapter()
    private val brandFilterWithImgAdapter =  BrandFilterWithImgAdapter()
    private val brandFilterAdapter = BrandFilterAdapter()

    private var itemDecoration1: FirstAndLastItemDecoration = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE).setHasHeader(true).setSpace(8f).build()
    private lateinit var listControl: ListControl<BrandSiteGoodsList, MixModel, Any, Any>
    /**
     * This one map instance is given to the ListParam and refilled in place by getList on each
     * reload.
     */
    val listParams = HashMap<String?, Any?>()
    val infoParams = HashMap<String, Any>()
    val filterMap = HashMap<String, Any>()

    /**
     * Called with the bean returned from the filter page. A null bean is stored and nothing is
     * reloaded; otherwise the categories and prices are copied in and the filter tab is restyled.
     */
    override fun update(searchParamBean : SearchParamBean?) {
        mSearchParamBean = searchParamBean
        if(null == mSearchParamBean)return

        val ids = mSearchParamBean!!.cate_id
        priceStart = mSearchParamBean!!.priceStart
        priceEnd = mSearchParamBean!!.priceEnd
        catId = ids
        clearList()

        // Bold text with the selected icon when any category or price bound is set. For example,
        // no categories, priceStart "100" and priceEnd "" reach the last branch and show bold.
        if( catId != null && catId!!.isNotEmpty() ){
            findViewById<TextView>(R.id.pageFilterTv).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            findViewById<ImageView>(R.id.tab4Img).setImageResource(R.drawable.filter_select)
        }else if( TextUtils.isEmpty(priceStart) && TextUtils.isEmpty(priceEnd) ){
            findViewById<TextView>(R.id.pageFilterTv).setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            findViewById<ImageView>(R.id.tab4Img).setImageResource(R.drawable.brand_filter_iv)
        }else{
            findViewById<TextView>(R.id.pageFilterTv).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            findViewById<ImageView>(R.id.tab4Img).setImageResource(R.drawable.filter_select)
        }

        // Pushes the selection back into the filter strip so its chips match the filter page; this
        // is skipped while catId is null.
        catId?.apply { brandFilterAdapter.setSelectStatus(catId as ArrayList<String>, priceStart, priceEnd) }

        getList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.brand_site_goodslist_activity)
        filterHeader = View.inflate(this, R.layout.pinpai_filter_header, null)
        brandId = intent.getStringExtra("id")
        // A non-null bean lets the filter tab open the filter page before update has ever run.
        mSearchParamBean = SearchParamBean()
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Registration runs on every resume, and unregistering happens only in finish.
        FilterPageObserver.register(this)
    }

    private fun initView(){

        findViewById<RelativeLayout>(R.id.pageTab4).setOnClickListener(this)
        findViewById<ImageView>(R.id.upIv).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.cart_view).setOnClickListener(this)
        findViewById<ImageView>(R.id.leftback).setOnClickListener(this)
        findViewById<ImageView>(R.id.shareView).setOnClickListener(this)

        LSRequestManager.getInstance().refreshCartNumber(this, findViewById<TextView>(R.id.tv_cart))

        initTabs()

        findViewById<PullToRefreshView1>(R.id.pull_refresh_view).activeHeaderRefreshAnimation(true)
        findViewById<PullToRefreshView1>(R.id.pull_refresh_view).activeFooterRefreshAnimation(true)

        // Matches tab 0's sort, which changeUI also sets to 8.
        orderType = 8

        //param
        val param = ListParam<BrandSiteGoodsList, MixModel>()
        param.url = C.BRAND_SITE_GOODS_LIST
        param.lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        param.rv = findViewById<RecyclerView>(R.id.listView)
        param.ptr = findViewById<PullToRefreshView1>(R.id.pull_refresh_view)
        param.params = listParams
        param.model = BrandSiteGoodsList()
        param.adapter = goodsAdapter
        // Copies the response's totalPage, parsed with toInt, into page.pageSize; a non-numeric
        // value makes toInt throw.
        param.setPage = { model: BrandSiteGoodsList, page: Page ->
            val totalpage = model.goods_list.totalPage
            page.pageSize = totalpage.toInt()
        }
        // Wraps each equiplist entry in a MixModel. Type "goods" maps to GOODS and "brand_site" to
        // CLEARANCE, any other type keeps MixModel's default itemType, and the raw bean goes into
        // likeList.
        param.returnList = { it ->
            val list: MutableList<MixModel> = mutableListOf()
            for (bean in it.goods_list.equiplist) {
                val model = MixModel()
                when (bean.type) {
                    "goods" -> model.itemType = MixModel.GOODS
                    "brand_site" -> model.itemType = MixModel.CLEARANCE
                }
                model.likeList = bean
                list.add(model)
            }
            list
        }
        param.itemDecoration = itemDecoration1

        //listCtrl
        listControl = ListControl(param, 1)
        // Pull-to-refresh reruns initData, so a refresh reloads the brand info, then the filters
        // and the list.
        listControl.defaultList.headerRefresh = {
            initData()
        }

        //aheadOfNoData
        listControl.noData = {
            if (it) {
                if (goodsAdapter.headerLayoutCount > 0)
                    goodsAdapter.removeHeaderView(noDataView)

                noDataView = if( catId != null && catId!!.isNotEmpty() ) {
                    LayoutInflater.from(this).inflate(R.layout.filter_empty_alien, null)
                }else{
                    LayoutInflater.from(this).inflate(R.layout.listview_empty_alien, null)
                }

                // Detaches the view first so addHeaderView never gets a view that already has a
                // parent.
                if (noDataView?.parent != null) {
                    (noDataView?.parent as ViewGroup).removeView(noDataView)
                }

                goodsAdapter.addHeaderView(noDataView)
                goodsAdapter.setNewData(null)
            } else {
                if (goodsAdapter.headerLayoutCount > 0)
                    goodsAdapter.removeHeaderView(noDataView)

                if (noDataView?.parent != null) {
                    (noDataView?.parent as ViewGroup).removeView(noDataView)
                }
            }
        }

        goodsAdapter.setComeFrom("brandDetails_id_commodity", brandId)

        // A chip click copies the adapter's selection into catId. Null adapter prices keep the
        // current values, and getList then also reads the adapter's checkStock.
        brandFilterAdapter.setOnItemClickListener(object : BrandFilterAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                catId  = brandFilterAdapter.selectList
                priceEnd = brandFilterAdapter.priceEnd?: priceEnd
                priceStart = brandFilterAdapter.priceStart?: priceStart
                getList()
            }
        })
    }

    override fun onClick(view: View) {
        // Sort tabs are checked first, and the return keeps the id-based branches below from
        // running for them.
        for (i in 0..2){
            if (view === pageTabs[i]) {
                clickTab(i)
                return
            }
        }
        when (view.id) {
            R.id.leftback->{
                finish()
            }
            R.id.pageTab4->{
                // Passes the origin, brand and current selection to the filter page; the choice
                // comes back through update.
                if( null == mSearchParamBean )return
                mSearchParamBean?.origin = "brand_site"
                mSearchParamBean?.brandId = brandId
                mSearchParamBean?.cate_id = catId
                mSearchParamBean?.priceStart = priceStart
                mSearchParamBean?.priceEnd = priceEnd
                SearchActivityUtil.goFilterMenu(this, mSearchParamBean)
            }
            R.id.upIv->{
                // Resetting the AppBarLayout offset to 0 expands the collapsed header before the
                // list scrolls to the top. The type check skips this when another behavior is
                // attached.
                val appBarLayoutParams = findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams as CoordinatorLayout.LayoutParams
                val appBarLayoutBehavior = appBarLayoutParams.behavior
                if (appBarLayoutBehavior is AppBarLayout.Behavior) {
                    if (appBarLayoutBehavior.topAndBottomOffset != 0) {
                        appBarLayoutBehavior.topAndBottomOffset = 0
                    }
                }
                findViewById<RecyclerView>(R.id.listView).scrollToPosition(0)
            }
            R.id.cart_view->{
                ActivityUtil.goCartActivity(this)
            }
            R.id.shareView->{
                ShareRequest.getInstance().init(this, null).getBrandSiteGoodsListShare(brandId)
            }
        }
    }

    /**
     * Binds each tab's views to its index, which onClick, clickTab and changeUI rely on.
     */
    private fun initTabs() {
        pageTabs[1] = findViewById(R.id.pageTab2)
        pageTabs[0] = findViewById(R.id.pageTab1)
        pageTabs[2] = findViewById(R.id.pageTab3)

        pageButtonViews[1] = findViewById<View>(R.id.pageSaleTv) as TextView
        pageButtonViews[2] = findViewById<View>(R.id.pagePriceTv) as TextView
        pageButtonViews[0] = findViewById<View>(R.id.newGoodsTv) as TextView

        priceImgs[0] = findViewById<View>(R.id.tab1Img) as ImageView
        saleImgs[0] = findViewById<View>(R.id.tab2Img) as ImageView

        for(i in 0..2) {
            pageTabs[i]?.setOnClickListener(this)
        }
    }


    private fun initData() {
        View.inflate(this, R.layout.pinpai_filter_header, null)

        // The same infoParams map is refilled on every call, including header refreshes.
        infoParams["brand_site_id"] =  brandId!!
        infoParams["user_id"] = Common.getUserIdEncrypt()
        RequestManager.requestPost(C.BRANDSITE_BRANDSITE_INFO, infoParams, BrandSiteGoodsListModel(),
                { model: BrandSiteGoodsListModel?->
                    findViewById<PullToRefreshView1>(R.id.pull_refresh_view).refreshCompleteWithNoCareAnything()
                    // Stops the web view's loading indicator on success, even when the model is
                    // null.
                    findViewById<HeaderWebView>(R.id.webView).setShowLoading(false)
                    model?.apply {
                        // The page URL and name are applied only when a model arrives.
                        findViewById<HeaderWebView>(R.id.webView).loadUrl(model.brand_site_info.brand_site_url)
                        findViewById<TextView>(R.id.titleTv).text = model.brand_site_info.brand_site_name
                    }
                    // Filters and the goods list are requested once the brand info request
                    // finishes, whether it succeeds or fails.
                    getFilterList()
                    getList()
                }, { task: MyTask? ->
                    findViewById<PullToRefreshView1>(R.id.pull_refresh_view).refreshCompleteWithNoCareAnything()
                    getFilterList()
                    getList()
        })
    }


    private fun getFilterList() {
        // filterMap is reused across calls, and both keys are overwritten each time.
        filterMap["id"] = brandId!!
        filterMap["origin"] = "brand_site"
        RequestManager.requestPost(C.SEARCHWORDS_SCREENINFOV2, filterMap, FilterInfoModel(),
                { model: FilterInfoModel?->
                    findViewById<PullToRefreshView1>(R.id.pull_refresh_view).refreshCompleteWithNoCareAnything()
                    if (null != model) {
                        // Clearing first keeps repeated calls (one per header refresh) from piling
                        // up duplicate chips.
                        brandFilterAdapter.setNewData(null)
                        // Stores the filter info in the bean so the filter page receives it.
                        mSearchParamBean?.apply { setFilterInfoModel(model) }

                        // 筛选信息获取成功 设置筛选view
                        val filterRecyclerView = findViewById<RecyclerView>(R.id.filterRecyclerView)
                        filterRecyclerView.visibility = View.VISIBLE
                        filterRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                        filterRecyclerView.adapter = brandFilterAdapter
                        //添加 默认的对列表的筛选 译为 仅显示有货
                        model.filter.add(0,
                            Filter(
                                "check_stock",
                                "",
                                "仅显示有货",
                                "",
                                "",
                                false
                            )
                        )
                        // The added list starts with the stock-only entry just inserted at index
                        // 0, ahead of the server filters.
                        brandFilterAdapter.addData(model.filter)
                    }
                }, { task: MyTask? ->
        })
    }

    //数据处理

    fun getPostedGuigeInfo(): String {
        // Builds a bracketed list of quoted ids. For example, catId ["12","34"] gives ["12","34"]
        // as one string, an empty list gives "[]", and null gives "". The result is never null, so
        // getList always sends cat_id.
        val sb = StringBuilder()
        val ids = catId
        if (ids != null) {
            if (ids.isEmpty()) return "[]"
            sb.append("[")
            val dataLen = ids.size
            var count = 0
            for (i in 0 until dataLen) {
                if (ids.size > 0) {
                    if (count > 0) sb.append(",")
                    sb.append("\"" + ids[i] + "\"")
                    count++
                }
            }
            sb.append("]")
        }
        return sb.toString()
    }

    private fun clickTab(i: Int) {
        // Price toggles 0 to 1 on the first click, which gives ascending orderType 3, and the next
        // click gives 4. Sales likewise gives 2, then 1.
        if (i == 2) priceOrder = (priceOrder + 1) % 2
        if (i == 1) saleOrder = (saleOrder + 1) % 2
        // Must be set before changeUI, which derives orderType from it.
        type = i
        changeUI()
        clearList()
        // Each tab click inflates a new header and takes its recycler_scrollTop view into
        // recyclerView, the only place that field is set.
        filterHeader = View.inflate(this, R.layout.pinpai_filter_header, null)
        recyclerView = filterHeader?.findViewById<View>(R.id.recycler_scrollTop) as RecyclerView
        getList()
    }

    private fun getList() {
        // Clearing drops keys from the previous request, such as people_cat_id when sex_id is now
        // empty.
        listParams.clear()

        if (!Common.isEmpty(mSearchParamBean?.sex_id)) {
            listParams["people_cat_id"] = mSearchParamBean?.sex_id?: ""
        }
        // Brand and encrypted user id are sent with every page request.
        listParams["brand_site_id"] = brandId!!
        listParams["user_id"] = Common.getUserIdEncrypt()
        listParams["check_stock"] = brandFilterAdapter.checkStock
        listParams["orderType"] = orderType.toString()
        val postedGuigeInfo: String? = getPostedGuigeInfo()
        if (postedGuigeInfo != null) {
            listParams["cat_id"] = postedGuigeInfo
        }

        // Both price keys are always present, as an empty string when unset.
        if (Common.notEmpty(priceStart)) {
            listParams["priceLow"] = priceStart
        }else{
            listParams["priceLow"] = ""
        }

        if (Common.notEmpty(priceEnd)) {
            listParams["priceHeight"] = priceEnd
        }else{
            listParams["priceHeight"] = ""
        }

        // Every parameter change restarts at page 0 before the new params are handed over and the
        // list is requested.
        listControl.page.pageNo = 0
        listControl.defaultList.params = listParams
        listControl.getList()
    }

    private fun changeUI() {
        for (i in 0..2) {
            // The active tab turns bold and sets orderType: 8 for tab 0, 2 or 1 for sales
            // (saleOrder 1 or 0), and 3 or 4 for price (priceOrder 1 or 0).
            if (type != null && i == type) {//最上面的tab
                pageButtonViews[i]?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                if (i == 0) {
                    orderType = 8
                }
                if (i == 1) {
                    if (saleOrder == 1) {//升序
                        saleImgs[0]?.setImageResource(shengxvImgId)
                        orderType = 2
                    } else {//降序
                        saleImgs[0]?.setImageResource(jiangxvImgId)
                        orderType = 1
                    }
                }
                if (i == 2) {
                    if (priceOrder == 1) {
                        priceImgs[0]?.setImageResource(shengxvImgId)
                        orderType = 3
                    } else {
                        priceImgs[0]?.setImageResource(jiangxvImgId)
                        orderType = 4
                    }
                }
            } else {
                // Inactive tabs go back to normal weight, and the sales and price tabs show the
                // unselected icon.
                pageButtonViews[i]?.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                if (i == 2) {
                    priceImgs[0]?.setImageResource(unselectImgId)
                }
                if (i == 1) saleImgs[0]?.setImageResource(unselectImgId)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Unregisters only when super.finish actually left the activity finishing.
        if( isFinishing ){
            FilterPageObserver.unRegister()
        }
    }

    private fun clearList() {
    }
}
