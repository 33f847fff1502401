/*
 * A TV category screen in which a server-loaded list of categories on the left decides which of
 * two right-hand lists is shown. getLeftData fills leftList, takes the first category id into
 * cat_id and calls getRightData. A click on a left item updates cat_id and isBook and calls
 * getRightData again. Index 0 shows the book list on pullToRefreshView/rightRecyclerView; every
 * other index shows the per-category list on pullToRefreshView1/rightRecyclerView1. The shared
 * parameter maps are refilled and the page reset to 0 before each load.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvCategoryLeftAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvCategoryRightBookAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvCategoryRightOtherAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvCategoryLeftModel
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvCategoryRightBookModel
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvCategoryRightOtherModel
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindListModel
import com.zenromex.mobile.search.util.RequestManager
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam

import kotlinx.android.synthetic.main.tv_category_activity.*

class TvCategoryActivity : LSBaseActivity() {

    // Stays null until the first category response arrives; the header refresh listener uses that
    // null to decide whether to request categories again.
    var leftList: List<TvCategoryLeftModel.ListModel> ?= null
    lateinit var tvCategoryLeftAdapter: TvCategoryLeftAdapter
    lateinit var tvCategoryRightBookAdapter: TvCategoryRightBookAdapter
    lateinit var tvCategoryRightOtherAdapter: TvCategoryRightOtherAdapter
    var leftParams = java.util.HashMap<String, Any>()
    // The same map object is handed to both book list configurations, so values put here before a
    // load reach both of them.
    var rightBookParams = java.util.HashMap<String?, Any?>()
    var rightOtherParams = java.util.HashMap<String?, Any?>()
    lateinit var listControl: ListControl<TvCategoryRightBookModel, TvFindListModel.ProgramListModel, TvCategoryRightBookModel, TvFindListModel.ProgramListModel>
    lateinit var listControlOther: ListControl<TvCategoryRightOtherModel, TvCategoryRightOtherModel.ListModel, Any, Any>
    // True only while the category at index 0 is selected; getRightData uses it to pick which view
    // pair and which ListControl to use.
    var isBook: Boolean = true
    // Set from the first category when categories load, then from each clicked item; only the
    // per-category list sends it.
    var cat_id: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_category_activity)
        leftRecyclerView.layoutManager = LinearLayoutManager(this)
        rightRecyclerView.layoutManager = LinearLayoutManager(this)

        // Placeholder shown until the hot-word callback in getSearchTextStr replaces it.
        tvSearch.text = "搜你所想"
        getSearchTextStr()

        tvCategoryLeftAdapter = TvCategoryLeftAdapter()
        leftRecyclerView.adapter = tvCategoryLeftAdapter

        tvCategoryRightBookAdapter = TvCategoryRightBookAdapter()
        tvCategoryRightOtherAdapter = TvCategoryRightOtherAdapter()

        // 书籍
        listControl = ListControl(ListParam<TvCategoryRightBookModel, TvFindListModel.ProgramListModel>().apply {
            // returnList clears isRecommend so the shared adapter knows the rows come from this
            // list and not from the recommend list.
            url = C.TV_HOMEPAGE_GETMYBOOKLISTS
            ptr = pullToRefreshView
            rv = rightRecyclerView
            adapter = tvCategoryRightBookAdapter
            lm = GridLayoutManager(ActivityPattern.activity, 2)
            model = TvCategoryRightBookModel()
            returnList = {
                tvCategoryRightBookAdapter.isRecommend = false
                it.list
            }
            setPage = { m, page ->
                page.pageSize = m.totalPage.toInt()
            }
            params = rightBookParams
        }, 2)

        listControl.recommendNoDataStyle = View.inflate(this, R.layout.tv_category_book_nodata, null)

        // Reuses the book adapter and rightBookParams; returnList sets isRecommend and returns
        // recommendData. Its setPage is empty, so a response here leaves the page state alone.
        listControl.recommendList = (ListParam<TvCategoryRightBookModel, TvFindListModel.ProgramListModel>().apply {
            url = C.TV_HOMEPAGE_SUBSCRIBE_RECOMMENDPROGRAM
            lm = GridLayoutManager(ActivityPattern.activity, 2)
            params = rightBookParams
            model = TvCategoryRightBookModel()
            adapter = tvCategoryRightBookAdapter
            setPage = { _, page ->

            }
            returnList = {
                tvCategoryRightBookAdapter.isRecommend = true
                it.recommendData
            }
        })

        pullToRefreshView.setOnHeaderRefreshListener(object : PullToRefreshView.OnHeaderRefreshListener {
            override fun onHeaderRefresh(view: PullToRefreshView?) {
                // The refresh indicator is closed at once. Categories are reloaded when the
                // recommend view was clicked or when no categories have been loaded yet.
                pullToRefreshView.refreshCompleteWithNoCareAnything()
                // When the adapter reports a click on the recommend view, headers are removed and
                // categories reloaded, which in turn reloads the right side; the return skips the
                // leftList check so only one request is made.
                tvCategoryRightBookAdapter?.let {
                    if (it.isRecommendClick) {
                        if (it.headerLayoutCount > 0) it.removeAllHeaderView()
                        getLeftData()
                        return
                    }
                }
                if (leftList == null) getLeftData()
            }
        })

        //其他
        listControlOther = ListControl(ListParam<TvCategoryRightOtherModel, TvCategoryRightOtherModel.ListModel>().apply {
            // Single-column grid whose rows come from tagDataInfo, filtered by the cat_id placed
            // in rightOtherParams.
            url = C.TV_CATEGORY_GETPROLISTBYCATE
            ptr = pullToRefreshView1
            rv = rightRecyclerView1
            adapter = tvCategoryRightOtherAdapter
            lm = GridLayoutManager(ActivityPattern.activity, 1)
            model = TvCategoryRightOtherModel()
            returnList = {
                it.tagDataInfo
            }
            setPage = { m, page ->
                page.pageSize = m.totalPage.toInt()
            }
            params = rightOtherParams
        })

        // The right side is not loaded here; it waits for this response, which calls getRightData.
        getLeftData()

        // Storing the position and notifying redraws the selection. leftList!! relies on the
        // adapter rows coming from leftList, so any clickable index exists there.
        tvCategoryLeftAdapter.setOnItemClickListener{adapter, view, i ->
            (adapter as TvCategoryLeftAdapter).position = i
            adapter.notifyDataSetChanged()

            cat_id = leftList!![i].id
            if (i == 0) {
                isBook = true
            } else {
                isBook = false
            }
            getRightData()
        }

        seeHistoryIv.setOnClickListener {
            //播放历史列表
            ActivityUtil.goTVSeeHistoryActivity(ActivityPattern.activity, "0", "4")
        }

        tvSearch.setOnClickListener {
            //搜索
            ActivityUtil.goTVSearchActivity(ActivityPattern.activity)
        }

        titleLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    // The hot word replaces the placeholder only when it is not empty; otherwise the placeholder
    // text stays.
    private fun getSearchTextStr() {
        RequestManager.getInstance().getSearchBarHotWords(RequestManager.SearchType.tv, object : CallBack() {
            override fun handler(mTask: MyTask) {
                val string = mTask.getresult()
                if (Common.notEmpty(string)) {
                    tvSearch.text = "大家正在搜“${string}”"
                }
            }
        })
    }

    // Shows one view pair, hides the other, and clears the hidden adapter so old rows do not flash
    // when switching back. For example, a click on index 2 sets isBook false, puts cat_id and
    // user_id into rightOtherParams, resets pageNo to 0 and calls listControlOther.getList.
    private fun getRightData() {
        if (isBook) {
            pullToRefreshView.visibility = View.VISIBLE
            rightRecyclerView.visibility = View.VISIBLE
            pullToRefreshView1.visibility = View.GONE
            rightRecyclerView1.visibility = View.GONE

            tvCategoryRightOtherAdapter?.let {
                it.setNewData(null)
            }
            // Book requests carry only user_id, because the book list does not depend on the
            // selected category.
            rightBookParams["user_id"] = Common.getUserId()
            // Resetting pageNo and reassigning params before getList makes the request start from
            // the first page with the current values.
            listControl.page.pageNo = 0
            listControl.defaultList.params = rightBookParams
            listControl.getList()

        } else {
            pullToRefreshView.visibility = View.GONE
            rightRecyclerView.visibility = View.GONE
            pullToRefreshView1.visibility = View.VISIBLE
            rightRecyclerView1.visibility = View.VISIBLE
            // The book adapter may hold headers from the recommend state, so they are removed
            // together with the data.
            tvCategoryRightBookAdapter?.let {
                if (it.headerLayoutCount > 0) it.removeAllHeaderView()
                it.setNewData(null)
            }
            rightOtherParams["cat_id"] = cat_id
            rightOtherParams["user_id"] = Common.getUserId()
            listControlOther.page.pageNo = 0
            listControlOther.defaultList.params = rightOtherParams
            listControlOther.getList()
        }
    }

    // The error callback is empty: on failure leftList stays null and the next header refresh
    // requests categories again. On success the first category becomes the selection and the right
    // side loads.
    private fun getLeftData() {
        com.zenromex.mobile.kotlin.RequestManager.requestPost<TvCategoryLeftModel?>(C.TV_CATEGORY_PROGRAMCATELIST, leftParams, TvCategoryLeftModel(), {
            it?.let {
                leftList = it.list
                tvCategoryLeftAdapter.setNewData(it.list)
                cat_id = leftList!![0].id
                getRightData()
            }
        }, {

        })
    }
}
