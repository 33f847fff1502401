/*
 * Screen listing topic search results for the SearchParamBean passed in the intent, with two sort
 * tabs and pull-to-refresh paging. onCreate reads the intent first because the adapter and every
 * request use searchParam. Tab 1 (hot) sets orderType 5 and tab 2 (time) sets 6. Switching tabs or
 * pulling down resets page to a new Page and fetches again, and pulling up fetches the next page.
 * getList posts to C.SEARCH_MAIN_NEW, and its callbacks replace or append the list, add an end
 * footer on the last page, or show no_data when the first page fails.
 */
package com.zenromex.mobile.kotlin.search

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.SearchModelNew
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.model.TopicBean
import com.zenromex.mobile.newhome.SearchTopicAdapterNew
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxFooter

import kotlinx.android.synthetic.main.activity_search_result_topic.*

class SearchResultTopicActivity : ActivityPattern() {

    private lateinit var adapter: SearchTopicAdapterNew
    private var searchParam: SearchParamBean? = null
    private var page: Page = Page()
    // Starts at 1 to match the orderType 5 set in getIntentData.
    private var tab: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_result_topic)
        getIntentData()
        setListener()
        initView()
        getList()
    }

    private fun initView() {
        rv.layoutManager = LinearLayoutManager(this)

        adapter = SearchTopicAdapterNew(searchParam)
        rv.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            ComeFrom.getInstance().setFromEquip("JX_search_article_id", adapter.data.get(position).id.toString())
            Common.goTopicNew(TopicBean(
                            this@SearchResultTopicActivity,
                            Common.string2int(adapter.data.get(position).category),
                            adapter.data.get(position).id, adapter.data.get(position).webview,
                            "search",
                            searchParam?.keyWords,
                            adapter.data.get(position).pv_log
                    )
            )
        }
    }

    private fun getIntentData() {
        // The non-null cast throws if the intent has no "searchParam" extra.
        searchParam = intent.getSerializableExtra("searchParam") as SearchParamBean
        searchParam?.tabType = 1
        searchParam?.orderType = 5
    }

    private fun setListener() {
        back.setOnClickListener {
            finish()
        }

        ptr.setOnHeaderRefreshListener {
            // Read before setTab: when tab is already 1, setTab returns without fetching, so the
            // reload is done here. Otherwise setTab's own getList covers it, and no second request
            // is sent.
            val reload = tab == 1
            page = Page()
            setTab(1)
            if (reload) getList()
        }

        ptr.setOnFooterRefreshListener {
            getList()
        }

        hot.setOnClickListener {
            setTab(1)

        }

        time.setOnClickListener {
            setTab(2)
        }
    }

    private fun setTab(tab: Int) {
        // Tapping the tab that is already selected does nothing, not even a refresh.
        if (this.tab == tab) return
        this.tab = tab

        searchParam?.let {
            val orderType = if (tab == 1) {
                hot.setTextColor(Color.parseColor("#000000"))
                time.setTextColor(Color.parseColor("#969696"))
                5
            } else {
                hot.setTextColor(Color.parseColor("#969696"))
                time.setTextColor(Color.parseColor("#000000"))
                6
            }
            it.orderType = orderType

        }

        page = Page()
        getList()
    }

    private fun getList() {
        val map: MutableMap<String, Any> = HashMap()
        // With no searchParam the map stays empty and the request is still posted.
        searchParam?.let {
            map["page"] = page.pageNo
            map["flag"] = "0"
            map["params"] = it.toJsonStr()!!
        }

        // The success callback compares this captured Page with page by identity, so a response
        // that arrives after a tab switch or refresh has replaced page is dropped.
        val requestPage = page
        RequestManager.requestPost(C.SEARCH_MAIN_NEW, map,
                SearchModelNew(), { smn: SearchModelNew? ->
            if (smn != null && requestPage === page) {

                coordinator.visibility = View.VISIBLE

                no_data.visibility = View.GONE

                ptr.setHeaderRefresh(true)
                ptr.setFooterRefresh(true)

                // Clearing footers first keeps at most one MaxFooter. Pull-up was re-enabled above
                // and is turned off again below only on the last page.
                adapter.removeAllFooterView()

                ptr.onHeaderRefreshComplete()
                ptr.onFooterRefreshComplete()
                // Page 0 replaces the list and stores totalPage in pageSize. Later pages append.
                // On the last page the end footer is shown and pull-up is disabled.
                if (page.pageNo == 0) {
                    adapter.setNewData(smn.topiclist)
                    page!!.nextPage()
                    page!!.pageSize = smn.totalPage

                    if (page!!.isLastPage) {
                        adapter.addFooterView(MaxFooter(this))
                        ptr.setFooterRefresh(false)
                    }

                } else {
                    adapter.addData(smn.topiclist)
                    page!!.nextPage()

                    if (page!!.isLastPage) {
                        adapter.addFooterView(MaxFooter(this))
                        ptr.setFooterRefresh(false)
                    }
                }

            }
        }, fun(task: MyTask?) {
            ptr.onHeaderRefreshComplete()
            ptr.onFooterRefreshComplete()

            // Only a failed first page hides the list in favour of no_data; a failed later page
            // keeps the rows already shown.
            if (page.pageNo == 0) {
                coordinator.visibility = View.GONE

                no_data.visibility = View.VISIBLE
            }
        })
    }

}
