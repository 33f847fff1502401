/*
 * Shows a grid of programs for the parent category and cate passed in the launching intent, loaded
 * through a ListControl. onCreate reads the extras, builds a ListParam whose layout and adapter
 * depend on type, and wires the headerRefresh and noData callbacks. The first load and each
 * headerRefresh call go through getData, which fills the shared params1 map, resets the page to 0
 * and requests the list. Each response sets the screen title and supplies its programList as the
 * items.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvFindListGridItemAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvFindListItemAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindListModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.UniversalSpaceItemDecoration
import com.zenromex.mobile.view.MaxListFooter

class TvFindSecondActivity : LSBaseActivity() {

    /**
     * Shared request map: the same instance goes to ListParam.params and is assigned to
     * defaultList.params again in getData. put replaces earlier values, so repeated loads keep one
     * entry per key.
     */
    var params1 = HashMap<String?, Any?>()
    var parent_id = ""
    var cate = ""
    var hot = ""
    var type = ""

    lateinit var tvFindListItemAdapter: TvFindListItemAdapter
    lateinit var tvFindListGridItemAdapter: TvFindListGridItemAdapter
    lateinit var listControl: ListControl<TvFindListModel.ListModel, TvFindListModel.ProgramListModel, Any, Any>
    private lateinit var footerView: MaxListFooter

    private var itemDecoration1 = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
            .setHeaderCount(0)
            .setHasHeader(true)
            .setSpace(8f)
            .build()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_find_second_activity)
        footerView = MaxListFooter(ActivityPattern.activity)
        // These platform-typed results are assigned to non-null String properties, so the
        // launching intent must supply all four keys.
        parent_id = intent.getStringExtra("parent_id")
        cate = intent.getStringExtra("cate")
        hot = intent.getStringExtra("hot")
        type = intent.getStringExtra("type")
        tvFindListItemAdapter = TvFindListItemAdapter()
        tvFindListGridItemAdapter = TvFindListGridItemAdapter()
        // Only the adapter that type selects below is attached, but both receive the same hot and
        // type values.
        tvFindListItemAdapter.hot = hot
        tvFindListItemAdapter.type = type
        tvFindListGridItemAdapter.hot = hot
        tvFindListGridItemAdapter.type = type
        footerView.visibility = View.GONE

        val param = ListParam<TvFindListModel.ListModel, TvFindListModel.ProgramListModel>().apply {
            url = C.TV_FOUND_SECOND_PROGRAMLIST
            // type "2" shows a two-column grid, anything else a three-column grid with spacing
            if (type == "2") {
                lm = GridLayoutManager(ActivityPattern.activity, 2)
                adapter = tvFindListGridItemAdapter
            } else {
                lm = GridLayoutManager(ActivityPattern.activity, 3)
                adapter = tvFindListItemAdapter
                itemDecoration = getDecoration()
            }

            rv = findViewById(R.id.recyclerView)
            ptr = findViewById(R.id.pullToRefreshView)
            params = params1
            model = TvFindListModel.ListModel()
            // The lambda ignores both model and page, so this callback writes no page number into
            // params1.
            setPage = { model, page -> }
            // Runs per response: it sets the title text from the response and returns programList
            // as the items to show.
            returnList = {
                (findViewById<View>(R.id.titleNameTv) as TextView).text = it.title
                it.programList
            }
        }
        listControl = ListControl(param)
        listControl.defaultList.headerRefresh = {
            getData()
        }
        // Inflated once and reused on every noData call, so it must be detached from any earlier
        // parent before it can be added again.
        val noDataView: View = View.inflate(this, R.layout.list_empty_item, null)
        listControl.noData = {
            if (it) {
                (if (type == "2") tvFindListGridItemAdapter else tvFindListItemAdapter).apply {
                    if (headerLayoutCount > 0) {
                            removeHeaderView(noDataView)
                    }
                    if (noDataView?.parent != null) {
                        val parent = noDataView.parent as ViewGroup
                        parent?.removeView(noDataView)
                    }
                    addHeaderView(noDataView)
                    setNewData(null)
                }
            } else {
                (if (type == "2") tvFindListGridItemAdapter else tvFindListItemAdapter).apply {
                    if (headerLayoutCount > 0) {
                            removeHeaderView(noDataView)
                    }
                    if (noDataView?.parent != null) {
                        val parent = noDataView.parent as ViewGroup
                        parent?.removeView(noDataView)
                    }
                }
            }
        }

        getData()

        findViewById<ImageView>(R.id.backIv).setOnClickListener { this@TvFindSecondActivity.finish() }
    }

    private fun getData() {
        // Only parent_id and cate are sent; hot and type go to the adapters, not the request.
        params1.put("parent_id", parent_id)
        params1.put("cate", cate)
        // Resetting to 0 makes each getData call, the first load or a refresh, start again from
        // the first page.
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1
        listControl.getList()
    }

    /**
     * Builds 10f top and bottom spacing for the three-column grid, the one used when type is not
     * "2".
     */
    private fun getDecoration(): UniversalSpaceItemDecoration {
        val builder = UniversalSpaceItemDecoration.GridBuilder()
        builder.topSpace = 10f
        builder.bottomSpace = 10f
        return builder.build()
    }

}
