/*
 * Shows a single cost list in a vertical list, fetched through RequestOpenVipSecondModel with page
 * 0 and the constructor strings as parameters. There is no paging: a header pull reloads the whole
 * list, and a footer pull only ends the refresh. onResume loads until one request succeeds.
 * Assigning parent immediately recolors the hosting activity.
 */
package com.zenromex.mobile.mine.vip.vip202004

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.mine.vip.vip202004.adapter.ChengBenMainAdapter
import com.zenromex.mobile.mine.vip.vip202004.model.RequestOpenVipSecondModel
import com.zenromex.mobile.newhome.LSFragment

class OpenVipCostPriceFragment : LSFragment, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private lateinit var adapter: ChengBenMainAdapter
    private var requested = false
    private var memberType = "0"
    private var source = "0"
    private var goodsType = "0"

    private lateinit var request: RequestOpenVipSecondModel

    /**
     * Assigning a non-null activity sets its background to the same color as layoutMain and calls
     * setVipStyle("1"). Assigning null does nothing beyond storing it.
     */
    var parent: OpenVipSecondActivity? = null
        set(value) {
            field = value
            parent?.setLayoutParentBackGroundColor("#61989C")
            parent?.setVipStyle("1")
        }
    private var fromSource = "0"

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
        return View.inflate(context, R.layout.open_vip_second_cost, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the same color that the parent setter pushes to the activity, so the fragment and
        // its host match.
        requireView().findViewById<LinearLayout>(R.id.layoutMain).setBackgroundColor(Color.parseColor("#61989C"))

        requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView).let {
            it.setOnHeaderRefreshListener(this)
            it.setOnFooterRefreshListener(this)
        }

        adapter = ChengBenMainAdapter()
        adapter.isOpenVipAfter = false

        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }

        request = RequestOpenVipSecondModel()
    }

    override fun onResume() {
        super.onResume()

        if (requested) {
            return
        }

        onHeaderRefresh(requireView().findViewById(R.id.pullRefreshView))
    }

    private fun cleanInfo() {

    }

    private fun getInfo() {

        // Always requests page 0 and replaces the whole list with costList.
        request.getInfo(0, memberType, goodsType, source, fromSource, {
            adapter.setNewData(it.costList)

            // Set on any successful response, even one with an empty costList, so later resumes
            // never reload.
            requested = true
            view?.findViewById<PullToRefreshView>(R.id.pullRefreshView)?.refreshCompleteWithNoCareAnything()

        }, {
            view?.findViewById<PullToRefreshView>(R.id.pullRefreshView)?.refreshCompleteWithNoCareAnything()
        })

    }

    /**
     * With no paging, a footer pull only stops the refresh indicator.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {

        requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanInfo()
        getInfo()
    }
}
