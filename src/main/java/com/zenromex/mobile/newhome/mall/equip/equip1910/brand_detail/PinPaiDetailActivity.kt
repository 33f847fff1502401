/*
 * Shows one brand's page: a brand header, a row of filter chips, and a two-column paged list of
 * goods. The goods request is rebuilt from the current sort tab, categories, price range and stock
 * flag each time it is sent. onCreate reads the "id" extra, or the saved state if the extra is
 * empty. initView wires ListControl to the goods endpoint and fades the title bar as the header
 * collapses. initData then loads the brand details and, on success, loads the filters and the
 * first page. Sort tabs, chip clicks and the external filter page (through
 * FilterPageObserver.update) all write the shared fields catId, priceStart, priceEnd and orderType
 * before calling getList. intentId must be set before initData and getList run, because both
 * dereference it with !!.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.GoodsAdapter
import com.zenromex.mobile.newhome.mall.equip.PinPaiDetailHeaderView
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.adapter.BrandFilterAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.adapter.BrandFilterWithImgAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.model.NewBrandDetailModel
import com.zenromex.mobile.newhome.model.GoodsBean
import com.zenromex.mobile.search.FilterPageObserver
import com.zenromex.mobile.search.SearchActivityUtil
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.search.model.Filter
import com.zenromex.mobile.search.model.FilterInfoModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.util.share.ShareRequest
import kotlin.math.abs

/**
 * Receives filter-page results through update() only while registered with FilterPageObserver. It
 * registers in onResume and unregisters in finish.
 */
class PinPaiDetailActivity : ActivityPattern1(), FilterPageObserver.ObserverInterface {
    private var mSearchParamBean: SearchParamBean? = null
    private var intentId: String? = null
    /**
     * Sort code sent as "orderType": 8 for the first tab, 1 or 2 for the sales tab, and 3 or 4 for
     * the price tab. changeUI assigns it.
     */
    private var orderType: Int? = 0
    /**
     * Index (0..2) of the selected sort tab, read by changeUI.
     */
    private var type:Int? = 0
    /**
     * Selected category ids, serialized by getPostedGuigeInfo into the "cat_id" parameter.
     */
    private var catId: List<String>? = null
    private var priceStart = ""
    private var priceEnd = ""
    var noDataView: View? = null
    /**
     * Tab slots follow initTabs: 0 is the first tab, 1 is sales, 2 is price. onClick uses the same
     * indexes.
     */
    var pageTabs = arrayOfNulls<View>(3)
    var pageButtonViews = arrayOfNulls<TextView>(3)
    /**
     * Flips between 0 and 1 on each price-tab click. In changeUI, 1 gives the ascending icon with
     * orderType 3, and 0 gives descending with orderType 4.
     */
    private var priceOrder: Int = 0
    private var saleOrder: Int = 0
    private var discountOrder: Int = 0
    private val priceImgs = arrayOfNulls<ImageView>(2)
    private val saleImgs = arrayOfNulls<ImageView>(2)
    private val jiangxvImgId = R.drawable.brand_list_paixu_jiang
    private val shengxvImgId = R.drawable.brand_list_paixu_sheng
    private val unselectImgId = R.drawable.brand_list_paixu
    private val goodsAdapter: GoodsAdapter = GoodsAdapter()
    private val brandFilterWithImgAdapter: BrandFilterWithImgAdapter = BrandFilterWithImgAdapter()
    private val brandFilterAdapter: BrandFilterAdapter = BrandFilterAdapter()
    private lateinit var listControl: ListControl<NewBrandDetailModel, GoodsBean, Any, Any>
    private var itemDecoration1: FirstAndLastItemDecoration = FirstAndLastItemDecoration.Builder()
            .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
            .setHasHeader(true)
            .setSpace(8F)
            .build()

    /**
     * The same map object is handed to ListControl as its request params, and getList clears and
     * refills it before every load.
     */
    val listParams = HashMap<String?, Any?>()
    /**
     * Parameters for the filter-info request, reused across refreshes; each call overwrites its
     * keys.
     */
    val filterMap = HashMap<String, Any>()
    /**
     * Brand id from the brand-detail response, forwarded to the filter page when the filter tab is
     * tapped.
     */
    private var brandId: String? = null
    private var recyclerView: RecyclerView? = null
    private var filterHeader: View? = null

    /**
     * Copies the filter page's categories and price bounds, then restyles the filter tab. It is
     * bold with the selected icon when any category is chosen or either price bound is set, and
     * normal only when neither is. It then syncs the chips and reloads page 0.
     */
    override fun update(searchParamBean: SearchParamBean?) {
        mSearchParamBean = searchParamBean
        mSearchParamBean?.let {
            catId = it.cate_id
            priceStart = it.priceStart
            priceEnd = it.priceEnd
            clearList()
            if (!catId.isNullOrEmpty()) {
                findViewById<TextView>(R.id.pageFilterTv).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                findViewById<ImageView>(R.id.tab4Img).setImageResource(R.drawable.filter_select)
            } else if (TextUtils.isEmpty(priceStart) && TextUtils.isEmpty(priceEnd)) {
                findViewById<TextView>(R.id.pageFilterTv).setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                findViewById<ImageView>(R.id.tab4Img).setImageResource(R.drawable.brand_filter_iv)
            } else {
                findViewById<TextView>(R.id.pageFilterTv).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                findViewById<ImageView>(R.id.tab4Img).setImageResource(R.drawable.filter_select)

            }

            // Pushes the same selection into the chip row so both filter UIs show the same state.
            catId?.let { brandFilterAdapter.setSelectStatus(it as ArrayList<String>, priceStart, priceEnd) }
            getList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setStatusBarFontColor(this, false)
        setContentView(R.layout.pinpai_detail_activity)
        StatusUtil.setStatusBar(this)
        filterHeader = View.inflate(this, R.layout.pinpai_filter_header, null)
        mSearchParamBean = SearchParamBean()
        intentId = intent.getStringExtra("id")
        // Falls back to the id saved by onSaveInstanceState when the activity is recreated without
        // the extra.
        if (!Common.notEmpty(intentId) && savedInstanceState != null) {
            intentId = savedInstanceState.getString("id")
        }
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Registers on every resume, so filter results reach this page after returning from the
        // filter page.
        FilterPageObserver.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("id", intentId)
        super.onSaveInstanceState(outState)
    }

    private fun initView() {
        val statusBarHeight = Common.getStatusBarHeight(this)
        val layoutParams = findViewById<View>(R.id.viewAlpha).layoutParams
        val relativeLayoutParams = findViewById<RelativeLayout>(R.id.titlehead).layoutParams
        // The title bar is 44dp. The fading background and the toolbar are that plus the status
        // bar height, so the fade also covers the status bar strip.
        relativeLayoutParams.height = Common.dip2px(44F)
        findViewById<RelativeLayout>(R.id.titlehead).layoutParams = relativeLayoutParams
        val ll = findViewById<LinearLayout>(R.id.statusBar).layoutParams
        layoutParams.height = statusBarHeight + Common.dip2px(44F)
        findViewById<View>(R.id.viewAlpha).layoutParams = layoutParams
        val toolbarParams = findViewById<Toolbar>(R.id.toolbaretail).layoutParams
        toolbarParams.height = statusBarHeight + Common.dip2px(44F)
        findViewById<Toolbar>(R.id.toolbaretail).layoutParams = toolbarParams
        ll.height = statusBarHeight
        findViewById<LinearLayout>(R.id.statusBar).layoutParams = ll
        findViewById<RelativeLayout>(R.id.pageTab4).setOnClickListener(this)
        findViewById<ImageView>(R.id.upIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.leftback).setOnClickListener(this)
        findViewById<ImageView>(R.id.shareView).setOnClickListener(this)
        initTabs()
        findViewById<PullToRefreshView1>(R.id.pull_refresh_view).activeHeaderRefreshAnimation(true)
        findViewById<PullToRefreshView1>(R.id.pull_refresh_view).activeFooterRefreshAnimation(true)

        // Starts sorted with code 8, the same code changeUI assigns for the first tab.
        orderType = 8
        val param = ListParam<NewBrandDetailModel, GoodsBean>()
        param.url = C.BRAND_GOODSLIST_NEW
        param.lm = StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL)
        param.rv = findViewById(R.id.listView)
        param.ptr = findViewById(R.id.pull_refresh_view)
        param.params = listParams
        param.model = NewBrandDetailModel()
        param.adapter = goodsAdapter
        // Stores the response's totalPage into page.pageSize for ListControl's paging.
        param.setPage = { t: NewBrandDetailModel, page: Page ->
            page.pageSize = t.totalPage.toInt()
        }
        param.returnList = { it.equiplist}
        param.itemDecoration = itemDecoration1
        listControl = ListControl(param, 1)
        // Pull-to-refresh reloads everything through initData: header, filters and the first page
        // of goods.
        listControl.defaultList.headerRefresh = {
            initData()
        }
        goodsAdapter.comeFrom = "brand_good"

        // With no data, any earlier empty view is removed and a new one is added as a list header.
        // It is the generic empty layout when no category is selected, and the filter-specific
        // layout otherwise. The view is detached from any parent before addHeaderView, and
        // setNewData(null) clears the items. When data exists, only the empty header is removed.
        listControl.noData = { isNoData: Boolean ->
            if (isNoData) {
                if (goodsAdapter.headerLayoutCount > 0) {
                    goodsAdapter.removeHeaderView(noDataView)
                }
                if (catId.isNullOrEmpty()) {
                    noDataView = LayoutInflater.from(this)
                            .inflate(R.layout.listview_empty_alien, null)
                } else {
                    noDataView = LayoutInflater.from(this)
                            .inflate(R.layout.filter_empty_alien, null)
                }
                if (noDataView?.parent != null) (noDataView?.parent as ViewGroup).removeView(noDataView)
                goodsAdapter.addHeaderView(noDataView)
                goodsAdapter.setNewData(null)
            } else {
                if (goodsAdapter.headerLayoutCount > 0) {
                    goodsAdapter.removeHeaderView(noDataView)
                }
                if (noDataView?.parent != null) (noDataView?.parent as ViewGroup).removeView(noDataView)
            }
        }

        // Alpha is the collapsed distance divided by 200dp, capped at 1. For example, at density 3
        // (200dp = 600px) an offset of -300px gives 0.5 and keeps the white icons, since the
        // switch is strictly above 0.5. An offset of -450px gives 0.75 and switches to black. The
        // background, title and status strip all use this alpha.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener {
            _, verticalOffset ->
            var alphas = abs(verticalOffset).toFloat()
            alphas /= Common.dip2px(200F).toFloat()
            if (alphas > 1) {
                alphas = 1f
            }
            if (alphas > 0.5) {
                findViewById<ImageView>(R.id.leftback).setImageResource(R.drawable.brand_finish_black)
                findViewById<ImageView>(R.id.shareView).setImageResource(R.drawable.brand_share_black)
            } else {
                findViewById<ImageView>(R.id.leftback).setImageResource(R.drawable.brand_finish_white)
                findViewById<ImageView>(R.id.shareView).setImageResource(R.drawable.brand_share_white)
            }
            findViewById<View>(R.id.viewAlpha).alpha = (alphas)
            findViewById<TextView>(R.id.titleTv).alpha = (alphas)
            findViewById<LinearLayout>(R.id.statusBar).alpha = (alphas)
        })


        // A chip click copies the adapter's selection and price bounds. A null bound leaves the
        // previous value in place, then page 0 is reloaded.
        brandFilterAdapter.setOnItemClickListener(object :BrandFilterAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                catId = brandFilterAdapter.selectList
                brandFilterAdapter.priceEnd?.let { priceEnd = it }
                brandFilterAdapter.priceStart?.let { priceStart = it }
                getList()
            }
        })


    }

    override fun onClick(v: View) {
        // Sort tabs are matched by identity first and return early, so they never reach the id
        // switch below.
        for (i in 0..2) {
            if (v === pageTabs[i]) {
                clickTab(i)
                return
            }
        }
        when (v.id) {
            R.id.leftback -> {
                finish()
            }
            R.id.upIv -> {
                val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
                val coordinatorLayoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = coordinatorLayoutParams.behavior
                // Resetting the AppBar behavior offset to 0 re-expands the header. The list scroll
                // below then returns the goods to the top.
                if (behavior is AppBarLayout.Behavior) {
                    if (behavior.topAndBottomOffset != 0) {
                        behavior.topAndBottomOffset = 0
                    }
                }
                findViewById<RecyclerView>(R.id.listView).scrollToPosition(0)
            }
            R.id.shareView -> {
                ShareRequest.getInstance().init(this, null).getBrandDetailShare(intentId)
            }
            R.id.pageTab4 -> {
                // Fills the shared SearchParamBean with the current brand, categories and prices
                // before opening the filter page. The result comes back through update().
                mSearchParamBean?.apply {
                    origin = "brand"
                    brandId = this@PinPaiDetailActivity.brandId
                    cate_id = catId
                    priceStart = this@PinPaiDetailActivity.priceStart
                    priceEnd = this@PinPaiDetailActivity.priceEnd
                    SearchActivityUtil.goFilterMenu(this@PinPaiDetailActivity, this)
                }
            }
        }
    }

    private fun initTabs() {
        pageTabs[1] = findViewById<View>(R.id.pageTab2)
        pageTabs[0] = findViewById<View>(R.id.pageTab1)
        pageTabs[2] = findViewById<View>(R.id.pageTab3)
        pageButtonViews[1] = findViewById<View>(R.id.pageSaleTv) as TextView
        pageButtonViews[2] = findViewById<View>(R.id.pagePriceTv) as TextView
        pageButtonViews[0] = findViewById<View>(R.id.newGoodsTv) as TextView
        // Only slot 0 of priceImgs and saleImgs is filled, and it is the only slot changeUI
        // touches.
        priceImgs[0] = findViewById<View>(R.id.tab1Img) as ImageView
        saleImgs[0] = findViewById<View>(R.id.tab2Img) as ImageView
        for (i in 0..2) {
            pageTabs[i]?.setOnClickListener(this)
        }
    }

    /**
     * On both success and failure the pull-to-refresh is completed. On success, the header,
     * brandId and title are set before the filters and goods are requested, so the first goods
     * load waits for the brand details. A null model throws at model!!.
     */
    private fun initData() {
        View.inflate(this, R.layout.pinpai_filter_header, null)
        val map = HashMap<String, Any>()
        map["brand_id"] = intentId!!
        RequestManager.requestPost(C.NEW_BRAND_DETAIL, map, NewBrandDetailModel(), {
            model: NewBrandDetailModel? ->
            this.findViewById<PullToRefreshView1>(R.id.pull_refresh_view).refreshCompleteWithNoCareAnything()
            findViewById<PinPaiDetailHeaderView>(R.id.pinpaiDetailHeaderView).setData(model!!)
            brandId = model.brandinfo.id
            findViewById<TextView>(R.id.titleTv).text = model.brandinfo.name
            getFilterList()
            getList()
        }, {
            this.findViewById<PullToRefreshView1>(R.id.pull_refresh_view).refreshCompleteWithNoCareAnything()
        })
    }

    private fun getFilterList(){
        filterMap["id"] = intentId!!
        filterMap["origin"] = "brand"
        RequestManager.requestPost(C.SEARCHWORDS_SCREENINFOV2, filterMap, FilterInfoModel(), {
            model: FilterInfoModel? ->
            this.findViewById<PullToRefreshView1>(R.id.pull_refresh_view).refreshCompleteWithNoCareAnything()
            // Clears the existing chips first, so repeated refreshes do not stack duplicates.
            brandFilterAdapter.setNewData(null)
            model?.let {
                mSearchParamBean?.filterInfoModel = it
                findViewById<RecyclerView>(R.id.filterRecyclerView).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.filterRecyclerView).layoutManager = LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false
                )
                findViewById<RecyclerView>(R.id.filterRecyclerView).adapter = brandFilterAdapter
                // Prepends a "check_stock" chip to the server's filters. It is inserted into the
                // model's own list, so the FilterInfoModel stored in mSearchParamBean contains it
                // too.
                it.filter.add(0, Filter("check_stock", "", "仅显示有货", "", "", false))
                brandFilterAdapter.addData(it.filter)
            }
        }, {

        })
    }

    /**
     * The order flips on every click of the sales or price tab, including when switching from
     * another tab. For example, the first price click moves priceOrder from 0 to 1 (ascending,
     * code 3), and the next click moves it back to 0 (descending, code 4). changeUI must run
     * before getList so the new orderType is sent.
     */
    private fun clickTab(i: Int) {
        if (i == 2) {
            priceOrder = (priceOrder + 1) % 2
        }
        if (i == 1) {
            saleOrder = (saleOrder + 1) % 2
        }
        type = i
        changeUI()
        clearList()
        filterHeader = View.inflate(this, R.layout.pinpai_filter_header, null)
        recyclerView = filterHeader?.findViewById<View>(R.id.scrollRecyclerview) as RecyclerView
        getList()

    }

    //将选中的分类 id 组装为 JSON 数组字符串
    fun getPostedGuigeInfo(): String {
        val sb = StringBuilder()
        // When catId is null nothing is appended and the builder's contents are returned, while an
        // empty list returns "[]". For example, ids 12 and 34 become ["12","34"]; ids are wrapped
        // in quotes without escaping.
        catId?.apply {
            if (this.isEmpty()) return "[]"
            sb.append("[")
            var count = 0
            for (i in this.indices) {
                if (this.size > 0) {
                    if (count > 0) {
                        sb.append(",")
                    }
                    sb.append("\"" + this[i] + "\"")
                    count++
                }
            }
            sb.append("]")

        }
        return sb.toString()
    }

    private fun getList() {
        // Every parameter is rebuilt from the current fields, so a change to any one filter
        // resends all the others with it.
        listParams.clear()
        if (!Common.isListEmpty(mSearchParamBean?.sex_id)) {
            listParams["people_cat_id"] = mSearchParamBean?.sex_id?:""
        }
        listParams["check_stock"] = brandFilterAdapter.checkStock
        listParams["orderType"] = orderType.toString()
        listParams["user_id"] = Common.getUserIdEncrypt()
        // The function always returns a non-null String, so "cat_id" is always set.
        getPostedGuigeInfo()?.let { listParams["cat_id"] = it }
        listParams["brand_id"] = intentId!!

        // Both price keys are always present and sent blank when unset.
        if (Common.notEmpty(priceStart)) {
            listParams["priceLow"] = priceStart
        } else {
            listParams["priceLow"] = ""
        }
        if (Common.notEmpty(priceEnd)) {
            listParams["priceHeight"] = priceEnd
        } else {
            listParams["priceHeight"] = ""
        }
        // Each rebuilt query restarts from page 0 rather than continuing the current paging.
        listControl.page.pageNo = 0
        listControl.defaultList.params = listParams
        listControl.getList()

    }


    /**
     * Tabs other than the selected one get normal weight and have their sort icon reset. The
     * selected tab becomes bold and sets orderType from its toggle. For example, the sales tab
     * with saleOrder 1 shows the ascending icon and sends 2.
     */
    private fun changeUI() {
        for (i in 0..2) {
            if (type == null || i != type) {
                run {
                    pageButtonViews[i]?.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                    if (i == 2) {
                        priceImgs[0]?.setImageResource(unselectImgId)
                    }

                    if (i == 1) {
                        saleImgs[0]?.setImageResource(unselectImgId)
                    }
                }
            } else {
                pageButtonViews[i]?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                if (i == 1) {
                    if (saleOrder == 1) {
                        saleImgs[0]?.setImageResource(shengxvImgId)
                        orderType = 2
                    } else {
                        saleImgs[0]?.setImageResource(jiangxvImgId)
                        orderType = 1
                    }
                }
                if (i == 2) {
                    if (priceOrder == 1) { //升序
                        priceImgs[0]?.setImageResource(shengxvImgId)
                        orderType = 3
                    } else { //降序
                        priceImgs[0]?.setImageResource(jiangxvImgId)
                        orderType = 4
                    }
                }
                if (i == 0) {
                    orderType = 8
                }

            }
        }
    }

    override fun finish() {
        super.finish()
        // Unregisters only when the activity is really finishing, so update() stops being
        // delivered to a closed page.
        if (isFinishing) {
            FilterPageObserver.unRegister()
        }
    }

    private fun clearList() {

    }
}
