/*
 * Shows a paged, pull-to-refresh list of topics loaded from the server. onCreate packs the request
 * URL, the views, the request parameters, the response model and the adapter into a ListParam,
 * then hands it to a ListControl that fetches pages and fills the adapter. A noData callback adds
 * or removes an empty-state header on the same adapter. setData runs last: it adds the tag_id
 * parameter, copies the page number into the control and starts the first load.
 */
package com.zenromex.mobile.newhome.selection.selection1911.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.RightRecyclerViewAdapter
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page
import java.util.HashMap

class TopicListActivity : LSBaseActivity() {
    /**
     * Assigned in onCreate before setData reads it, so setData must not run earlier.
     */
    lateinit var listControl: ListControl<GetTopicListModel, GetTopicListModel.TopicListModel, Any, Any>

    /** 为空的view */
    var noDataView: View? = null
    /**
     * Request parameters; setData puts tag_id here before each load.
     */
    var params1: java.util.HashMap<String, Any> = java.util.HashMap<String, Any>()

    /** 右侧的RecyclerViewAdapter */
    var rightRecyclerViewAdapter: RightRecyclerViewAdapter = RightRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.zenromex.mobile.R.layout.topic_list_activity)
        findViewById<ImageView>(com.zenromex.mobile.R.id.leftback).setOnClickListener { finish() }
        // Inflated without a parent so it can later be attached to the adapter as a header.
        noDataView = LayoutInflater.from(this).inflate(com.zenromex.mobile.R.layout.listview_empty_alien, null);
        // page belongs to the base class; setData copies its pageNo into the control.
        page = Page()
        val param = ListParam<GetTopicListModel, GetTopicListModel.TopicListModel>()
        param.url = C.FIND_PAGE_GETTOPICLIST
        param.lm = LinearLayoutManager(activity)
        param.rv = findViewById<RecyclerView>(com.zenromex.mobile.R.id.recyclerView)
        param.ptr = findViewById<PullToRefreshView>(com.zenromex.mobile.R.id.pullToRefreshView)
        param.params = params1 as HashMap<String?, Any?>
        param.model = GetTopicListModel()
        param.adapter = rightRecyclerViewAdapter
        // Writes the response's totalpage, converted with toInt, into the control's page.pageSize.
        param.setPage = { model, page ->
            var totalpage = model.totalpage
            page.pageSize = totalpage.toInt()
        }
        // Extracts the row list from each response for the adapter.
        param.returnList = {
            it.list
        }
        listControl = ListControl<GetTopicListModel, GetTopicListModel.TopicListModel, Any, Any>(param, 1)
        // Called with true when a load returns nothing, and with false otherwise.
        listControl.noData = {
            if (it == true) {
                // headerLayoutCount counts any header, so this removes noDataView whenever a
                // header is present, which keeps the empty view from being added twice.
                if (rightRecyclerViewAdapter.headerLayoutCount > 0) {
                    rightRecyclerViewAdapter.removeHeaderView(noDataView)
                }
                // A view with a parent cannot be added to another ViewGroup, so it is detached
                // first.
                if (noDataView?.parent != null) {
                    (noDataView?.parent as ViewGroup).removeView(noDataView)
                }
                rightRecyclerViewAdapter.addHeaderView(noDataView)
                // Clearing the rows leaves only the empty-state header visible.
                rightRecyclerViewAdapter.setNewData(null)
            } else {
                if (rightRecyclerViewAdapter.headerLayoutCount > 0) {
                    rightRecyclerViewAdapter.removeHeaderView(noDataView)
                }
                if (noDataView?.parent != null) {
                    (noDataView?.parent as ViewGroup).removeView(noDataView)
                }
            }
        }
        // Must follow the ListControl setup because setData uses listControl.
        setData()
    }

    private fun setData() {
        params1["tag_id"] = "all_community"
        // Starts the control from the activity's current page number.
        listControl.page.pageNo = page.pageNo
        listControl.defaultList.params = params1 as HashMap<String?, Any?>
        // Sends the request; its result reaches setPage, returnList and noData.
        listControl.getList()
    }
}
