/*
 * Shows an order's delivery tracking and, below it, a paged two-column grid of recommended goods.
 * onCreate reads the order id, builds the grid with a header view and a reusable footer view,
 * wires the back button and pull-up loading, then requests the tracking details. Only a non-empty
 * tracking response fills the header's inner list and requests the first recommendation page.
 * Later pages come from pull-up and are appended. The shared page object tracks paging; on the
 * last page the footer is shown and pull-up is turned off.
 */
package com.zenromex.mobile.kotlin.order

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.order.adapter.LogisticsAdapter
import com.zenromex.mobile.kotlin.order.model.LogisticsModel
import com.zenromex.mobile.newhome.GoodsAdapter
import com.zenromex.mobile.newhome.model.GoodsBean
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.SpaceItemDecoration
import kotlinx.android.synthetic.main.logistics_activity.*

class LogisticsActivity : LSBaseActivity() {

    var order_id:String ?= null
    // Inflated in initView and searched in getData for its inner list, so initView must run before
    // getData.
    var headerView: View?= null
    var tuijianadapter: GoodsAdapter?= null
    // Added below the grid only when the last recommendation page has loaded.
    var footer: View?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.logistics_activity)
        order_id = intent.getStringExtra("order_id")
        initView()
        initListener()
        getData()
    }

    private fun initView() {
        headerView = View.inflate(this, R.layout.logistics_header, null)
        footer = View.inflate(this, R.layout.listview_footer, null)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        tuijianRv.layoutManager = layoutManager
        tuijianadapter = GoodsAdapter()
        tuijianadapter?.setComeFrom("Logistical_guess_like")
        tuijianadapter?.addHeaderView(headerView)
        tuijianRv.adapter = tuijianadapter
        tuijianRv.addItemDecoration(SpaceItemDecoration(6f, 1, 0, 2))
    }

    private fun initListener() {
        backRl.setOnClickListener() {
            finish()
        }
        // Pull-down is disabled, so the pull view only drives loading more recommendations.
        pullToRefreshView.setHeaderRefresh(false)
        pullToRefreshView.setOnFooterRefreshListener {
            // The pull state is ended before the next page is requested; the response handlers end
            // it again.
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            getTjData(1)
        }
    }

    fun getData() {
        var hashMap: HashMap<String, Any> = HashMap()
        hashMap["order_id"] = order_id!!
        hashMap["user_id"] = Common.getUserIdEncrypt()
        // Both the success and failure callbacks stop the pull indicator.
        RequestManager.requestPost(C.DELIVERY_DELIVERYDETAIL, hashMap, LogisticsModel(), { models: LogisticsModel? ->
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            // With a null or empty detail list, nothing is shown and no recommendations are
            // requested.
            if (models == null || models.delivery_detail == null || models.delivery_detail.size == 0) {
            } else {
                headerView!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                val logisticsAdapter = LogisticsAdapter()
                headerView!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = logisticsAdapter
                logisticsAdapter.setNewData(models.delivery_detail)
                getTjData(0)
            }
        }, { pullToRefreshView.refreshCompleteWithNoCareAnything() })
    }

    private fun getTjData(status: Int) {
        // Status 0 starts a new Page and status 1 advances the current one. Any other value sends
        // the current page number unchanged.
        if (status == 0) page = Page()
        else if (status == 1) page.nextPage()
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["page"] = page.pageNo
        RequestManager.requestPost(C.DELIVERY_DELIVERYGOODS, hashMap, RecommendModel(), { data: RecommendModel? ->
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            if (data == null) return@requestPost
            if (data.list == null) return@requestPost
            val tjGoodsListNew: MutableList<GoodsBean> = ArrayList()
            // Any footer is removed before new goods are appended, so it can be re-added below
            // them.
            if (tuijianadapter?.footerLayoutCount!! > 0) {
                tuijianadapter?.removeAllFooterView()
            }
            when(status) {
                0 -> {
                    for (i in data.list) {
                        // The entry's pv_log is copied onto its goods before the goods are shown;
                        // an entry without goods is skipped.
                        val goods = i.goods ?: continue
                        goods.pv_log = i.pv_log
                        tjGoodsListNew.add(goods)
                    }
                    tuijianadapter!!.addData(tjGoodsListNew)
                    // On a first page that is also the last, the footer appears at once and
                    // pull-up is disabled.
                    if (page.accurateIsLastPage()) {
                        tuijianadapter?.addFooterView(footer)
                        pullToRefreshView.setFooterRefresh(false)
                    }
                }
                1 -> {
                    // Same goods mapping as the first page, but the goods are appended to the
                    // existing ones.
                    for (i in data.list) { val goods = i.goods ?: continue; goods.pv_log = i.pv_log; tjGoodsListNew.add(goods) }
                    tuijianadapter!!.addData(tjGoodsListNew)
                    if (page.accurateIsLastPage()) {
                        if (tuijianadapter?.footerLayoutCount == 1) {
                            tuijianadapter?.removeAllFooterView()
                        }
                        tuijianadapter?.addFooterView(footer)
                        pullToRefreshView.setFooterRefresh(false)
                    }
                }
            }
        }, { pullToRefreshView.refreshCompleteWithNoCareAnything() })
    }
}
