/*
 * Shows a product list for a purchase selection screen, split by horizontal tabs. The list
 * supports pull-to-refresh and load-more paging. On creation, setTabData fetches the tabs, stores
 * them, selects the first one and calls setData. setData fetches one page of goods for the current
 * tab id and, in the same call, fetches a purchase count that fills the selection summary text.
 * Tab clicks, header refresh and footer refresh all go through setData, using the shared id, page
 * and isRefresh state.
 */
package com.zenromex.mobile.newhome.mall.cart

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.mall.cart.model.PurchaseGoodsListModel
import com.zenromex.mobile.newhome.mall.cart.model.PurchaseStatusModel
import com.zenromex.mobile.newhome.mall.cart.model.PurchaseTabModel
import com.zenromex.mobile.newhome.mall.cart.util.CenterLayoutManager
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxFooter

class PurchaseGoodsListActivity : ActivityPattern1() {

    /**
     * Says whether the goods request in flight replaces the adapter data (true) or appends to it
     * (false); the success callback reads it after the response arrives.
     */
    var isRefresh = false
    /**
     * One map reused by every goods request; each call overwrites user_id, id and page before
     * posting.
     */
    var params1 = HashMap<String, Any>()
    var purchaseGoodsListAdapter: PurchaseGoodsListAdapter = PurchaseGoodsListAdapter()
    var tabRecyclerViewAdapter: TabRecyclerViewAdapter = TabRecyclerViewAdapter()
    /**
     * Paging cursor; its pageNo is sent with each goods request and advanced only after a
     * non-empty response.
     */
    var page = Page()
    /**
     * Id of the selected tab, used by both pull listeners and copied into the adapter's position.
     */
    var id = ""
    /**
     * Filled from the tab response; tab clicks index into it by adapter position.
     */
    var tabList:MutableList<PurchaseTabModel.TabModel> =mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_goodslist_activity)
        val centerLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.tabRecyclerView).layoutManager = centerLayoutManager
        findViewById<RecyclerView>(R.id.tabRecyclerView).adapter = tabRecyclerViewAdapter

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = purchaseGoodsListAdapter

        // Starts the chain that selects the first tab and loads its first page of goods.
        setTabData()
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setOnHeaderRefreshListener(object :
            PullToRefreshView.OnHeaderRefreshListener {
            override fun onHeaderRefresh(view: PullToRefreshView?) {
                setData(id, true)
            }
        })
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setOnFooterRefreshListener(object :
            PullToRefreshView.OnFooterRefreshListener {
            override fun onFooterRefresh(view: PullToRefreshView?) {
                setData(id, false)
            }
        })

        findViewById<RelativeLayout>(R.id.titleLeft).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.sureTv).setOnClickListener {
            finish()
        }
        // Marks the tapped tab as selected, centres it, resets paging and reloads goods for that
        // tab's id from page one.
        tabRecyclerViewAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter as TabRecyclerViewAdapter).selectPosition = position
            centerLayoutManager.smoothScrollToPosition(
                findViewById<RecyclerView>(R.id.tabRecyclerView),
                RecyclerView.State(), position
            )
            adapter.notifyDataSetChanged()
            page = Page()
            isRefresh = true
            id = tabList[position].id
            // Hands the adapter the selected tab id under the name position, so the rows can tell
            // which tab they belong to.
            purchaseGoodsListAdapter.position = id
            setData(tabList[position].id,true)
        }
    }

    /**
     * Posts the encrypted user id, and on success selects the first returned tab and loads its
     * goods; the error callback does nothing.
     */
    private fun setTabData() {
        var mapParam = HashMap<String, String>()
        mapParam["user_id"] = Common.getUserIdEncrypt()
        RequestManager.requestPost(C.PURCHASE_PURCHASETAB,
            mapParam,
            PurchaseTabModel(),success = { it: PurchaseTabModel? ->
                findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
                if(it == null || Common.isEmpty(it.tabs)){
                    // With no tabs, id is never set and no goods request is made.
                    return@requestPost
                }
                tabList = it.tabs
                tabRecyclerViewAdapter.setNewData(it.tabs)
                id = it.tabs[0].id
                purchaseGoodsListAdapter.position = id
                setData(id, true)
            },error = {

            })
    }

    /**
     * For a refresh it replaces page with a new Page before pageNo is read, so the request asks
     * for the first page; for load-more it sends the cursor as the last success left it.
     */
    fun setData(id: String,isRefresh: Boolean) {
        if (isRefresh) {
            this.isRefresh = true
            page = Page()
        } else {
            this.isRefresh = false
        }
        params1["user_id"] = Common.getUserIdEncrypt()
        params1["id"] = id
        // The number is read before the request, so two quick load-more pulls can send the same
        // page number.
        params1["page"] = page.pageNo
        RequestManager.requestPost(C.PURCHASE_PURCHASEGOODSLIST,
            params1,
            PurchaseGoodsListModel(), success = { it: PurchaseGoodsListModel? ->
                findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
                if(it == null || Common.isEmpty(it.goodsList)){
                    // Any empty or null response hides the list and shows the empty view, on
                    // load-more as well as refresh.
                    findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
                    return@requestPost
                }
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                findViewById<View>(R.id.emptyView).visibility = View.GONE

                page.setPageSize(it.total_page.toInt())
                page.nextPage()
                if (!(Common.isEmpty(it.goodsList))) {
                    // Uses the field rather than the parameter; another setData call made before
                    // this response arrives can change it.
                    if (this.isRefresh) {
                        purchaseGoodsListAdapter.setNewData(it.goodsList)
                    }else{
                        purchaseGoodsListAdapter.addData(it.goodsList)
                    }
                }
                if (page.isLastPage) {
                    // On the last page, further footer pulls are turned off and a single MaxFooter
                    // replaces any footer already attached.
                    findViewById<PullToRefreshView>(R.id.pullToRefreshView).setFooterRefresh(false)
                    var foot = MaxFooter(activity)
                    if (purchaseGoodsListAdapter.footerLayoutCount > 0) {
                        purchaseGoodsListAdapter.removeAllFooterView()
                    }
                    purchaseGoodsListAdapter.addFooterView(foot)
                } else {
                    // More pages remain, so footer loading stays on and any end footer is removed.
                    findViewById<PullToRefreshView>(R.id.pullToRefreshView).setFooterRefresh(true)
                    purchaseGoodsListAdapter.removeAllFooterView()
                }
            },
            error = {

            })
        // Runs on every setData call, including load-more, independently of the goods request.
        var mapParams = HashMap<String, String>()
        mapParams["user_id"] = Common.getUserIdEncrypt()
        RequestManager.requestPost(C.PURCHASE_GETPURCHASESTATUS,
            mapParams,
            PurchaseStatusModel(), success = { it: PurchaseStatusModel? ->

                if(it == null)
                    return@requestPost
                var text = "已选择${it.purchase_num}/${it.purchase_max_num}件商品"
                purchaseGoodsListAdapter.purchase_num = it.purchase_num
                purchaseGoodsListAdapter.purchase_max_num = it.purchase_max_num
                var spannableStringBuilder = SpannableStringBuilder(text)
                // highlight the "num/max" part after the three-character prefix
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF5000")),
                    3,
                    4+(it.purchase_max_num.length+it.purchase_num.length),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                findViewById<TextView>(R.id.selectTv).run {
                    // The span covers indices 3 up to 4 plus both lengths. For example, a count of
                    // "2" and a max of "10" give "已选择2/10件商品", and the span runs from 3 to 7,
                    // which is exactly "2/10".
                    this.text = spannableStringBuilder
                }
            },
            error = {

            })
    }
}
