/*
 * Shows a destination list for one province and one month, with a header above it and a status-bar
 * strip that fades in as the list scrolls. Loading runs as a chain: an optional
 * location-permission check and province lookup, then the header data, then the month tabs, then
 * the paged month list. Pull-down and the province picker reset the shared `page`, the header and
 * the footers before running the chain again. Pull-up only continues the list from the current
 * `page`. The fields `provinceModel`, `monthId` and `locationChecked` carry state between these
 * steps.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.model.ProvinceModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.DestinationMainListAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationHeaderModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationHeaderMonthModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationMainMonthListModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.request.ReqeustDestinationMainModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.request.RequestProvinceModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.view.DestinationHeader
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.LocationUtil
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.PopWindowUtil
import com.zenromex.mobile.util.RuntimePermissionsManager
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.view.MaxListFooter

class DestinationMainActivity : LSBaseActivity() {

    /**
     * Loading footer that stays at the list bottom while more pages remain; `setPageEndStyle`
     * swaps it for `endView`.
     */
    private lateinit var footer: MaxListFooter
    lateinit var adapter: DestinationMainListAdapter
    lateinit var header: DestinationHeader

    /**
     * Month whose list is loaded; while it is null, `getListInMonth` only ends the refresh.
     */
    internal var monthId: String? = null
    /**
     * Header height, read lazily on scroll because the header may still report 0 before layout.
     */
    private var headerLayoutHeight: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setStatusBarFontColor(this, false)
        StatusUtil.setStatusBar(this)
        setContentView(R.layout.destination_main_activity)
        initViews()
        onClick()
    }

    override fun initViews() {
        super.initViews()
        val statusBar = findViewById<LinearLayout>(R.id.statusBar)
        // Sizes the strip to the system status bar height; `titleSearchVisible` later drives its
        // alpha.
        statusBar.layoutParams.height = Common.getStatusBarHeight(this)
        footer = MaxListFooter(this)
        header = DestinationHeader(this)
        endView = View.inflate(baseContext, R.layout.destination_main_list_endview, null)
        adapter = DestinationMainListAdapter()
        adapter.addHeaderView(header)
        adapter.setOnItemClickListener { adapter, view, position ->
            val listModel = adapter.data[position] as DestinationMainMonthListModel.ListEntity
            ActivityUtil.goLocationDetailInfoActivity(activity, listModel.id, listModel.pv_log)
        }
        linearLayoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                titleSearchVisible()
            }
        })
        // Pull-up keeps the current `page`, so it fetches the next page of the same month.
        findViewById<PullToRefreshView>(R.id.pullRefreshView).setOnFooterRefreshListener {
            getInfo()
        }

        // Pull-down resets paging, header and footers first, so the whole chain runs again from
        // the header.
        findViewById<PullToRefreshView>(R.id.pullRefreshView).setOnHeaderRefreshListener {
            cleanInfo()
            getInfo()
        }

        findViewById<PullToRefreshView>(R.id.pullRefreshView).activeHeaderRefreshAnimation(true)
        findViewById<PullToRefreshView>(R.id.pullRefreshView).setAdvanceLoading(true)

        // First load uses the same reset-then-fetch path as a pull-down refresh.
        cleanInfo()
        getInfo()
    }

    fun onClick() {
        findViewById<ImageView>(R.id.leftback).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.layoutTitleRight).setOnClickListener {
            PopWindowUtil.showActiveMainCityListWithActivity(
                    ActivityPattern.activity, Common.locationCityName, "" + Common.locationCityId,
                    provinceModel.name, findViewById<LinearLayout>(R.id.layoutTitleRight),
                    object : CallBack() {
                        // The picker result is read as an array with the name at index 0 and the
                        // numeric id as text at index 1.
                        override fun handler(mTask: MyTask) {
                            val resultModel: Array<String> = mTask.getResultModel() as Array<String>
                            // Picking the province already shown returns without reloading.
                            if (provinceModel.id == resultModel[1].toInt())
                                return
                            // An empty name leaves the province unchanged and triggers no reload.
                            if (Common.notEmpty(resultModel[0])) {
                                provinceModel.name = resultModel[0]
                                provinceModel.id = resultModel[1].toInt()
                                findViewById<TextView>(R.id.city_tv).setText(provinceModel.name)
                                cleanInfo()
                                getInfo()
                            }
                        }
                    })
        }
        findViewById<LinearLayout>(R.id.viewSearch).setOnClickListener { ActivityUtil.goSearchActivity(this, 5, null) }
    }

    fun cleanInfo() {
        // A fresh `Page` restarts paging from the first page, so the next list response replaces
        // the data instead of appending.
        page = Page()
        header.clean()
        adapter.removeAllFooterView()
    }

    //滚动渐变
    fun titleSearchVisible() {
        // Retries until the header reports a non-zero height; returning while it is 0 also avoids
        // dividing by zero below.
        if (headerLayoutHeight == 0)
            headerLayoutHeight = header.headerLayoutHeight
        if (headerLayoutHeight == 0)
            return
        var scrollY = 0
        // Once the header item has scrolled off, the scroll counts as the full header height.
        // Example: header 400 px, first child top -100 gives scrollY 100 and alpha 0.25.
        if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
            scrollY = headerLayoutHeight
        } else {
            val firstView = linearLayoutManager.getChildAt(0)
            if (firstView != null) {
                scrollY = -firstView.top
            }
        }


        if (scrollY < headerLayoutHeight) {
            findViewById<LinearLayout>(R.id.statusBar).alpha = scrollY.toFloat() / headerLayoutHeight
        } else {
            findViewById<LinearLayout>(R.id.statusBar).alpha = 1f
        }
    }

    /*
    获取数据
     */
    fun getInfo() {
        // Only the first call goes through the location check; later calls go straight to the
        // header request.
        if (!locationChecked) {
            checkLocation()
        } else {
            getHeaderBody()

        }
    }

    fun checkLocation() {
        if (locationChecked) return
        // Set before the permission result arrives, so later refreshes never ask for permission
        // again.
        locationChecked = true
        if (runtimePermissionsManagers == null)
            runtimePermissionsManagers = RuntimePermissionsManager(ActivityPattern.activity, false)
        runtimePermissionsManagers.workwithPermission(Manifest.permission.ACCESS_COARSE_LOCATION, object : RuntimePermissionsManager.RequestCallback {
            override fun requestSuccess() {
                doCheckLocation()
            }

            override fun requestFailed() {
                // Denied permission records "0" and loads with the default province.
                SharedPreferencesHelper.setSuccess("0")
                getHeaderBody()
            }
        })


    }

    fun doCheckLocation() {
        val locationUtil = LocationUtil.getinstance()
        locationUtil.setGlocation { lat, lon, str ->
            if (lat > 0 || lon > 0) {
                SharedPreferencesHelper.setSuccess("1")
            } else {
                SharedPreferencesHelper.setSuccess("2")
            }
            SharedPreferencesHelper.savaLatitudeAndLongitude(lat, lon)
            // The looked-up province replaces the default and is copied to the `Common` globals
            // before the header loads.
            requestProvinceModel.getProvince(lat.toString(), lon.toString(), { model: ProvinceModel ->
                provinceModel = model
                Common.locationCityName = provinceModel.name
                Common.locationCityId = provinceModel.id
                getHeaderBody()
            })
            // Location is stopped after the first callback, so the lookup runs once.
            locationUtil?.stopLocation()
        }
        locationUtil.getLocation()
    }

    /**
     * Default province, used until location lookup or the city picker replaces it.
     */
    var provinceModel: ProvinceModel = ProvinceModel(2, "北京")

    private var locationChecked = false

    private var requestProvinceModel: RequestProvinceModel = RequestProvinceModel()

    fun getHeaderBody() {
        // A header that already has a grid adapter skips the header request and moves on to the
        // month tabs.
        if (header.gridAdapter != null) {
            getHeaderMonth()
            return
        }
        // On failure only the refresh indicator stops, so the chain ends at this step.
        requestDestinationMainModel.getHeader(provinceModel.id.toString(),
                { model: DestinationHeaderModel ->
                    header.setData(model)
                    getHeaderMonth()
                },
                { task -> findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything() })
    }


    fun getHeaderMonth() {
        // Month tabs that already exist skip the request and go straight to the list.
        if (header.recyclerAdapter != null) {
            getListInMonth()
            return
        }
        requestDestinationMainModel.getHeaderMonth(
                { model: DestinationHeaderMonthModel ->
                    header.setDataMonth(model) { monthId ->
                        this@DestinationMainActivity.monthId = monthId
                        page = Page()
                        adapter.removeAllFooterView()
                        getListInMonth()
                    }

                    // The first month is selected by default; a null list or id leaves `monthId`
                    // null, and the list load then stops.
                    monthId = model.list?.get(0)?.id
                    getListInMonth()
                },
                { task -> findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything() })
    }

    private var requestDestinationMainModel = ReqeustDestinationMainModel()
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var endView: View

    fun getListInMonth() {
        if (monthId == null) {

            Common.log1("monthId is Null")
            findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything()
            return
        }
        // After the last page only the refresh indicator completes; no request is sent.
        if (page.isLastPage) {
            findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything()
            return
        }
        requestDestinationMainModel.getMonthList(monthId!!, page.pageNo, { model: DestinationMainMonthListModel ->
            if (page.isFirstPage) {
                adapter.setNewData(model.list)
                page.pageSize = model.totalPage
                // Any existing footer, such as `endView`, is removed first so that only one footer
                // is shown.
                if (adapter.footerLayoutCount != 0) {
                    adapter.removeAllFooterView()
                }
                adapter.addFooterView(footer)
                footer.startAnimation()
            } else {
                adapter.addData(model.list)
            }
            // The page advances after every successful response; when it reaches the last page,
            // the end view replaces the footer.
            page.nextPage()
            if (page.isLastPage) {
                setPageEndStyle()
            }
            // The refresh indicator is completed on both success and failure, so pull gestures
            // never stay stuck.
            findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything()
        }, { task -> findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything() })
    }

    fun setPageEndStyle() {
        // Removing first keeps `endView` as the only footer, even when this is called again.
        if (adapter.footerLayoutCount != 0) {
            adapter.removeAllFooterView()
        }
        adapter.addFooterView(endView)
    }

}
