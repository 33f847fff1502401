/*
 * Shows a paged list of experience records for one owner and card in a pull-to-refresh
 * RecyclerView. onCreate reads three required intent extras, wires the back and share buttons,
 * then calls setTimeData. setTimeData builds a ListParam that names the request URL, views and
 * adapter, and says how to read the page count and items from each response. It hands that
 * ListParam to ListControl and starts the first load. The owner and card ids travel in params1, a
 * map shared with ListControl's request, and noDataView is attached or removed as an adapter
 * header depending on whether a load returned items.
 */
package com.zenromex.mobile.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.mine.adapter.TimeAdapter
import com.zenromex.mobile.mine.model.AllExperienceListModel
import com.zenromex.mobile.mine.model.AllExperienceListModel.ListModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page

class AllExperienceActivity : LSBaseActivity() {

    var timeAdapter: TimeAdapter = TimeAdapter()
    lateinit var listControl: ListControl<AllExperienceListModel, ListModel?, Any, Any>
    var noDataView: View? = null
    var params1: HashMap<String?, Any?> = HashMap()

    var owner_id = ""
    var card_id = ""
    var userName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.all_experience_activity)
        // All three extras are required, and a missing one throws a NullPointerException at these
        // lines.
        owner_id = intent.getStringExtra("owner_id")!!
        card_id = intent.getStringExtra("card_id")!!
        userName = intent.getStringExtra("userName")!!

        // Inflated without a parent so it can be attached later as an adapter header.
        noDataView = LayoutInflater.from(this).inflate(R.layout.listview_empty_alien, null)
        page = Page()
        findViewById<ImageView>(R.id.leftback).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.shareView).setOnClickListener {
            Common.toast("分享")
        }
        setTimeData()
    }


    private fun setTimeData() {
        page = Page()
        timeAdapter.userName = userName

        var param = ListParam<AllExperienceListModel, ListModel?>()
        param.url = C.ALL_EXPERIENCE_LIST
        param.lm = LinearLayoutManager(activity)
        param.rv = findViewById<RecyclerView>(R.id.recyclerView)
        param.ptr = findViewById<PullToRefreshView>(R.id.pullToRefreshView)
        param.params = params1
        param.model = AllExperienceListModel()
        param.adapter = timeAdapter

        // For each response, ListControl learns the page count from this callback, which stores
        // total_page in pageSize.
        param.setPage = { data: AllExperienceListModel, p: Page ->
            p.pageSize = data.total_page.toInt()
        }

        param.returnList = { data: AllExperienceListModel ->
            data.list
        }
        listControl = ListControl(param, 1)

        // Shows the empty view as a list header when there is no data, removes it otherwise
        listControl.noData = { b ->
            if (b) {
                if (timeAdapter?.headerLayoutCount!! > 0) {
                    timeAdapter.removeHeaderView(noDataView)
                }
                // An Android view can have only one parent, so it is detached before being added
                // again.
                if (noDataView?.parent != null)
                    (noDataView?.parent as ViewGroup).removeView(noDataView)

                timeAdapter.addHeaderView(noDataView)
                // Clearing the data leaves the empty-state header as the only row.
                timeAdapter.setNewData(null)
            } else {
                if (timeAdapter?.headerLayoutCount!! > 0) {
                    timeAdapter.removeHeaderView(noDataView)
                }
                if (noDataView?.parent != null)
                    (noDataView?.parent as ViewGroup).removeView(noDataView)
            }
        }
        // These are filled in after ListControl is built but before getList, and params1 is the
        // same map given to param.params, so the first request carries both ids.
        params1["owner_id"] = owner_id
        params1["card_id"] = card_id
        listControl.page.pageNo = page.pageNo
        listControl.defaultList.params = params1
        listControl.getList()
    }
}
