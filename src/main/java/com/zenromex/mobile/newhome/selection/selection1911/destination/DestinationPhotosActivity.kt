/*
 * Shows a location's photos in a two-column staggered grid that ListControl loads page by page,
 * and passes the list to another screen and back. onCreate reads the location_id and title extras,
 * wires the adapter, RecyclerView and pull-to-refresh view into a ListParam, then calls getList.
 * Each loaded header is kept in recommendHeaderModel and the adapter's rows in sendList. A tap
 * sends both, with the position and the current page, through ActivityUtil. A result for request
 * code 898 then restores the rows, the page and the scroll position.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam

class DestinationPhotosActivity : LSBaseActivity() {

    lateinit var listControl: ListControl<RecommendHeaderModel, RecommendModel, Any, Any>

    /**
     * Latest header from returnList. It is null until the first load, so taps do nothing and
     * getList keeps ListControl's own page.
     */
    var recommendHeaderModel: RecommendHeaderModel? = null

    var recommendAdapter: LSRecommendAdapter1911? = null

    /**
     * getList fills this map and hands it to ListControl.
     */
    var params1 = HashMap<String, Any>()
    var location_id = ""
    var titleStr = ""

    /**
     * Rows already in the adapter, taken before each new page is returned. They are sent along on
     * a tap when not empty.
     */
    var sendList = ArrayList<RecommendModel>()

    private val itemDecoration1: FirstAndLastItemDecoration =
        FirstAndLastItemDecoration.Builder()
            .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
            .setHeaderCount(0)
            .setHasHeader(true)
            .setSpace(8f)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.destination_photos_activity)

        location_id = intent.getStringExtra("location_id")
        titleStr = intent.getStringExtra("title")

        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = titleStr
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }

        recommendAdapter = LSRecommendAdapter1911()

        val param = ListParam<RecommendHeaderModel, RecommendModel>()
        param.url = C.LOCATION_DETAIL_DYNAMICSLIST
        param.lm = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        param.rv = findViewById(R.id.recyclerView)
        param.ptr = findViewById(R.id.pullToRefreshView)
        param.params = params1 as HashMap<String?, Any?>
        param.model = RecommendHeaderModel()
        param.adapter = recommendAdapter
        // Copies the header's totalPage into pageSize, so a totalPage of 3 gives a pageSize of 3.
        param.setPage = { inputModel, page ->
            page.pageSize = inputModel.totalPage.toInt()
        }
        // The lambda's value is the page's list, which ListControl receives.
        param.returnList = {

            recommendHeaderModel = it

            val photosNumTv = findViewById<TextView>(R.id.photosNumTv)
            photosNumTv.text = "${it.total}张"

            if(it.type == "2") {
                it.list.forEach { item ->
                    item.itemType = RecommendModel.LOCATION_XIANGCE
                }
            }

            recommendAdapter?.let { adapter ->
                sendList = adapter.data as ArrayList<RecommendModel>
            }

            it.list
        }
        param.itemDecoration = itemDecoration1

        listControl = ListControl(param)

        getList()

        recommendAdapter?.setOnItemClickListener { adapter, view, position ->
            val model = recommendHeaderModel?:return@setOnItemClickListener

            // Only type "2" headers respond to a tap. The shared header is changed in place with
            // the index, the location and the page.
            if(model.type == "2") {
                model.index = position
                model.locationId = location_id
                model.page = listControl.page
                // If the adapter is empty, the header's own last-page list is sent instead.
                if(!Common.isEmpty(sendList)) {
                    model.list = sendList
                }
                ActivityUtil.goDestinationPreViewActivity(activity, model)
            }

        }
    }

    private fun getList() {
        params1["location_id"] = location_id
        params1["type"] = "2"
        listControl.defaultList.params = params1 as HashMap<String?, Any?>
        // After a round trip, paging resumes from the page stored on the header.
        recommendHeaderModel?.let { listControl.page = it.page }
        listControl.getList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            898 -> {
                if (resultCode == Activity.RESULT_OK) data?.let {
                    // The cast throws if MODEL is missing or holds another type.
                    val model = it.getSerializableExtra("MODEL") as RecommendHeaderModel
                    recommendAdapter?.let { baseAdapter ->
                        if(model.type == "2") {
                            model.list.forEach { recommendModel ->
                                recommendModel.itemType = RecommendModel.LOCATION_XIANGCE
                            }
                            // Clearing first makes the adapter drop its old rows before it takes
                            // the returned list.
                            baseAdapter.setNewData(null)
                            baseAdapter.setNewData(model.list)
                            sendList = ArrayList()
                            // Later taps send the returned list, and paging continues from its
                            // page.
                            sendList = model.list as ArrayList<RecommendModel>
                            listControl.page = model.page
                            val rv = findViewById<RecyclerView>(R.id.recyclerView)
                            // Scrolls to the index that came back with the result.
                            rv.smoothScrollToPosition(model.index)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }
}
