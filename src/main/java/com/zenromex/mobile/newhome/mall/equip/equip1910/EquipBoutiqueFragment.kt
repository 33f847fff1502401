/*
 * Fragment that shows a header block above a paged, two-column staggered grid of mixed items,
 * loaded in two stages: getInfo fetches the header only when none is held yet, then getList
 * appends the next page of items. Loading waits for both a tab click and view creation:
 * clickTabListener and onViewCreated each set one flag and call loadInfo, and only the second of
 * the two triggers a refresh. A pull-down refresh clears the paging, items and header and reloads
 * everything. A pull-up only fetches more items.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.equip.equip1812.LSEquipMixAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.MixModel
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipHeaderModel
import com.zenromex.mobile.newhome.mall.equip.equip1910.reqeust.EquipHeaderRequest
import com.zenromex.mobile.newhome.mall.equip.equip1910.reqeust.EquipMainListRequest
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.view.MaxListFooter

import kotlinx.android.synthetic.main.equip_main_boutique.*

class EquipBoutiqueFragment : LSFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, ScrollTopUtil.ToTop, ClickTabListener {

    var type = "1"
    private var header: EquipHeaderLayout? = null
    private lateinit var footer: MaxListFooter
    // The header count of 1 matches the single header view that getInfo adds to the adapter.
    private val itemDecoration = FirstAndLastItemDecoration.Builder()
            .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
            .setHasHeader(true)
            .setHeaderCount(1)
            .setSpace(9f)
            .build()


    var adapter: LSEquipMixAdapter? = null
    var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null

    private val headerRequest = EquipHeaderRequest()
    private val listRequest = EquipMainListRequest()

    private var page = Page()
    // Starts true and is set back to true in onDestroyView, so loadInfo refreshes once for each
    // view lifetime.
    private var isDestroy = true

    override fun clickTabListener() {
        isClick = true
        loadInfo()
    }

    fun getList() {
        // Ends the pull-up without a request once paging reports the last page.
        if (page.isLastPage) {
            pullRefreshView.refreshCompleteWithNoCareAnything()
            footer.stopAnimation()
            return
        }
        listRequest.getInfo(page, object : EasyCallBack<LikeModel>() {
            override fun handle(model: LikeModel?) {
                if (model == null) return
                // An empty later page stops the footer spinner and passes the current page number
                // to setPageSize. An empty first page instead advances the page and adds nothing.
                if (!page.isFirstPage && Common.isEmpty(model.list)) {
                    footer.stopAnimation()
                    page.setPageSize(page.pageNo)
                    return
                }
                // The page advances before the items are mapped, so the next pull-up asks for the
                // following page.
                page.nextPage()
                for (bean in model.list) {
                    val model1 = MixModel()
                    // Any other type value leaves itemType at MixModel's default.
                    when(bean.type) {
                        "goods"-> model1.itemType = MixModel.GOODS
                        "colomns"-> model1.itemType = MixModel.QINGDAN
                        "brand_site"-> model1.itemType = MixModel.CLEARANCE
                    }
                    model1.likeList = bean
                    adapter?.let { adapter ->
                        adapter.addData(model1)
                        // The footer is attached only when the first item arrives, so an empty
                        // list shows no footer.
                        if (adapter.footerLayoutCount == 0) {
                            adapter.addFooterView(footer)
                        }
                    }
                }
            }

            // The pull refresh finishes here whether the request succeeded or failed.
            override fun handleFinally() {
                super.handleFinally()
                pullRefreshView?.refreshCompleteWithNoCareAnything()
            }
        })
    }

    fun getInfo() {
        // When a header model is already held, only the list is fetched. After a refresh,
        // cleanInfo clears the header, so the header is fetched again.
        if (header?.getHeadModel() == null) {
            headerRequest.getInfo(type, object : EasyCallBack<EquipHeaderModel>() {
                // When handle has run, getList's callback finishes the pull refresh. This callback
                // finishes it itself only when handle never ran.
                private var handled = false

                override fun handleFinally() {
                    super.handleFinally()
                    if (!handled) {
                        pullRefreshView?.refreshCompleteWithNoCareAnything()
                    }
                }

                override fun handle(model: EquipHeaderModel) {
                    handled = true
                    header?.setData(model)
                    adapter?.let { adapter ->
                        if (adapter.headerLayoutCount == 0) {
                            adapter.addHeaderView(header)
                        }
                    }
                    getList()
                }
            })
        } else {
            getList()
        }

    }

    fun cleanInfo() {
        page = Page()
        adapter?.setNewData(null)
        header?.cleanInfo()
        footer?.startAnimation()
    }

    override var isCreated: Boolean = false
    override var isClick: Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        isDestroy = true
        adapter = null
        header?.let {
            it.cleanInfo()
            it.onDestroy()
        }

        header = null
    }

    fun Resume() {
        ComeFrom.getInstance().setFromEquip("TJ_tab_id", type)
        ScrollTopUtil.getInstance().setToTop(this)
    }


    fun loadInfo() {
        // Example: the view is created first (isCreated true) with no click, so nothing loads. A
        // later click sets isClick and the refresh runs. Both flags are then cleared, so the next
        // load needs both again.
        if (isClick && isCreated) {
            isClick = false
            isCreated = false
            if (isDestroy) {
                isDestroy = false
                onHeaderRefresh(pullRefreshView)
            }
        }
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(activity, R.layout.equip_main_boutique, null)
    }

    // Builds the footer, adapter and header before setting isCreated, so the refresh started by
    // loadInfo finds them ready.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pullRefreshView.setOnHeaderRefreshListener(this)
        pullRefreshView.setOnFooterRefreshListener(this)
        pullRefreshView.setAdvanceLoading(true)

        footer = MaxListFooter(context)
        adapter = LSEquipMixAdapter()
        header = EquipHeaderLayout(activity)
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE keeps items in their spans instead of moving them to fill gaps.
        staggeredGridLayoutManager!!.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        recyclerView.layoutManager = staggeredGridLayoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecoration)
        isCreated = true
        loadInfo()
    }

    // A pull-up goes through getInfo, so a header that is still missing is fetched before more
    // items.
    override fun onFooterRefresh(view: PullToRefreshView?) {
        getInfo()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanInfo()
        getInfo()
    }

    // Runs as the ScrollTopUtil callback registered in Resume, and jumps the grid back to its
    // first position.
    override fun handler() {
        recyclerView.scrollToPosition(0)
    }
}
