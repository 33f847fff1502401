/*
 * Hosts a header and a tab pager, driven by ViewPagerUtil, inside a collapsing app bar with
 * pull-to-refresh. ViewPagerUtil reports each load through loadCall. That callback ends the
 * refresh animation and switches between the content and a no-network layout whose retry button
 * repeats a header refresh. A header pull clears the header and pager data, then reloads both.
 * onResume loads only while ViewPagerUtil has no model. An app bar listener passes the distance
 * scrolled past the tab-pinning point to a callback that setAppBarListener can replace.
 */
package com.zenromex.mobile.kotlin.newhometab2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ScrollTopUtil
import kotlinx.android.synthetic.main.club_fragment.*

class TabEquipBuyFragment: LSFragment(), PullToRefreshView1.OnHeaderRefreshListener, PullToRefreshView1.OnFooterRefreshListener, ScrollTopUtil.ToTop, ClickTabListener {

    private var viewPagerUtil: ViewPagerUtil? = null

    // The default receiver of the app bar offset only logs it.
    private var call: (Int)->Unit = {
        Common.log1("this appbar position = $it")
    }

    override var isClick: Boolean = false

    override var isCreated = false

    // Returns early when the fragment has no view, so a result that arrives after onDestroyView
    // touches no views.
    private var loadCall: (Boolean)->Unit = loadCall@{
        if (view == null) return@loadCall

        if (!it) {
            pullToRefreshView.visibility = View.INVISIBLE
            no_net_work?.visibility = View.VISIBLE
            btnOk?.setOnClickListener {
                onHeaderRefresh(pullToRefreshView)
            }
        } else {
            pullToRefreshView.visibility = View.VISIBLE
            no_net_work?.visibility = View.GONE
        }

        pullToRefreshView.refreshCompleteWithNoCareAnything()
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.club_fragment, null)
    }
    internal var no_net_work: View? = null
    internal var btnOk: View? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        no_net_work = findViewById<View>(R.id.noNetWorkLayout)
        btnOk = findViewById(R.id.btnOK)
        pullToRefreshView.setOnFooterRefreshListener(this)
        pullToRefreshView.setOnHeaderRefreshListener(this)
        // Footer pulling is off, so header pulls and the retry button are the ways to refresh
        // here.
        pullToRefreshView.setFooterRefresh(false)

        viewPagerUtil = ViewPagerUtil(tabRecyclerView, viewPager, childFragmentManager)
        viewPagerUtil!!.call = loadCall

        // report how far the app bar has scrolled past the point where the tab bar pins
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val positionY = Math.abs(verticalOffset)
            val toolbar_height = toolbar_layout.height

            // Before layout the toolbar height is 0 and the threshold would mean nothing, so the
            // offset is ignored.
            if (toolbar_height == 0) return@OnOffsetChangedListener

            // Example: a 600px toolbar and 90dp at 270px give a threshold of 330px, so an offset
            // of -400 gives call(70), and any offset above the threshold gives call(0).
            val tab_height = Common.dip2px(90f)
            if (positionY >= toolbar_height - tab_height) {
                call(positionY - (toolbar_height - tab_height))
                // Stops the parent from intercepting touches while the bar is past the threshold.
                coordinator.parent.requestDisallowInterceptTouchEvent(true)
            } else {
                call(0)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Skips loading once ViewPagerUtil holds a model, so resuming doesn't fetch again.
        if (viewPagerUtil?.model != null) return
        loadInfo()
    }

    fun setAppBarListener(call: (Int)->Unit) {
        this.call = call
    }

    // Reloads without clearing first, unlike a header refresh.
    fun Resume() {
        loadInfo()
    }

    private fun loadInfo() {
        layoutHeader.getHeader()
        viewPagerUtil?.getInfo()
    }

    private fun cleanInfo() {
        layoutHeader.cleanHeader()
        viewPagerUtil?.cleanInfo()
    }

    override fun handler() {
    }

    override fun onFooterRefresh(view: PullToRefreshView1?) {
        loadInfo()
    }

    override fun onHeaderRefresh(view: PullToRefreshView1?) {
        cleanInfo()
        loadInfo()
    }

    override fun clickTabListener() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cleanInfo()
    }
}
