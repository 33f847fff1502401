/*
 * Shows a paged two-column grid of coin-deduction goods, fetched by POST from C.SCORE_GOODS and
 * drawn with DeductionAdapter. onCreate builds the grid, wires the refresh gestures and buttons,
 * then reloads; every load goes through requestInfo, which resets or advances the shared Page
 * before posting. The success callback replaces or appends the adapter data and uses the page
 * total to decide whether to show the MaxFooter end marker and disable pull-up loading. The
 * failure callback either swaps to the no-network view or rolls the page number back.
 */
package com.zenromex.mobile.kotlin

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.mine.ExclusiveModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.UniversalSpaceItemDecoration
import com.zenromex.mobile.view.MaxFooter
import kotlinx.android.synthetic.main.activity_exclusive.*

class ExclusiveActivity : ActivityPattern() {
    // Replaced on a reload and advanced on a next-page load, so its pageNo is what the next
    // request sends.
    var page = Page()
    lateinit var adapter: DeductionAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exclusive)

        initUI()
        setOnClickListener()
        requestInfo(0)
    }

    private fun initUI() {
        adapter = DeductionAdapter()
        rv.layoutManager = GridLayoutManager(this, 2)
        // Outer edges get 10 and horizontal inner gaps 5 per side; top and bottom are 2.5 per
        // cell, so two adjacent rows sit 5 apart, the same as the horizontal gap.
        rv.addItemDecoration(UniversalSpaceItemDecoration.GridBuilder().let {
            it.leftMostSpace = 10f
            it.rightMostSpace = 10f
            it.leftSpace = 5f
            it.rightSpace = 5f
            it.topSpace = 2.5f
            it.bottomSpace = 2.5f
            it.topMostSpace = 10f
            it.bottomMostSpace = 10f
            it.build()
        })
        rv.adapter = adapter

        // Both the list container and the error view start hidden, and the first reload's result
        // reveals one of them.
        ptr.visibility = View.GONE
        no_net_work.visibility = View.GONE
    }

    private fun setOnClickListener() {
        back.setOnClickListener { finish() }

        ptr.apply {

            setOnHeaderRefreshListener { requestInfo(0) }

            setOnFooterRefreshListener { requestInfo(1) }
        }

        // btnOk performs a full reload, the same as a header pull.
        btnOk.setOnClickListener { requestInfo(0) }
    }

    // status 0 reloads from the first page, status 1 loads the next page
    private fun requestInfo(status: Int) {
        when (status) {
            0 -> page = Page()
            1 -> page.nextPage()
        }
        var params = HashMap<String, Any>().apply {
            this["page"] = page.pageNo.toString()
        }

        MyRequestManager.getInstance().requestPost(C.SCORE_GOODS, params, ExclusiveModel(),
                KCallback<ExclusiveModel>(
                        { it ->
                            ptr.onHeaderRefreshComplete()
                            // Both spinners stop and both refresh directions are re-enabled on
                            // every success; the branches below turn footer refresh back off at
                            // the end of the list.
                            ptr.onFooterRefreshComplete()
                            ptr.setHeaderRefresh(true)
                            ptr.setFooterRefresh(true)

                            // A null maxMemberStatus falls back to "0", because the elvis operator
                            // binds tighter than ==, so only "3" selects the first title.
                            title_text.text = if (it.maxMemberStatus ?: "0" == "3") "精选师专享" else "会员专享"
                            // Any old end marker is dropped first, so the branches below can
                            // decide afresh whether one belongs.
                            if(adapter.footerLayoutCount > 0) adapter.removeAllFooterView()
                            when (status) {
                                0 -> {
                                    // The total page count is taken from the server only on a
                                    // reload; next-page loads reuse it.
                                    page.setPageSize(it.totalpage.toInt())
                                    if (it.vipScoreGoods == null || it.vipScoreGoods.size == 0) {
                                        adapter.setNewData(it.vipScoreGoods)
                                        // An empty first page shows the end marker at once, yet
                                        // footer refresh stays enabled from the reset above.
                                        adapter.addFooterView(MaxFooter(this))
                                    } else {
                                        adapter.setNewData(it.vipScoreGoods)
                                        // When Page reports this as the last page, the end marker
                                        // is shown and pull-up loading is turned off.
                                        if (page.accurateIsLastPage()) {
                                            adapter.addFooterView(MaxFooter(this))
                                            ptr.setFooterRefresh(false)
                                        }
                                    }
                                    ptr.visibility = View.VISIBLE
                                    no_net_work.visibility = View.GONE
                                }
                                1 -> {
                                    // An empty next page is treated as the end of the list and
                                    // stops further pull-up loads.
                                    if (it.vipScoreGoods == null || it.vipScoreGoods.size == 0) {
                                        adapter.addFooterView(MaxFooter(this))
                                        ptr.setFooterRefresh(false)
                                    } else {
                                        adapter.addData(it.vipScoreGoods)
                                        if (page.accurateIsLastPage()) {
                                            if(adapter.footerLayoutCount == 1) adapter.removeAllFooterView()
                                            adapter.addFooterView(MaxFooter(this))
                                            ptr.setFooterRefresh(false)
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        },
                        {
                            ptr.onHeaderRefreshComplete()
                            ptr.onFooterRefreshComplete()
                            when (status) {
                                0 -> {
                                    // A failed reload replaces the whole list with the no-network
                                    // view.
                                    ptr.visibility = View.GONE
                                    no_net_work.visibility = View.VISIBLE
                                }
                                1 -> {
                                    // A failed next-page load keeps the loaded items, shows a
                                    // toast and steps the page back for the next pull.
                                    page.pageNo--
                                    Common.toast("加载失败")
                                }
                                else -> {
                                }
                            }
                        }
                ))
    }
}
