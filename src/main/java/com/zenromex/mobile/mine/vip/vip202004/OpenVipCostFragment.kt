/*
 * Shows goods in a three-column grid, loaded page by page through RequestOpenVipSecondModel with
 * the four constructor strings as request parameters. A header pull resets paging and loads the
 * first page. A footer pull loads the next page. onResume starts the first load only until a
 * non-empty page has arrived. The footer view stays hidden until the first page is shown, and its
 * animation runs while more pages remain.
 */
package com.zenromex.mobile.mine.vip.vip202004

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.mine.vip.vip202004.adapter.OpenVipSecondGoodsAdapter
import com.zenromex.mobile.mine.vip.vip202004.model.RequestOpenVipSecondModel
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxListFooter

class OpenVipCostFragment : LSFragment, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Only read by setStyle, which runs once in onViewCreated, so it must be assigned before then
     * to recolor the hosting activity.
     */
    var parent: OpenVipSecondActivity? = null
    private lateinit var adapter: OpenVipSecondGoodsAdapter
    /**
     * Set only after a non-empty page is received, so onResume keeps retrying the first load after
     * failures or empty results.
     */
    private var requested = false
    private var memberType = "0"
    private var source = "0"
    private var goodsType = "0"

    private lateinit var footer: MaxListFooter

    private lateinit var request: RequestOpenVipSecondModel
    /**
     * Replaced by a fresh Page on every header refresh; its pageNo is sent with each request and
     * advanced after each non-empty page.
     */
    private var page: Page = Page()
    var fromSource = "0"


    constructor(goodsType: String, source: String, memberType: String, fromSource: String) {

        this.goodsType = goodsType
        this.source = source
        this.memberType = memberType
        this.fromSource = fromSource
    }

    /**
     * Leaves goodsType, source, memberType and fromSource at "0".
     */
    constructor() {

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.open_vip_second_cost1, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        footer = MaxListFooter(context)

        requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView).let {
            it.setOnHeaderRefreshListener(this)
            it.setOnFooterRefreshListener(this)
            it.setAdvanceLoading(true)
        }

        adapter = OpenVipSecondGoodsAdapter()
        adapter.type = memberType
        // goodsType must be an integer string here, because toInt throws for anything else.
        adapter.category = goodsType.toInt()

        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = adapter
        }

        // The footer is added once and kept hidden until the first page arrives in getInfo.
        adapter.addFooterView(footer)
        footer.stopAnimation()
        footer.visibility = View.GONE

        request = RequestOpenVipSecondModel()
        setStyle(memberType)
    }

    override fun onResume() {
        super.onResume()

        if (requested) {
            return
        }

        // Reuses the header-refresh path, which resets paging before the first request.
        onHeaderRefresh(requireView().findViewById(R.id.pullRefreshView))
    }

    private fun cleanInfo() {
        footer.visibility = View.GONE
        page = Page()
    }

    /**
     * Once the last page is known, a footer pull only ends the refresh indicator without sending a
     * request.
     */
    private fun getInfo() {

        if (page.isLastPage) {
            footer.stopAnimation()
            requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything()
            return
        }

        // The callbacks use view?. instead of requireView, because a response can arrive after the
        // view is destroyed, when requireView would throw.
        request.getInfo(page.pageNo, memberType, goodsType, source, fromSource, {
            if (Common.isEmpty(it.list)) {
                // An empty page marks the current page as the last one
                page.pageSize = page.pageNo
                footer.stopAnimation()
                view?.findViewById<PullToRefreshView>(R.id.pullRefreshView)?.refreshCompleteWithNoCareAnything()
                return@getInfo
            }
            // The first page replaces the adapter data, and later pages append to it.
            if (page.isFirstPage) {
                footer.visibility = View.VISIBLE
                adapter.setNewData(it.list)
            } else {
                adapter.addData(it.list)
            }

            // Checked before nextPage, so it refers to the page just loaded.
            if (page.isLastPage)
                footer.stopAnimation()
            else
                footer.startAnimation()
            page.nextPage()

            requested = true
            view?.findViewById<PullToRefreshView>(R.id.pullRefreshView)?.refreshCompleteWithNoCareAnything()

        }, {
            // On failure the page is not advanced, so the next pull retries the same page.
            view?.findViewById<PullToRefreshView>(R.id.pullRefreshView)?.refreshCompleteWithNoCareAnything()
        })

    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        getInfo()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanInfo()
        getInfo()
    }

    private fun setStyle(style: String) {
        requireView().findViewById<LinearLayout>(R.id.layoutMain).setBackgroundColor(Color.parseColor("#FFFFFF"))
        parent?.setLayoutParentBackGroundColor("#ffffff")
    }
}
