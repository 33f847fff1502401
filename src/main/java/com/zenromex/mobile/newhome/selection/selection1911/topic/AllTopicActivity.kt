/*
 * Shows a two-pane topic browser: a left list of tags loaded once, and a right paged,
 * pull-to-refresh list of the topics for the selected tag. onCreate sets up a ListControl over the
 * right RecyclerView and then calls getData. getData loads the tags and picks one: the tag named
 * by the have_prize extra, otherwise the first tag, or later whichever tag is tapped. Each
 * selection calls getRightData, which writes tag_id into the shared params1 map and asks
 * ListControl to reload. The noData callback shows or hides an empty-state header on the right
 * list.
 */
package com.zenromex.mobile.newhome.selection.selection1911.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.LeftRecyclerViewAdapter
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.RightRecyclerViewAdapter
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.TopicListLeftTagModel
import com.zenromex.mobile.newhome.topicmain.MyTopicMainActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page

class AllTopicActivity : LSBaseActivity() {

    /**
     * Pages the right-hand list. It is lateinit, so it must be assigned in onCreate before
     * getRightData can run.
     */
    lateinit var listControl: ListControl<GetTopicListModel, GetTopicListModel.TopicListModel, Any, Any>
    var noDataView: View? = null
    var adapter: LeftRecyclerViewAdapter = LeftRecyclerViewAdapter()
    var rightRecyclerViewAdapter: RightRecyclerViewAdapter = RightRecyclerViewAdapter()
    /**
     * Id of the tag most recently tapped in the left list.
     */
    var tabId: String = ""
    /**
     * Id of the first tag, set only when that tag is selected by default.
     */
    var tabIdFirst = ""
    /**
     * Request parameters for the right list; getRightData puts tag_id here before each reload.
     */
    var params1 = HashMap<String, Any>()
    /**
     * Tag id from the launching intent. When it is empty, the first tag is selected instead.
     */
    var have_prize = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.all_topic_activity)
        have_prize = intent.getStringExtra("have_prize") ?: ""
        findViewById<ImageView>(R.id.leftback).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.view_search).setOnClickListener { ActivityUtil.goSearchActivity(this, 0, null) }
        page = Page()
        noDataView = LayoutInflater.from(this).inflate(R.layout.listview_empty_alien, null)
        val param = ListParam<
                GetTopicListModel,
                GetTopicListModel.TopicListModel>()

        param.url = C.FIND_PAGE_GETTOPICLIST
        param.returnList = { model -> model.list }
        param.lm = LinearLayoutManager(LSBaseActivity.activity)
        param.rv = findViewById<RecyclerView>(R.id.rightRecyclerView)
        param.ptr = findViewById<PullToRefreshView>(R.id.pullToRefreshView)
        // The cast neither checks the generic types nor copies the map, so the request and params1
        // refer to the same object.
        param.params = params1 as HashMap<String?, Any?>
        param.model = GetTopicListModel()
        param.adapter = rightRecyclerViewAdapter
        // Passes the response's totalpage, converted to Int, as the page size.
        param.setPage = { model, page ->
            page.setPageSize(model.totalpage.toInt())
        }
        listControl = ListControl(param, 1)
        // On true, noDataView is first detached from the adapter's header and from any parent,
        // because a View can have only one parent and adding it again would throw. It is then
        // added as a header and the rows are cleared. On false, it is only detached.
        listControl.noData = {
            if (it) {
                if (rightRecyclerViewAdapter.headerLayoutCount > 0) {
                    rightRecyclerViewAdapter.removeHeaderView(noDataView)
                }
                if (noDataView?.parent != null) {
                    (noDataView?.parent as ViewGroup).removeView(noDataView)

                }
                rightRecyclerViewAdapter.addHeaderView(noDataView)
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

        findViewById<TextView>(R.id.tvMyTopics).setOnClickListener {
            // When the user is not logged in, the tap does nothing.
            if (!Common.isLogin(ActivityPattern.activity))
            {
                return@setOnClickListener
            }
            MyTopicMainActivity.startMyTopicMain(this)
        }

        getData()
    }

    fun getData() {
        // Sends a POST with no parameters. The failure callback is empty, so on error both lists
        // stay empty.
        RequestManager.requestPost<TopicListLeftTagModel?>(
            C.GET_TOPIC_LIST_LEFT_TAG,
            HashMap<String,Any>(),
            TopicListLeftTagModel(),
            { model ->
                if (model != null) {
                    findViewById<RecyclerView>(R.id.leftRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.leftRecyclerView).adapter = adapter
                    adapter.setNewData(model.list)
                    // Each item is deselected until the match is found, and items after the match
                    // keep their state. For ids a, b, c and have_prize "b": a is cleared, b is
                    // selected and loaded, and c is untouched. If nothing matches, no right-hand
                    // data is requested.
                    if (Common.notEmpty(have_prize)) {
                        for (item in model.list) {
                            item.setSelect(false)
                            if (item.id.equals(have_prize)) {
                                item.setSelect(true)
                                adapter.notifyDataSetChanged()
                                getRightData(item.id)
                                break
                            }
                        }
                    } else if (model.list.size > 0) {
                        model.list.get(0).setSelect(true)
                        tabIdFirst = model.list.get(0).id
                        adapter.notifyDataSetChanged()

                        getRightData(model.list.get(0).id)
                    }
                    adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                            // Keeps a single selection by clearing every item and then marking
                            // index i of model.list.
                            for (listModel in model.list) {
                                listModel.setSelect(false)
                            }
                            model.list[i].setSelect(true)
                            tabId = model.list[i].id
                            getRightData(model.list[i].id)
                            adapter.notifyDataSetChanged()
                        }
                    })
                }
            },
            {
            })
    }

    // Reloads the right-hand topic list for the given tag id
    internal fun getRightData(text: String?) {
        // The !! throws NullPointerException for a null id.
        params1.put("tag_id", text!!)
        // Copies the activity's page number into ListControl's page before the reload.
        listControl.page.pageNo = page.pageNo
        listControl.defaultList.params = params1 as HashMap<String?, Any?>
        listControl.getList()
    }
}
