/*
 * Shows the user's TV collections or viewing history as a paged list, chosen by the "type" extra,
 * and lets the user select entries and delete them. onCreate picks the endpoint and title, setEdit
 * wires the edit, select-all and delete buttons, and initData builds a ListControl that loads
 * pages into TvSearchAdapter and falls back to a recommendation list when the user's list is
 * empty. The data field mirrors the loaded entries, and their is_delete flags decide which ids are
 * sent for deletion. Each full reload goes through getListData, which restarts paging at page 0
 * after the caller has replaced data with an empty list.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvSearchAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvSearchModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ToastUtil

import kotlinx.android.synthetic.main.tv_see_history_activity.*

import org.apache.commons.lang.StringUtils

/**
 * 我的收藏、浏览 历史
 */
class TVSeeHistoryActivity : LSBaseActivity() {

    lateinit var tvSearchAdapter: TvSearchAdapter
    /**
     * Filled by returnList as pages arrive and read by the select-all and delete handlers; it is
     * replaced with a new list before each full reload so that entries are not appended twice.
     */
    var data: MutableList<TvDetailSeasonListModel.ListEntity> = ArrayList()
    /**
     * Holds both the main list's user_id and flag and the recommendation list's place, since both
     * ListParams use this same map.
     */
    var params1: HashMap<String?, Any?> = HashMap()
    var flag = ""
    var place = ""
    var useUrl = ""
    lateinit var listControl: ListControl<TvDetailSeasonListModel, TvDetailSeasonListModel.ListEntity, TvSearchModel, TvDetailSeasonListModel.ListEntity>

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_see_history_activity)
        flag = intent.getStringExtra("flag")
        place = intent.getStringExtra("type")
        tvSearchAdapter = TvSearchAdapter()
        tvSearchAdapter.addHeaderView(View.inflate(ActivityPattern.activity, R.layout.tv_see_history_null_header, null))
        titleLeft.setOnClickListener { finish() }
        // Only place "5" selects collections; every other value shows viewing history.
        if (place == "5") {
            useUrl = C.TV_HOMEPAGE_GETMYCOLLECTIONS
            titleTv.text = "我的收藏"
        } else {
            useUrl = C.TV_HOMEPAGE_GETMYVIEWINGRECORD
            titleTv.text = "观看历史"
        }
        setEdit()
        initData()
    }

    private fun setEdit() {
        // The parity of clickCount tracks edit mode: at 0 a click enters edit mode, at 1 it leaves
        // it, and so on.
        var clickCount = 0
        editTv.setOnClickListener {
            if (clickCount % 2 == 0) {
                editTv.text = "取消"
                editLl.visibility = View.VISIBLE
                tvSearchAdapter.showCheckBox = true
            } else {
                editTv.text = "编辑"
                editLl.visibility = View.GONE
                tvSearchAdapter.showCheckBox = false
            }
            clickCount++
            tvSearchAdapter.notifyDataSetChanged()
        }

        deleteTv.setOnClickListener {
            val collectIdList = ArrayList<String>()
            for (datum in data) {
                if (datum.is_delete == "1") {
                    collectIdList.add(datum.id)
                }
            }
            val params = HashMap<String, String>()
            // The list's toString gives bracketed, comma-separated ids, so ids 3 and 7 become "[3,
            // 7]" and are stripped to "3, 7".
            val strip = StringUtils.strip(collectIdList.toString(), "[]")
            params["id"] = strip
            // With nothing selected the click sends no request.
            if (!Common.isEmpty(collectIdList)) {
                // On success the extra clickCount increment keeps the parity consistent with
                // leaving edit mode, then the list is emptied and reloaded from the first page. On
                // failure only a toast is shown and edit mode stays on.
                RequestManager.requestPost(C.TV_HOMEPAGE_DELETETVBROWSE, params, BaseModel(), { response: BaseModel? ->
                    clickCount++
                    editTv.text = "编辑"
                    editLl.visibility = View.GONE
                    tvSearchAdapter.showCheckBox = false
                    tvSearchAdapter.notifyDataSetChanged()
                    data = ArrayList<TvDetailSeasonListModel.ListEntity>()
                    getListData()
                    deleteTv.setTextColor(Color.parseColor("#ffffff"))
                    deleteTv.text = "删除"
                }) { error: MyTask? -> ToastUtil.blackCenterToast(this@TVSeeHistoryActivity, "删除失败") }
            }
        }
        // Even counts mark every entry in data for deletion, odd counts clear them, and the delete
        // button label is then refreshed.
        var selectAllCount = 0
        selectAllTv.setOnClickListener {
            if (selectAllCount % 2 == 0) {
                for (entity in data) {
                    entity.is_delete = "1"
                }
                selectDeleteTv(true)
            } else {
                for (entity in data) {
                    entity.is_delete = "0"
                }
                selectDeleteTv(false)
            }
            selectAllCount++
            tvSearchAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        val listParam = ListParam<TvDetailSeasonListModel, TvDetailSeasonListModel.ListEntity>()
        listParam.url = useUrl
        listParam.ptr = pullToRefreshView
        listParam.rv = recyclerView
        listParam.adapter = tvSearchAdapter
        listParam.lm = LinearLayoutManager(ActivityPattern.activity)
        listParam.model = TvDetailSeasonListModel()
        // Each page is appended to data, the edit button becomes visible and the adapter is told
        // these are the user's own entries.
        listParam.returnList = { t: TvDetailSeasonListModel ->
            tvSearchAdapter.isRecommend = "1"
            editTv.visibility = View.VISIBLE
            data.addAll(t.list)
            t.list
        }
        // Copies the model's totalPage into page.pageSize.
        listParam.setPage = { model: TvDetailSeasonListModel, page: Page -> page.pageSize = model.totalPage.toInt() }

        listControl = ListControl(listParam, 2)
        val noDataHeader = View.inflate(this, R.layout.tv_see_history_nodata, null)
        val nodataTv = noDataHeader.findViewById<TextView>(R.id.nodataTv)
        if (place == "5") {
            nodataTv.text = "还没收藏哦！"
        } else {
            nodataTv.text = "啥也没看过呐！"
        }
        // The view shown together with recommendations when the user's list comes back empty.
        listControl.recommendNoDataStyle = noDataHeader

        //无数据是推荐
        listControl.recommendList = (
                ListParam<TvSearchModel, TvDetailSeasonListModel.ListEntity>().apply {
                    url = C.TV_DETAIL_RECOMMEND_LIST
                    lm = LinearLayoutManager(ActivityPattern.activity)
                    params1["place"] = place
                    params = params1
                    model = TvSearchModel()
                    adapter = tvSearchAdapter
                    setPage = { model: TvSearchModel, page: Page -> }
                    // Recommendation results hide the edit button and set isRecommend to "0", so
                    // there is nothing to edit or delete.
                    returnList = { model: TvSearchModel -> editTv.visibility = View.GONE;tvSearchAdapter.isRecommend = "0";model.list }
                })

        pullToRefreshView.setOnHeaderRefreshListener(object : PullToRefreshView.OnHeaderRefreshListener {
            override fun onHeaderRefresh(view: PullToRefreshView?) {
                // The pull animation is ended at once, and the reload below runs independently of
                // it.
                pullToRefreshView.refreshCompleteWithNoCareAnything()
                data = ArrayList<TvDetailSeasonListModel.ListEntity>()
                val tvSearchAdapter = tvSearchAdapter
                // The no-data view is removed only when the adapter has at least one header.
                if (tvSearchAdapter.headerLayoutCount > 0) {
                    tvSearchAdapter.removeHeaderView(noDataHeader)
                }
                getListData()
            }
        })
        getListData()
    }

    fun getListData() {
        pullToRefreshView.visibility = View.VISIBLE
        val user_id = Common.getUserId()
        params1["user_id"] = user_id
        params1["flag"] = "0"
        // Starts from the first page each time; combined with the emptied data field this rebuilds
        // the list from scratch.
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1
        listControl.getList()
    }

    /**
     * 不管全选还是单选都判断选中的个数
     * 全选将选中状态更改为黄色
     * @param selectAll
     */
    fun selectDeleteTv(selectAll: Boolean) {
        // The count is taken from the adapter's data, not the data field. The text is first reset
        // to white, then turned yellow when selectAll is true or any entry is selected. For
        // example, two selected entries give "删除(2)" in yellow, and none gives plain "删除" in
        // white.
        deleteTv.setTextColor(Color.parseColor("#ffffff"))
        var count = 0
        for (entity in tvSearchAdapter.data) {
            if (entity.is_delete == "1") {
                count++
            }
        }
        if (count > 0) {
            deleteTv.text = "删除($count)"
        } else {
            deleteTv.text = "删除"
        }
        if (selectAll) {
            deleteTv.setTextColor(Color.parseColor("#FECD33"))
        } else {
            for (entity in tvSearchAdapter.data) {
                if (entity.is_delete == "1") {
                    deleteTv.setTextColor(Color.parseColor("#FECD33"))
                }
            }
        }
    }

}
