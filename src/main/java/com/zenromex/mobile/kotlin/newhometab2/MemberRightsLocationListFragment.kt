/*
 * Shows a filterable, paged list of member-rights items, with up to three filter tabs above it.
 * After the view is created, getFilterData posts the selected tag ids to a search URL chosen by
 * type and stores the returned filter tabs in filterModel. Its success callback then calls
 * setList, which copies the same ids into params1 and has listControl reload from page zero.
 * Picking an option in a tab popup stores its id and name, relabels the tab and runs getFilterData
 * again. The isClick and isCreated flags delay the first load until the tab has been clicked and
 * the view built, in either order.
 */
package com.zenromex.mobile.kotlin.newhometab2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.newhometab2.adapter.MemberRightsListAdapter
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationListSearchListModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam

import kotlinx.android.synthetic.main.member_rights_location_list_fragment.*

class MemberRightsLocationListFragment() : LSFragment(), ClickTabListener {

    // Assigned in initData; setList and the pull-to-refresh hook use it, so initData has to run
    // before any getFilterData response arrives.
    lateinit var listControl: ListControl<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean, Any, Any>

    // The list request's params are cast from this same map, not copied, so entries put here in
    // setList are what the next list request sends.
    var params1: HashMap<String, Any> = HashMap<String, Any>()


    // Whichever of clickTabListener or onActivityCreated finds both flags true starts the load and
    // resets both flags.
    override var isClick: Boolean = false

    override var isCreated: Boolean = false


    // Last search response; null until the first one arrives, and the tab click handlers do
    // nothing while it is null. screen[0], [1] and [2] feed the area, sport and destination tabs.
    var filterModel: LocationListSearchListModel? = null



    // Sent with every list request; each new filter selection and each pull-to-refresh resets it
    // to empty.
    var top_id: String = ""
    // "0" uses three filters and the around-search URL; any other value uses one filter and the
    // line-search URL.
    var type = "0"

    constructor(type: String) : this() {
        this.type = type
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.member_rights_location_list_fragment, null)
    }


    var list = ArrayList<ListModel>()

    // If the view already exists, this clears every selection, resets the tab labels to their tab
    // names and reloads. If it does not exist yet, only isClick is left set, and onActivityCreated
    // does the load.
    override fun clickTabListener() {
        isClick = true
        if (isClick && isCreated) {
            isClick = false
            isCreated = false
            initSportName = ""
            initAreaName = ""
            initDestinationName = ""
            initAreaId = ""
            initSportId = ""
            initDestinationId = ""
            // Each label is reset only if the response had that many tabs, which avoids indexing
            // past the end of screen.
            filterModel?.screen?.let { screen ->
                if (screen.size > 0) setAreaTypeTv("", screen[0].tab_name)
                if (screen.size > 1) setSportTypeTv("", screen[1].tab_name)
                if (screen.size > 2) setDestinationTypeTv("", screen[2].tab_name)
            }
            getFilterData()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Click handlers read filterModel at click time, so they can be attached before any data
        // exists.
        setClick()
        // With a single filter, the selection is shown in the area tab, labelled as a sport type.
        if (type == "1") {
            sportsTypeRl.visibility = View.INVISIBLE
            destinationRl.visibility = View.INVISIBLE
            areaTv.text = "运动类型"
        } else {
            areaTv.text = "区域"
            sportsTypeTv.text = "运动类型"
            destinationTv.text = "目的地类型"
        }


        // verticalOffset is zero or negative as the bar collapses; e.g. -120 is passed on as 120.
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            call?.invoke(Math.abs(verticalOffset))


        }
        initData()
        // Set only after initData so that listControl exists before getFilterData can reach
        // setList.
        isCreated = true
        if (isClick && isCreated) {
            isClick = false
            isCreated = false
            getFilterData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isClick = false
        isCreated = false
        // Resetting isFirst makes the next view take its tab visibility and labels from the first
        // response again.
        isFirst = true

    }

    var isFirst = true

    // For type "0" the body carries all three ids; otherwise initAreaId is sent as sport_tag_id,
    // e.g. area pick "5" gives {sport_tag_id: "5"}.
    internal fun getFilterData() {
        val params = HashMap<String, Any>()
        if (type == "0") {
            params.put("area_tag_id", initAreaId)
            params.put("location_tag_id", initDestinationId)
            params.put("sport_tag_id", initSportId)
        } else {
            params.put("sport_tag_id", initAreaId)
        }

        val url: String
        if (type == "0") {
            url = C.MEMBER_MEMBERRIGHTSGETAROUNDSEARCHLIST
        } else {
            url = C.MEMBER_MEMBERRIGHTSGETLINESEARCHLIST
        }

        // Responses that arrive after the view is gone are ignored, because the synthetic view
        // lookups would fail.
        RequestManager.requestPost<LocationListSearchListModel?>(url, params, LocationListSearchListModel(), { model ->
            if (model != null && view != null) {
                no_net_work.visibility = View.GONE
                pullToRefreshView.visibility = View.VISIBLE
                filterModel = model
                // The filter bar shows only when the response has at least one screen entry.
                filterLl.visibility = View.GONE
                if (!Common.isEmpty(model.screen)) {
                    filterLl.visibility = View.VISIBLE
                }
                // Tabs are shown and named from the response only once per view; later responses
                // leave labels alone, so a user's highlighted selection is not overwritten.
                if (isFirst) {
                    areaRl.visibility = View.INVISIBLE
                    sportsTypeRl.visibility = View.INVISIBLE
                    destinationRl.visibility = View.INVISIBLE
                    if (!Common.isEmpty(model.screen)) {
                        if (model.screen.size > 0) {
                            areaRl.visibility = View.VISIBLE
                            areaTv.text = model.screen[0].tab_name
                        }
                        if (model.screen.size > 1) {
                            sportsTypeRl.visibility = View.VISIBLE
                            sportsTypeTv.text = model.screen[1].tab_name
                        }
                        if (model.screen.size > 2) {
                            destinationRl.visibility = View.VISIBLE
                            destinationTv.text = model.screen[2].tab_name
                        }
                    }
                    isFirst = false
                }
                // The list reload is driven by every successful filter response, not by the tab
                // clicks directly.
                setList()
            }
        }) { mTask ->
            if (view == null) return@requestPost
            no_net_work.visibility = View.VISIBLE
            pullToRefreshView.visibility = View.GONE
        }
    }

    // Each tab opens a popup listing its screen entry's options with the current id preselected; a
    // pick stores the id and name, clears top_id, relabels and reloads, while cancel only
    // re-applies the current label.
    private fun setClick() {
        areaRl.setOnClickListener {
            filterModel?.let { filter ->
                val filterTypePopupWindow = FilterTypePopupWindow.showFilterTypePopupWindow(context, filter.screen[0].list, initAreaId, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        if (mTask != null) {
                            top_id = ""
                            val listModel = mTask.resultModel as ListModel
                            initAreaId = listModel.id
                            initAreaName = listModel.name
                            setAreaTypeTv(initAreaName, filter.screen[0].tab_name)
                            getFilterData()
                        }
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        setAreaTypeTv(initAreaName, filter.screen[0].tab_name)
                    }
                })
                filterTypePopupWindow.showAsDropDown(filterLl)
            }
        }

        sportsTypeRl.setOnClickListener {
            filterModel?.let { filter ->
                val filterTypePopupWindow = FilterTypePopupWindow.showFilterTypePopupWindow(context, filter.screen[1].list, initSportId, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        if (mTask != null) {
                            top_id = ""
                            val listModel = mTask.resultModel as ListModel
                            initSportId = listModel.id
                            initSportName = listModel.name
                            setSportTypeTv(initSportName, filter.screen[1].tab_name)
                            getFilterData()
                        }
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        setSportTypeTv(initSportName, filter.screen[1].tab_name)
                    }
                })
                filterTypePopupWindow.showAsDropDown(filterLl);
            }
        }

        destinationRl.setOnClickListener {
            filterModel?.let { filter ->
                val filterTypePopupWindow = FilterTypePopupWindow.showFilterTypePopupWindow(context, filter.screen[2].list, initDestinationId, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        if (mTask != null) {
                            top_id = ""
                            val listModel = mTask.resultModel as ListModel
                            initDestinationId = listModel.id
                            initDestinationName = listModel.name
                            setDestinationTypeTv(initDestinationName, filter.screen[2].tab_name)
                            getFilterData()
                        }
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        setDestinationTypeTv(initDestinationName, filter.screen[2].tab_name)
                    }
                })
                filterTypePopupWindow.showAsDropDown(filterLl)
            }
        }

        no_net_work.findViewById<TextView>(R.id.tv_retry).setOnClickListener { getFilterData() }
    }


    // A non-empty chosen name is shown highlighted with the selected arrow; an empty one falls
    // back to the black tab name and plain arrow.
    internal fun setAreaTypeTv(initSportName: String, tab_name: String) {
        if (Common.notEmpty(initSportName)) {
            areaTv.text = initSportName
            areaTv.setTextColor(Color.parseColor("#D59C01"))
            areaIv.setImageResource(R.drawable.destination_filter_down_select)
        } else {
            areaTv.text = tab_name
            areaTv.setTextColor(Color.parseColor("#000000"))
            areaIv.setImageResource(R.drawable.destination_filter_down)
        }

    }

    // Same rule as setAreaTypeTv, applied to the sport tab.
    internal fun setSportTypeTv(initAreaName: String, tab_name: String) {
        if (Common.notEmpty(initAreaName)) {
            sportsTypeTv.text = initAreaName
            sportsTypeTv.setTextColor(Color.parseColor("#D59C01"))
            sportsTypeIv.setImageResource(R.drawable.destination_filter_down_select)
        } else {
            sportsTypeTv.text = tab_name
            sportsTypeTv.setTextColor(Color.parseColor("#000000"))
            sportsTypeIv.setImageResource(R.drawable.destination_filter_down)
        }

    }

    // Same rule as setAreaTypeTv, applied to the destination tab.
    internal fun setDestinationTypeTv(initAreaName: String, tab_name: String) {

        if (Common.notEmpty(initAreaName)) {
            destinationTv.text = initAreaName
            destinationTv.setTextColor(Color.parseColor("#D59C01"))
            destinationIv.setImageResource(R.drawable.destination_filter_down_select)
        } else {
            destinationTv.text = tab_name
            destinationTv.setTextColor(Color.parseColor("#000000"))
            destinationIv.setImageResource(R.drawable.destination_filter_down)
        }
    }

    // Current selections; an empty string means none. For types other than "0", initAreaId holds
    // the sport tag.
    var initSportId = ""
    var initAreaId = ""
    var initDestinationId = ""
    var initSportName = ""
    var initAreaName = ""
    var initDestinationName = ""
    // Builds the adapter and list configuration; setPage copies the response's totalpage into
    // page.pageSize, and returnList extracts the rows.
    private fun initData() {
        var adapter: MemberRightsListAdapter? = MemberRightsListAdapter()
        adapter!!.type = type
        // Placeholder shown as an adapter header when the list is empty.
        val nolistView = LayoutInflater.from(context).inflate(R.layout.listview_empty_alien, null)
        val param = ListParam<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean>().apply {
            url = C.MEMBER_MEMBERRIGHTS_LOCATIONLIST                                                                        // 地址
            lm = LinearLayoutManager(context)
            rv = recyclerView
            ptr = pullToRefreshView      // 刷新器
            this.params = params1 as HashMap<String?, Any?>                // 参数
            model = ClubInfoModel.WelfareBean()                      // 实体
            this.adapter = adapter
            setPage = { model, page -> page.pageSize = model.totalpage.toInt() }
            returnList = { model -> model.list }
        }


        listControl = ListControl<ClubInfoModel.WelfareBean, ClubInfoModel.WelfareListBean, Any, Any>(param, 1).apply {
            noData = { empty -> if (empty) {
                adapter?.apply {
                    if (headerLayoutCount > 0) {
                        removeHeaderView(nolistView)
                    }
                    // A view can have only one parent, so the placeholder is detached before being
                    // added again.
                    if (nolistView.parent != null) {
                        (nolistView.parent as ViewGroup).removeView(nolistView)
                    }
                    addHeaderView(nolistView)
                    // Clears the rows so only the placeholder remains.
                    setNewData(null)
                }
            } else
                adapter?.apply {
                    if (headerLayoutCount > 0) {
                        removeHeaderView(nolistView)
                    }
                    if (nolistView.parent != null) {
                        (nolistView.parent as ViewGroup).removeView(nolistView)
                    }
                }
        }
    }
        // Pull-to-refresh reruns the full filter request, which in turn reloads the list through
        // setList.
        listControl.defaultList.headerRefresh = {
        top_id = ""
        getFilterData()
    }

    }

    private fun setList() {
        // Each filter change restarts paging from page zero.
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1 as HashMap<String?, Any?>
        // These puts come after the assignment above, but they still reach the request because
        // both refer to the same map.
        params1.put("top_id", top_id)
        params1.put("type", type)
        if (type == "0") {
            params1.put("area_tag_id", initAreaId)
            params1.put("sport_tag_id", initSportId)
            params1.put("location_tag_id", initDestinationId)
        } else {
            params1.put("sport_tag_id", initAreaId)

        }

        listControl.getList()
    }

    fun Resume() {
    }


    // Defaults to logging the offset until setAppBarListener replaces it.
    private var call: ((Int) -> Unit)? ={Common.log1("this appbar position = "+it) }
    fun setAppBarListener(searchScroll: (Int) -> Unit)
    {
        call = searchScroll
    }
}
