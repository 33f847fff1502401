/*
 * Shows one category of the user's orders in a pull-to-refresh list, and configures the same
 * ListControl with a two-column recommended-goods list and a no-data header. The category comes
 * from the "type" argument set by newInstance and is sent as "cate" with the order request. The
 * first load waits until onViewCreated has finished and the fragment is visible, and stops being
 * attempted once a response has arrived. Category 5 gets a header whose button opens a mini
 * program; other categories get a header that returns to NewHomeActivity.
 */
package com.zenromex.mobile.kotlin.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.GoodsAdapter
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.newhome.mall.model.MyOrderListModel
import com.zenromex.mobile.newhome.model.GoodsBean
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.SpaceItemDecoration
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

class MyOrdersFragment : LSFragment() {

    /**
     * Assigned only in onViewCreated, so callers that may run earlier must check isInitialized
     * first.
     */
    lateinit var listControl: ListControl<MyOrderListModel, MyOrderListModel.OrderlistEntity, RecommendModel, GoodsBean>

    private var type = 0
    private val ordersAdapter = MyOrdersAdapter(this)
    private val recommendAdapter = GoodsAdapter()
    /**
     * Set by returnList on the first response; after that init() no longer loads, so later reloads
     * go through requestList.
     */
    private var isInit = false

    private var isViewVisible = false   //fragment可见
    private var isViewCreated = false   //onViewCreated方法执行结束

    /**
     * Replaced on every response; the type-5 button reads wxAppId and path when clicked, so before
     * any response it uses a fresh model's values.
     */
    private var orderListModel = MyOrderListModel()
    private lateinit var noDataHeader: View

    override fun initViews(container: ViewGroup?) {
        body = View.inflate(context, R.layout.fragment_my_orders, null)
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        // Arguments must exist, as newInstance guarantees; otherwise the !! throws.
        type = arguments!!.getInt("type");
        if (type == 5) {

            noDataHeader = View.inflate(context, R.layout.pintuan_no_data, null)
            noDataHeader.findViewById<Button>(R.id.btnOk).setOnClickListener {
                WXProgramOpenUtil().openWXProgram(context, orderListModel.wxAppId, orderListModel.path)
            }
        } else {
            noDataHeader = View.inflate(context, R.layout.header_my_orders_no_data, null)
            noDataHeader.findViewById<TextView>(R.id.go_equip).setOnClickListener {
                startActivity(Intent(context, NewHomeActivity::class.java).apply {
                    putExtra("CLOSE", "TM")
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
            }
        }

        var param = ListParam<MyOrderListModel, MyOrderListModel.OrderlistEntity>()
            .apply {
                url = C.EQUIP_MY_ORDER_LIST1
                ptr = body.findViewById(R.id.ptr)
                rv = body.findViewById(R.id.rv)
                adapter = ordersAdapter
                lm = LinearLayoutManager(context)
                model = MyOrderListModel()
                // Keeps the whole response and marks loading done before handing orderlist to
                // ListControl.
                returnList = {
                    orderListModel = it
                    isInit = true
                    it.orderlist
                }
                setPage = { data, page ->
                    page.pageSize = data.totalpage.toInt()
                }
                params = hashMapOf<String?, Any?>().apply {
                    put("user_id", Common.getUserId())
                    put("cate", type)
                }
            }


        listControl = ListControl<MyOrderListModel, MyOrderListModel.OrderlistEntity, RecommendModel, GoodsBean>(
            param, 2
        ).apply {
            // Called with true to show the no-network view and hide the list, and with false to do
            // the reverse.
            noNetWork = {
                if (it) {
                    body.findViewById<View>(R.id.no_net_work).visibility = View.VISIBLE
                    body.findViewById<PullToRefreshView>(R.id.ptr).visibility = View.GONE
                } else {
                    body.findViewById<View>(R.id.no_net_work).visibility = View.GONE
                    body.findViewById<PullToRefreshView>(R.id.ptr).visibility = View.VISIBLE
                }
            }

            recommendNoDataStyle = noDataHeader
        }

        var recommendParam = ListParam<RecommendModel, GoodsBean>()
            .apply {
                url= C.DELIVERY_DELIVERYGOODS
                lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                params = hashMapOf()
                model = RecommendModel()
                adapter = recommendAdapter
                // Left empty, so paging state is never updated from recommendation responses.
                setPage= { data, page->
                }
                // Entries without goods are skipped, and each kept item gets its entry's pv_log
                // copied on; three entries with one null goods yield two items.
                returnList = {
                    val list = mutableListOf<GoodsBean>()
                    for (b in it.list) {
                        val goods = b.goods ?: continue
                        goods.pv_log = b.pv_log
                        list.add(goods)
                    }
                    list
                }
                itemDecoration = SpaceItemDecoration(6.0f, 1, 0, 2)
            }

        listControl.recommendList = recommendParam

        // Must be set before init() so that the call below can load if visibility was already
        // reported.
        isViewCreated = true

        init()

        body.findViewById<Button>(R.id.btnOk).setOnClickListener {
            requestList()
        }

        recommendAdapter.comeFrom = "order_guess_like"
    }

    /**
     * Visibility may be reported before the view exists; the flag is kept so the init() in
     * onViewCreated can act on it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isViewVisible = true
            init()
        } else {
            isViewVisible = false
        }
    }

    private fun init() {
        if (isViewCreated && isViewVisible) {
            // Clearing the flag means each visible event triggers at most one check.
            isViewVisible = false
            if (!isInit) {
                listControl.getList()
            }
        }
    }

    fun requestList() {
        // Can run before onViewCreated, when listControl and body may not be ready yet.
        if (this::listControl.isInitialized) {
            listControl.onHeaderRefresh(body.findViewById(R.id.ptr))
        }
    }

    /**
     * Recomputes every order's countdown and then redraws the whole list; returns without
     * redrawing when there are no orders.
     */
    fun setUpdataTimeHandler() {
        if (ordersAdapter.data.size == 0) return
        for (ee in ordersAdapter.data) {
            ee.setCountDownTime()
        }
        ordersAdapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * Stores type under "type", which onViewCreated reads without a fallback.
         */
        fun newInstance(type: Int) = MyOrdersFragment()
            .apply {
                arguments = Bundle()
                    .apply {
                        putInt("type", type)
                    }
            }
    }
}
