/*
 * Shows a filterable list of location entries in one of two modes, set by the "type" extra. "0"
 * uses the around-search filter endpoint and three filter rows; "1" uses the line-search endpoint
 * and hides the last two rows at start. Each load first posts the current filter ids through
 * getFilterData. Its response, kept in filterModel, labels and reveals the rows, and then setList
 * copies the same ids plus type and top_id into params1 and asks ListControl for page data. Popup
 * picks, the retry button, pull-to-refresh and clickTabListener all restart this chain through
 * getFilterData.
 */
package com.zenromex.mobile.kotlin.newhometab2.circle

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.newhometab2.FilterTypePopupWindow
import com.zenromex.mobile.kotlin.newhometab2.adapter.MemberRightsListAdapter
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationListSearchListModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page

class PlayLocationActivity : LSBaseActivity() {

    /**
     * Owns paging and loading for the RecyclerView. It is built in initData, which onCreate runs
     * before getFilterData, because setList uses it as soon as a filter response arrives.
     */
    lateinit var listControl: ListControl<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean, Any, Any>

    /**
     * Request map shared by reference with the ListParam and the list control; setList rewrites
     * its keys before each fetch instead of building a new map.
     */
    var params1 = HashMap<String, Any>()
    var type = "0"
    /**
     * Sent as the list's top_id. It starts as the topic_id extra and is blanked on any popup pick
     * or pull-to-refresh, so only loads before those carry it.
     */
    var top_id = ""

    var list = ArrayList<ListModel>()

    /**
     * Current filter selections: ids go into requests, names into row labels, and an empty name
     * means the row shows its tab title. With type "1" the area pair holds the sport tag.
     */
    var initSportId = "";
    var initAreaId = "";
    var initDestinationId = "";
    var initSportName = "";
    var initAreaName = "";
    var initDestinationName = "";
    /**
     * Lets getFilterData set row visibility and labels from the first successful response only;
     * later responses leave them as they are.
     */
    var isFirst = true

    var filterModel: LocationListSearchListModel? = null

    /**
     * Receives the absolute app bar offset from the listener added in initViews; it only logs
     * until setAppBarListener replaces it.
     */
    private var call: ((Int) -> Unit)? = { i ->
        Common.log1("this appbar position = $i")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_rights_location_list_fragment_a);

        // Both extras are read before initViews, because the row setup and the title depend on
        // type.
        type = intent.getStringExtra("type")
        top_id = intent.getStringExtra("topic_id")

        initViews()

        setTitle(if (type == "0") "玩周边" else "玩长线")

        // initData must come before getFilterData, since the filter response calls setList, which
        // uses listControl.
        initData()

        getFilterData()

    }

    override fun initViews() {
        super.initViews()
        setClick()
        // With type "1" the area row acts as the sport-type filter. Hiding the other rows here
        // holds only until the first filter response sets visibility from the screen list.
        if (type == "1") {
            findViewById<RelativeLayout>(R.id.sportsTypeRl).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.destinationRl).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.areaTv).text = "运动类型"
        }else{
            findViewById<TextView>(R.id.areaTv).text = "区域"
            findViewById<TextView>(R.id.sportsTypeTv).text = "运动类型"
            findViewById<TextView>(R.id.destinationTv).text = "目的地类型"
        }

        val appBar = findViewById<AppBarLayout>(R.id.appBarLayout)
        // verticalOffset is zero or negative while the bar collapses, so its absolute value is
        // passed on.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            call?.invoke(Math.abs(verticalOffset))
        })
    }

    /**
     * Clears every filter and reloads. isFirst stays false, so row visibility is not rebuilt; the
     * row labels are reset to their tab titles.
     */
    fun clickTabListener() {
        initSportName = ""
        initAreaName = ""
        initDestinationName = ""
        initAreaId = ""
        initSportId = ""
        initDestinationId = ""

        // Each label reset needs a matching screen entry, and nothing is relabelled while
        // filterModel is still null. Passing the now-empty names makes the setters show the tab
        // titles.
        filterModel?.screen?.let { s ->
            if (s.size > 0) setAreaTypeTv(initAreaName, s[0].tab_name)
            if (s.size > 1) setSportTypeTv(initSportName, s[1].tab_name)
            if (s.size > 2) setDestinationTypeTv(initDestinationName, s[2].tab_name)
        }

        // top_id is left unchanged here, unlike on the popup and pull-to-refresh paths.
        getFilterData()
    }


    internal fun getFilterData() {

        // Only the filter ids are sent, not type or top_id; the endpoint itself already differs by
        // type.
        val params = HashMap<String, Any>()

        // For example, with type "1" and an area pick whose id is "5", the request carries only
        // sport_tag_id = "5". With type "0" all three keys are sent, with empty strings where
        // nothing is picked.
        if (type == "0") {
//            type=0的筛选参数
            params["area_tag_id"] = initAreaId
            params["location_tag_id"] = initDestinationId
            params["sport_tag_id"] = initSportId
        }else{
//            type=1
            params["sport_tag_id"] = initAreaId
        }

        val url = if (type == "0") {
            C.MEMBER_MEMBERRIGHTSGETAROUNDSEARCHLIST
        } else {
            C.MEMBER_MEMBERRIGHTSGETLINESEARCHLIST
        }

        RequestManager.requestPost<LocationListSearchListModel?>(url,
                params,
                LocationListSearchListModel(),
                {
                    // A null body changes nothing: the no-network view and the list keep their
                    // current state.
                    it?.let {
                        findViewById<View>(R.id.no_net_work).visibility = View.GONE
                        findViewById<PullToRefreshView1>(R.id.pullToRefreshView).visibility = View.VISIBLE

                        filterModel = it

                        // The bar is hidden first and shown again only when screen has entries, so
                        // an empty screen list leaves no filter bar.
                        findViewById<LinearLayout>(R.id.filterLl).visibility = View.GONE
                        if (!Common.isEmpty(it.screen)) {
                            findViewById<LinearLayout>(R.id.filterLl).visibility = View.VISIBLE
                        }

                        // All rows are made invisible, then one is revealed per screen entry in
                        // order: screen[0] to the area row, [1] to sports, [2] to destination.
                        // INVISIBLE rather than GONE keeps their space in the layout.
                        if (isFirst) {
                            findViewById<RelativeLayout>(R.id.areaRl).visibility = View.INVISIBLE
                            findViewById<RelativeLayout>(R.id.sportsTypeRl).visibility = View.INVISIBLE
                            findViewById<RelativeLayout>(R.id.destinationRl).visibility = View.INVISIBLE
                            if (!Common.isEmpty(it.screen)) {
                                if (it.screen.size > 0) {
                                    findViewById<RelativeLayout>(R.id.areaRl).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.areaTv).text = it.screen[0].tab_name
                                }
                                if (it.screen.size > 1) {
                                    findViewById<RelativeLayout>(R.id.sportsTypeRl).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.sportsTypeTv).text = it.screen[1].tab_name
                                }
                                if (it.screen.size > 2) {
                                    findViewById<RelativeLayout>(R.id.destinationRl).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.destinationTv).text = it.screen[2].tab_name
                                }
                            }

                            isFirst = false

                        }

                        // The list reload runs after filterModel is stored and uses the filter ids
                        // current when this response came back.
                        setList()
                    }
                },
                {
                    // On failure the list is hidden and the retry view appears; its button calls
                    // getFilterData again.
                    findViewById<View>(R.id.no_net_work).visibility = View.VISIBLE
                    findViewById<PullToRefreshView1>(R.id.pullToRefreshView).visibility = View.GONE
                })
    }

    private fun setClick() {

        findViewById<RelativeLayout>(R.id.areaRl).setOnClickListener {
            // Nothing opens until a filter response has set filterModel. screen[0] is indexed
            // directly; the row is only revealed when that entry exists.
            filterModel?.let {
                FilterTypePopupWindow.showFilterTypePopupWindow(this, it.screen[0].list, initAreaId, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        // A pick clears top_id, stores the chosen ListModel's id and name,
                        // relabels the row and reloads both filters and list.
                        mTask?.let { task ->
                            top_id = ""
                            val pm = task.resultModel as ListModel
                            initAreaId = pm.id
                            initAreaName = pm.name
                            setAreaTypeTv(initAreaName, it.screen[0].tab_name)
                            getFilterData()
                        }
                    }

                    // The label is reapplied from the stored selection, which a cancel leaves
                    // unchanged.
                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        setAreaTypeTv(initAreaName, it.screen[0].tab_name)
                    }
                }).showAsDropDown(findViewById<LinearLayout>(R.id.filterLl))
            }
        }

        // Same flow as the area row, using screen[1] and the sport selection.
        findViewById<RelativeLayout>(R.id.sportsTypeRl).setOnClickListener {
            filterModel?.let {
                FilterTypePopupWindow.showFilterTypePopupWindow(this, it.screen[1].list, initSportId, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        mTask?.let { task ->
                            top_id = ""
                            val pm = task.resultModel as ListModel
                            initSportId = pm.id
                            initSportName = pm.name
                            setSportTypeTv(initSportName, it.screen[1].tab_name)
                            getFilterData()
                        }
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        setSportTypeTv(initSportName, it.screen[1].tab_name)
                    }
                }).showAsDropDown(findViewById<LinearLayout>(R.id.filterLl))
            }
        }

        // Same flow as the area row, using screen[2] and the destination selection.
        findViewById<RelativeLayout>(R.id.destinationRl).setOnClickListener {
            filterModel?.let {
                FilterTypePopupWindow.showFilterTypePopupWindow(this, it.screen[2].list, initDestinationId, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        mTask?.let { task ->
                            top_id = ""
                            val pm = task.resultModel as ListModel
                            initDestinationId = pm.id
                            initDestinationName = pm.name
                            setDestinationTypeTv(initDestinationName, it.screen[2].tab_name)
                            getFilterData()
                        }
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        setDestinationTypeTv(initDestinationName, it.screen[2].tab_name)
                    }
                }).showAsDropDown(findViewById<LinearLayout>(R.id.filterLl))
            }

        }

        // The retry button sits inside the no-network view and restarts the whole load from the
        // filter request.
        findViewById<View>(R.id.no_net_work).findViewById<TextView>(R.id.try_again).setOnClickListener {
            getFilterData()
        }

    }

    /**
     * A non-empty selection name is shown in the highlight colour with the selected arrow. An
     * empty one restores the tab title in black with the plain arrow. The first argument is the
     * name to display, whatever it is called.
     */
    internal fun setAreaTypeTv(initSportName: String, tab_name: String) {
        if (Common.notEmpty(initSportName)) {
            findViewById<TextView>(R.id.areaTv).text = initSportName
            findViewById<TextView>(R.id.areaTv).setTextColor(Color.parseColor("#D59C01"))
            findViewById<ImageView>(R.id.areaIv).setImageResource(R.drawable.destination_filter_down_select)
        } else {
            findViewById<TextView>(R.id.areaTv).text = tab_name
            findViewById<TextView>(R.id.areaTv).setTextColor(Color.parseColor("#000000"))
            findViewById<ImageView>(R.id.areaIv).setImageResource(R.drawable.destination_filter_down)
        }
    }

    /**
     * Same rule as setAreaTypeTv, applied to the sports-type row.
     */
    internal fun setSportTypeTv(initAreaName: String, tab_name: String) {
        if (Common.notEmpty(initAreaName)) {
            findViewById<TextView>(R.id.sportsTypeTv).text = initAreaName
            findViewById<TextView>(R.id.sportsTypeTv).setTextColor(Color.parseColor("#D59C01"))
            findViewById<ImageView>(R.id.sportsTypeIv).setImageResource(R.drawable.destination_filter_down_select)
        } else {
            findViewById<TextView>(R.id.sportsTypeTv).text = tab_name
            findViewById<TextView>(R.id.sportsTypeTv).setTextColor(Color.parseColor("#000000"))
            findViewById<ImageView>(R.id.sportsTypeIv).setImageResource(R.drawable.destination_filter_down)
        }
    }

    /**
     * Same rule as setAreaTypeTv, applied to the destination row.
     */
    internal fun setDestinationTypeTv(initAreaName: String, tab_name: String) {
        if (Common.notEmpty(initAreaName)) {
            findViewById<TextView>(R.id.destinationTv).text = initAreaName
            findViewById<TextView>(R.id.destinationTv).setTextColor(Color.parseColor("#D59C01"))
            findViewById<ImageView>(R.id.destinationIv).setImageResource(R.drawable.destination_filter_down_select)
        } else {
            findViewById<TextView>(R.id.destinationTv).text = tab_name
            findViewById<TextView>(R.id.destinationTv).setTextColor(Color.parseColor("#000000"))
            findViewById<ImageView>(R.id.destinationIv).setImageResource(R.drawable.destination_filter_down)
        }
    }

    private fun initData() {
        val adapter = MemberRightsListAdapter()
        adapter.type = type
        // Inflated once with no parent and reused as the adapter header for every empty result.
        val noDataView = LayoutInflater.from(this).inflate(R.layout.listview_empty_alien, null)

        val param = ListParam<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean>()
        param.url = C.MEMBER_MEMBERRIGHTS_LOCATIONLIST
        param.lm = LinearLayoutManager(this)
        param.rv = findViewById(R.id.recyclerView)
        param.ptr = findViewById<View>(R.id.pullToRefreshView)
        // The same map instance is handed over, so later writes in setList reach the list request.
        param.params = params1 as HashMap<String?, Any?>
        param.model = ClubInfoModel.WelfareBean()
        param.adapter = adapter
        param.setPage = { model: ClubInfoModel.WelfareBean, page: Page ->
            page.pageSize = model.totalpage.toInt()
        }
        // Rows for the adapter come from the response's list field.
        param.returnList = { it.list }

        listControl = ListControl(param, 1)
        // The empty view is detached from the adapter and from any parent before being added
        // again, because Android rejects adding a view that already has a parent. setNewData(null)
        // then clears the old rows so only the empty header shows.
        listControl.noData = { notData: Boolean ->
            if (notData) {
                if (adapter.headerLayoutCount > 0)
                    adapter.removeHeaderView(noDataView)
                if (noDataView.parent != null) {
                    (noDataView.parent as ViewGroup).removeView(noDataView)
                }
                adapter.addHeaderView(noDataView)
                adapter.setNewData(null)
            } else {
                // When rows exist, the empty header is removed so it does not sit above them.
                if (adapter.headerLayoutCount > 0)
                    adapter.removeHeaderView(noDataView)
                if (noDataView.parent != null) {
                    (noDataView.parent as ViewGroup).removeView(noDataView)
                }
            }
        }

        // Pull-to-refresh drops top_id and goes through the filter request, so filters and list
        // refresh together.
        listControl.defaultList.headerRefresh = {
            top_id = ""
            getFilterData()
        }
    }

    private fun setList() {
        // Resets paging so each filter change loads from the start.
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1 as HashMap<String?, Any?>
        params1.put("top_id", top_id)
        params1.put("type", type)

        // Keys match those in getFilterData, with the same type "1" mapping of the area id to
        // sport_tag_id. Existing keys are overwritten on each call, never removed.
        if (type == "0") {
//            type=0的筛选参数
            params1["area_tag_id"] = initAreaId
            params1["sport_tag_id"] = initSportId
            params1["location_tag_id"] = initDestinationId
        }else{
//            type=1
            params1["sport_tag_id"] = initAreaId
        }
        listControl.getList()
    }

    fun Resume() {

    }

    /**
     * Replaces the default logging callback. The app bar listener reads call at each offset
     * change, so setting it at any time after creation takes effect.
     */
    fun setAppBarListener(searchScroll: (Int) -> Unit) {
        call = searchScroll
    }

}
