/*
 * Shows a list of destinations that the user narrows with four dropdown filters (destination,
 * sports type, travel time and sort order), opened either from a search or from a chosen
 * destination item. onCreate reads one of those two starting states from the intent, sets the
 * filter fields, starts getFilterData to load the filter options into filterModel, and builds a
 * ListControl around a primary list plus a second "recommendList" list. Each filter popup's
 * confirm callback writes its selection into the shared filter fields, then calls getFilterData
 * and getList. getList copies those fields into params1 and reloads from page 0. The popups only
 * open once filterModel has arrived; until then, taps on a filter tab only restyle that tab.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.DestinationListAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationListModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationListSearchListModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.util.DestinationPopupWindow
import com.zenromex.mobile.newhome.selection.selection1911.destination.util.SportsTypePopupWindow
import com.zenromex.mobile.newhome.selection.selection1911.destination.util.TimePopupWindow
import com.zenromex.mobile.newhome.selection.selection1911.destination.util.ZonghePopupWindow
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper

import kotlinx.android.synthetic.main.destination_list_activity.*

class DestinationListActivity : LSBaseActivity() {
    // Current destination selection; it stays null in search mode, is rewritten in onCreate, and
    // is replaced whenever the destination popup confirms.
    var model: ListModel? = null
    // Assigned near the end of onCreate; getList reads it, so getList must not run before that
    // assignment.
    lateinit var listControl: ListControl<DestinationListModel, DestinationListModel.ListModel, DestinationListModel, DestinationListModel.ListModel>
    // The same map instance is handed to the primary ListParam and reassigned to
    // defaultList.params in getList, so the puts in getList decide what the list request sends.
    var params1 = HashMap<String, Any>()
    // Reused for every filter-options request; setFilterParams overwrites the same keys each time.
    var filterParams = HashMap<String, Any>()
    // level, area_pid and area_id are copied from model and sent by both the filter-options and
    // the list requests; they stay "" until a destination is set.
    var level = ""
    var area_pid = ""
    var area_id = ""
    var sportName = ""
    var travel_time = ""
    var travel_timeName = ""
    // The id is what gets sent; motion_tagName is only the label the tab shows.
    var motion_tag = ""
    var motion_tagName = ""
    var timeName = ""
    // flag and type are "0"/"1" in search mode and "1"/"0" otherwise.
    var flag = ""
    var type = ""
    // "1" when the model name is "周边", "0" for any other model, and left "" in search mode.
    var from_around = ""
    var keywords = ""
    // Sent as location_sort; initZongheStatus sets it to "0", and the "周边" case sets it to "2".
    var zongheNameId = ""
    var zongheName = ""
    var destinationListAdapter: DestinationListAdapter? = null
    // Adapter of the second list built in onCreate, kept apart so its rows never mix with the
    // primary list.
    var destinationListAdapterNoData: DestinationListAdapter? = null
    // Null until the first successful filter-options response; its screen entries 0 to 3 feed the
    // destination, sports, time and sort popups in that order.
    var filterModel: LocationListSearchListModel? = null
    var searchParamBean: SearchParamBean? = null
    private var noDataHeader: View? = null
    var isSearch = false
    var lon = ""
    var lat = ""
    var from = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.destination_list_activity)
        // This flag picks where the starting state comes from: a SearchParamBean under "param" or
        // a ListModel under "model".
        isSearch = intent.getBooleanExtra("isSearch", false)
        if (isSearch) {
            searchParamBean = intent.getSerializableExtra("param") as SearchParamBean
            from = intent.getIntExtra("from", -1)
            et_search.setText(searchParamBean?.keyWords)
            type = "1"
            flag = "0"
            // Keywords reach setFilterParams only through this field, so outside search mode the
            // filter request always sends "".
            keywords = searchParamBean!!.keyWords
            initZongheStatus()
        } else {
            model = intent.getSerializableExtra("model") as ListModel
            type = "0"
            flag = "1"
        }
        // Read once here; every later getList sends these same coordinates.
        lon = SharedPreferencesHelper.getLongitude()
        lat = SharedPreferencesHelper.getLatitude()

        if (model != null) {
            // For "周边" the name and id are cleared, so level, area_pid and area_id stay "" and the
            // list is sorted by the "2" option.
            if (model!!.name.equals("周边")) {
                zongheName = "离我最近"
                zongheNameId = "2"
                zongheTv.setText(zongheName)
                from_around = "1"
                zongheTv.setTextColor(Color.parseColor("#D59C01"))
                zongheIv.setImageResource(R.drawable.destination_filter_down_select)
                model!!.name = ""
                model!!.id = ""
            } else {
                from_around = "0"
                initZongheStatus()
                // Turns the chosen item into a level-1 "all of" entry. For example, id "12" with
                // name "X" becomes level "1", pid "12", id "0", name "全部X", and those values are
                // copied into the request fields.
                model!!.level = "1"
                model!!.pid = model!!.id
                model!!.id = "0"
                model!!.name = "全部" + model!!.name
                level = model!!.level
                area_pid = model!!.pid
                area_id = model!!.id
                destinationTv.setText(model!!.name)
                destinationTv.setTextColor(Color.parseColor("#D59C01"))
                destinationIv.setImageResource(R.drawable.destination_filter_down_select)
            }


        }
        // 判断关键字有没有
        if (Common.notEmpty(searchParamBean?.keyWords)) {
            // The search bar replaces the title only when the bean carries non-empty keywords; the
            // non-search path has no bean, so it always shows the title.
            searchRl.visibility = View.VISIBLE
            titleTv.visibility = View.GONE
        } else {
            searchRl.visibility = View.GONE
            titleTv.visibility = View.VISIBLE
        }

        // Listeners and the filter-options request start before the list controls exist; the
        // filter popups never touch listControl until a confirm callback calls getList.
        setOnClick()
        getFilterData()
        // Inflated once and handed to listControl as recommendNoDataStyle.
        noDataHeader =
            View.inflate(this@DestinationListActivity, R.layout.filter_listview_empty_alien, null)
        destinationListAdapter = DestinationListAdapter()
        destinationListAdapterNoData = DestinationListAdapter()
        val param = ListParam<DestinationListModel, DestinationListModel.ListModel>().apply {
            url = C.LOCATION_LOCATION_LIST //列表接口的url
            lm = RecyclerViewNoBugLinearManager(LSBaseActivity.activity) //设置layoutmanager，比如瀑布流管理
            ptr = pullToRefreshView //设置 PullToRefreshView (如果有)
            rv = recyclerView //设置 RecyclerView
            // Unchecked cast of the same map, so later puts into params1 are seen through this
            // ListParam.
            params = params1 as HashMap<String?, Any?> // 设置接口参数
            model = DestinationListModel() //请求的最外层model
            adapter = destinationListAdapter // 设置adapter，如有
            // The page size comes from the response's total_page on every load.
            setPage = { model, page ->
                page.setPageSize(model.total_page)
            }
            returnList = { model ->
                if (destinationListAdapter != null && destinationListAdapter!!.headerLayoutCount > 0) {
                    destinationListAdapter!!.removeAllHeaderView()
                }
                model.list
            }
        }
        // The second argument is passed through unchanged.
        listControl = ListControl(
            param,
            2
        )
        listControl.recommendNoDataStyle = noDataHeader

        // The second list uses its own URL constant and an empty parameter map, so none of the
        // filter fields ever reach it.
        val param1 = ListParam<DestinationListModel, DestinationListModel.ListModel>().apply {
            url = C.LOCATION_ELSELOCATIONLIST //列表接口的url
            lm = RecyclerViewNoBugLinearManager(LSBaseActivity.activity) //设置layoutmanager，比如瀑布流管理
            params = HashMap() // 设置接口参数
            model = DestinationListModel() //请求的最外层model
            adapter = destinationListAdapterNoData // 设置adapter，如有
            setPage = { model, page ->
                page.setPageSize(model.total_page)
            }
            returnList = { model ->
                if (destinationListAdapterNoData!!.footerLayoutCount > 0) {
                    destinationListAdapterNoData!!.removeAllFooterView()
                }
                model.list
            }
        }

        listControl.recommendList = param1
        // First load, made with whatever fields the intent branch set.
        getList()

    }

    // Resets the sort tab to the "综合排序" option with id "0" and draws it in the selected colour.
    private fun initZongheStatus() {
        zongheName = "综合排序"
        zongheNameId = "0"
        zongheTv.setText(zongheName)
        zongheTv.setTextColor(Color.parseColor("#D59C01"))
        zongheIv.setImageResource(R.drawable.destination_filter_down_select)
    }

    // Fills filterParams from the current fields, then posts them. A non-null result replaces
    // filterModel, while a null result or a failure (whose handler is empty) leaves the previous
    // value in place.
    fun getFilterData() {
        setFilterParams()
        RequestManager.requestPost<LocationListSearchListModel?>(C.LOCATIONLIST_GETSEARCHLIST,
            filterParams,
            LocationListSearchListModel(),
            {
                if (it != null) {
                    filterModel = it
                }
            },
            {

            })
    }

    private fun setOnClick() {
        destinationRl.setOnClickListener {
            setDestinationClick()
        }
        sportsTypeRl.setOnClickListener {
            setSportClick()
        }
        timeRl.setOnClickListener {
            setTimeClick()
        }
        zongheRl.setOnClickListener {
            setZongheClick()
        }

        back.setOnClickListener { finish() }

        // Without a bean this only opens the search screen. With one, it clears the bean's
        // filters, reopens search with it, and finishes this screen with a fast fade.
        searchRl.setOnClickListener {

            if (searchParamBean == null) {
                ActivityUtil.goSearchActivity(this, 5, null)
            }

            if (searchParamBean != null) {
                searchParamBean!!.cleanFilter()
                ActivityUtil.goSearchActivity(this, 5, searchParamBean!!)
                finish()
                overridePendingTransition(R.anim.ls_alpha_in_fast, R.anim.ls_alpha_out_fast)
            }


        }

        // Empties the keywords and filters before reopening search, so the search screen starts
        // blank; without a bean the tap does nothing.
        clean_search_img.setOnClickListener {
            if (searchParamBean != null) {
                searchParamBean!!.keyWords = ""
                searchParamBean!!.cleanFilter()
                ActivityUtil.goSearchActivity(this, 5, searchParamBean!!)
                finish()
                overridePendingTransition(R.anim.ls_alpha_in_fast, R.anim.ls_alpha_out_fast)
            }
        }


    }

    /**
     * 目的地 点击
     */
    private fun setDestinationClick() {
        // The tab turns selected with an up arrow while the popup is open; both callbacks then
        // redraw it through setDestinationTv.
        destinationTv.setTextColor(Color.parseColor("#D59C01"))
        destinationIv.setImageResource(R.drawable.destination_filter_up_select)

        // A local val is needed so the lambda and callbacks can use a non-null snapshot; the
        // mutable property cannot be smart-cast.
        val filterModel = this.filterModel
        if (filterModel != null) {
            // The current model is passed so the popup can show the existing choice.
            DestinationPopupWindow.showDestinationPopupWindow(
                this,
                filterModel.screen[0].list,
                model,
                object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        mTask?.let {
                            // The chosen item replaces model, its level, pid and id become the
                            // request fields, and both the filter options and the list are
                            // reloaded.
                            model = it.resultModel as ListModel

                            level = model!!.level
                            area_pid = model!!.pid
                            area_id = model!!.id
                            setDestinationTv(model!!.name, filterModel.screen[0].tab_name)
                            getFilterData()
                            getList()
                        }
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        // On cancel the label is rebuilt from the unchanged model, falling back to
                        // the tab name when the model is null or its name is empty.
                        setDestinationTv(model?.name, filterModel.screen[0].tab_name)
                    }
                }).showAsDropDown(filterItemView)

        }


    }

    /**
     *
     * 运动类型 点击
     *
     */
    private fun setSportClick() {
        sportsTypeTv.setTextColor(Color.parseColor("#D59C01"))
        sportsTypeIv.setImageResource(R.drawable.destination_filter_up_select)
        val filterModel = this.filterModel
        if (filterModel != null) {
            // Same flow as the destination tab, using screen[1] and the current motion_tag as the
            // preselected id.
            SportsTypePopupWindow.showSportsTypePopupWindow(this,
                filterModel.screen[1].list,
                motion_tag,
                object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        mTask?.let {
                            val listModel = it.resultModel as ListModel
                            motion_tag = listModel.id
                            motion_tagName = listModel.name
                            // The id decides which branch runs, but the label shown is
                            // motion_tagName.
                            setSportTypeTv(motion_tag, filterModel.screen[1].tab_name)
                            getFilterData()
                            getList()
                        }
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        setSportTypeTv(motion_tag, filterModel.screen[1].tab_name)
                    }
                }).showAsDropDown(filterItemView)

        }
    }

    /**
     *
     * 时间 筛选
     *
     */
    private fun setTimeClick() {
        timeTv.setTextColor(Color.parseColor("#D59C01"))
        timeIv.setImageResource(R.drawable.destination_filter_up_select)
        val filterModel = this.filterModel
        if (filterModel != null) {
            // Same flow again with screen[2] and travel_time as the preselected id.
            TimePopupWindow.showSportsTypePopupWindow(this,
                filterModel.screen[2].list,
                travel_time,
                object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        mTask?.let {
                            val listModel = it.resultModel as ListModel
                            travel_time = listModel.id
                            travel_timeName = listModel.name
                            setTimeTv(travel_time, filterModel.screen[2].tab_name)
                            getFilterData()
                            getList()
                        }
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        setTimeTv(travel_time, filterModel.screen[2].tab_name)
                    }
                }).showAsDropDown(filterItemView)
        }

    }


    /**
     *综合排序
     *
     */
    private fun setZongheClick() {
        zongheTv.setTextColor(Color.parseColor("#D59C01"))
        zongheIv.setImageResource(R.drawable.destination_filter_up_select)
        val filterModel = this.filterModel
        if (filterModel != null) {
            // Same flow with screen[3] and zongheNameId as the preselected id; the sort id reaches
            // only the list request, as location_sort.
            ZonghePopupWindow.showSportsTypePopupWindow(this,
                filterModel.screen[3].list,
                zongheNameId,
                object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        mTask?.let {
                            val listModel = it.resultModel as ListModel
                            zongheNameId = listModel.id
                            zongheName = listModel.name
                            setZongheTv(zongheName, filterModel.screen[3].tab_name)
                            getFilterData()
                            getList()
                        }
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        setZongheTv(zongheName, filterModel.screen[3].tab_name)
                    }
                }).showAsDropDown(filterItemView)
        }

    }


    /**
     * 综合排序title bar显示
     */
    fun setZongheTv(zongheName: String?, tab_name: String?) {
        // An empty name falls back to the tab name in black with the plain down arrow; a non-empty
        // name is drawn in the selected colour.
        if (Common.notEmpty(zongheName)) {
            zongheTv.setText(zongheName)
            zongheTv.setTextColor(Color.parseColor("#D59C01"))
            zongheIv.setImageResource(R.drawable.destination_filter_down_select)
        } else {
            zongheTv.setText(tab_name)
            zongheTv.setTextColor(Color.parseColor("#000000"))
            zongheIv.setImageResource(R.drawable.destination_filter_down)
        }
    }

    /**
     * 时间title bar显示
     */
    fun setTimeTv(travel_time: String?, tab_name: String?) {
        // The emptiness test uses the id argument, but the text shown is the travel_timeName
        // field, so the two must be set together, as the time callback does.
        if (Common.notEmpty(travel_time)) {
            timeTv.setText(travel_timeName)
            timeTv.setTextColor(Color.parseColor("#D59C01"))
            timeIv.setImageResource(R.drawable.destination_filter_down_select)
        } else {
            timeTv.setText(tab_name)
            timeTv.setTextColor(Color.parseColor("#000000"))
            timeIv.setImageResource(R.drawable.destination_filter_down)
        }
    }

    /**
     * 运动类型title bar显示
     */
    fun setSportTypeTv(motion_tag: String?, tab_name: String?) {
        // Same as setTimeTv: the id argument decides the branch and the motion_tagName field is
        // displayed.
        if (Common.notEmpty(motion_tag)) {
            sportsTypeTv.setText(motion_tagName)
            sportsTypeTv.setTextColor(Color.parseColor("#D59C01"))
            sportsTypeIv.setImageResource(R.drawable.destination_filter_down_select)
        } else {
            sportsTypeTv.setText(tab_name)
            sportsTypeTv.setTextColor(Color.parseColor("#000000"))
            sportsTypeIv.setImageResource(R.drawable.destination_filter_down)
        }
    }

    /**
     * 目的地title bar显示
     */
    fun setDestinationTv(name: String?, tab_name: String?) {
        // Only the name decides the branch, so the "周边" start, which clears the name, displays the
        // tab name here.
        if (Common.notEmpty(name)) {
            destinationTv.setText(name)
            destinationTv.setTextColor(Color.parseColor("#D59C01"))
            destinationIv.setImageResource(R.drawable.destination_filter_down_select)
        } else {
            destinationTv.setText(tab_name)
            destinationTv.setTextColor(Color.parseColor("#000000"))
            destinationIv.setImageResource(R.drawable.destination_filter_down)
        }
    }

    // Unlike getList, this sends no sort, coordinates, flag or wordType, so the filter options
    // depend only on the area, time, sport, type, around flag and keywords.
    private fun setFilterParams() {
        filterParams.put("level", level)
        filterParams.put("area_id", area_id)
        filterParams.put("area_pid", area_pid)
        filterParams.put("travel_time", travel_time)
        filterParams.put("motion_tag", motion_tag)
        filterParams.put("type", type)
        filterParams.put("from_around", from_around)
        filterParams.put("keywords", keywords)

    }


    // Each call restarts at page 0 with the current fields. The keywords and wordType keys are
    // only added when a search bean exists, and once written they stay in params1.
    fun getList() {
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1 as HashMap<String?, Any?>

        params1.put("level", level)
        params1.put("area_id", area_id)
        params1.put("area_pid", area_pid)
        params1.put("travel_time", travel_time)
        params1.put("motion_tag", motion_tag)
        params1.put("location_sort", zongheNameId)
        params1.put("lon", lon)
        params1.put("lat", lat)

        if (searchParamBean != null) {
            params1.put("keywords", searchParamBean!!.keyWords)
            params1.put("wordType", searchParamBean!!.wordType)
        }
        params1.put("flag", flag)
        params1.put("type", type)
        params1.put("from_around", from_around)

        listControl.getList()
        // Scrolls to the top only when the primary adapter already holds rows at this point.
        if (destinationListAdapter != null && destinationListAdapter!!.data.size > 0) {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    // Used by both lists. An IndexOutOfBoundsException raised while laying out children is caught
    // and printed instead of propagating.
    inner class RecyclerViewNoBugLinearManager(context: Context?) :
        LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }
}
