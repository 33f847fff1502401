/*
 * Shows live-stream tabs as a horizontal tab strip above a ViewPager of LSRecommendLiveFM pages,
 * with a banner header, all loaded by LiveRequestModel.getTab. The first onResume starts the load
 * through onHeaderRefresh, which resets the selection and hides the no-network view before calling
 * getTab. A successful load rebuilds the page list, the tab adapter and the pager listener. After
 * that, tab clicks move the pager, and page changes move the tab highlight, currentP and
 * currentFm. A failed load shows a retry view.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.cart.util.CenterLayoutManager
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.newhome.selection.selection190101.adapter.MyBaseViewPagerAdapter
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LiveTabAdapter
import com.zenromex.mobile.newhome.selection.selection1911.model.BaseTabModel
import com.zenromex.mobile.newhome.selection.selection1911.request.LiveRequestModel
import com.zenromex.mobile.newhome.selection.selection1911.view.LiveHeader
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ScrollTopUtil

/**
 * <LSRecommend 下的直播列表>
 */
class LSRecommendLiveMainKT : LSFragment(), ScrollTopUtil.ToTop, ClickTabListener, PullToRefreshView1.OnHeaderRefreshListener, PullToRefreshView1.OnFooterRefreshListener {
    private var adapter: LiveTabAdapter? = null
    private var currentFm: LSRecommendLiveFM? = null
    /**
     * Selected tab and page index; it is reset to 0 by every header refresh and by onDestroyView,
     * so a reload always reopens the first tab.
     */
    var currentP = 0
    override var isClick = false
    override var isCreated = false
    /**
     * Guards against reloading on every resume; it is cleared on load failure and in onDestroyView
     * so the next onResume tries again.
     */
    private var isLoad = false
    /**
     * Rebuilt on each successful load; its indexes match the tab indexes.
     */
    var list = ArrayList<LSRecommendLiveFM>()
    private var no_net_work: View? = null
    private var btnOk: View? = null
    private lateinit var request: LiveRequestModel

    /**
     * Reads btnOk and no_net_work from body, which initViews inflates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnOk = body.findViewById<View>(R.id.btnOk)
        no_net_work = body.findViewById<View>(R.id.no_net_work)
        request = LiveRequestModel()
        val mLayoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.tabRecyclerView).layoutManager = mLayoutManager

        adapter = LiveTabAdapter()
        var params = requireView().findViewById<View>(R.id.statusBar).getLayoutParams()
        params.height = Common.dip2px(101f)
        requireView().findViewById<View>(R.id.statusBar).setLayoutParams(params)

        requireView().findViewById<PullToRefreshView1>(R.id.ptr).setOnHeaderRefreshListener(this)
        requireView().findViewById<PullToRefreshView1>(R.id.ptr).setOnFooterRefreshListener(this)
        // Footer refresh is turned off, which matches the empty onFooterRefresh.
        requireView().findViewById<PullToRefreshView1>(R.id.ptr).setFooterRefresh(false)
        requireView().findViewById<PullToRefreshView1>(R.id.ptr).activeHeaderRefreshAnimation(true)
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.recommend_live_main, null)
    }

    fun Resume() {
    }

    private fun getTab() {
        request.getTab({
            // A fresh list gives the new pager adapter new fragments instead of appending to the
            // old ones.
            list = ArrayList<LSRecommendLiveFM>()
            it.liveBanner?.let {
                requireView().findViewById<LiveHeader>(R.id.bannerView).setData(it)
            }
            it.tab?.let { tab ->
                adapter?.let {
                    // selectPosition is set before the data so the highlight matches currentP,
                    // which is 0 after a refresh.
                    it.selectPosition = currentP
                    it.setNewData(tab)
                    requireView().findViewById<RecyclerView>(R.id.tabRecyclerView).adapter = adapter
                    it.setOnItemClickListener { adapter, view, i ->
                        if (currentP != i) {
                            requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = i
                        }
                    }
                }

                // Each entry is cast to BaseTabModel for its id, and any other type throws
                // ClassCastException. For example, with three tabs and currentP 0, currentFm
                // becomes the first page.
                tab.forEachIndexed { index, any ->
                    val id = (any as BaseTabModel).id
                    val fm = LSRecommendLiveFM(id)
                    list.add(fm)
                    if (currentP == index) {
                        setCurrentFM(currentP)
                    }
                }

                // With this behaviour only the visible page reaches the resumed state.
                val m = MyBaseViewPagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, list as List<androidx.fragment.app.Fragment>)
                requireView().findViewById<ViewPager>(R.id.viewPager).adapter = m
                // Clearing first stops repeated refreshes from stacking duplicate listeners on the
                // same ViewPager.
                requireView().findViewById<ViewPager>(R.id.viewPager).clearOnPageChangeListeners()
                requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(p0: Int) {
                    }

                    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                    }

                    // Runs for both swipes and tab clicks, so all selection bookkeeping happens
                    // here.
                    override fun onPageSelected(p0: Int) {
                        if (currentP != p0) {
                            requireView().findViewById<RecyclerView>(R.id.tabRecyclerView).layoutManager!!.smoothScrollToPosition(
                                    requireView().findViewById<RecyclerView>(R.id.tabRecyclerView), RecyclerView.State(), p0)
                            adapter?.let {
                                it.selectPosition = p0
                                it.notifyDataSetChanged()
                            }
                            currentP = p0
                            setCurrentFM(currentP)
                        }
                    }
                })
            }

            // Ends the refresh animation even when the response had no tab data.
            requireView().findViewById<PullToRefreshView1>(R.id.ptr).refreshCompleteWithNoCareAnything()
        }, {
            // Allows onResume to retry the load.
            isLoad = false
            requireView().findViewById<PullToRefreshView1>(R.id.ptr).refreshCompleteWithNoCareAnything()
            no_net_work?.let {
                it.visibility = View.VISIBLE
            }
            btnOk?.let {
                // Retry hides the error view and runs the full refresh path again.
                it.setOnClickListener {
                    no_net_work?.let {
                        it.visibility = View.GONE
                    }
                    onHeaderRefresh(requireView().findViewById<PullToRefreshView1>(R.id.ptr))
                }
            }
        })
    }

    override fun onHeaderRefresh(view: PullToRefreshView1?) {
        cleanList()
        getTab()
    }

    private fun cleanList() {
        no_net_work?.let {
            it.visibility = View.GONE
        }
        currentP = 0
    }

    override fun onFooterRefresh(view: PullToRefreshView1?) {
    }

    internal fun setCurrentFM(position: Int) {
        // position must be a valid index into list, or get throws IndexOutOfBoundsException; list
        // is never null, so the let block always runs.
        list?.let { currentFm = it.get(position) }
    }

    override fun clickTabListener() {
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume after view creation triggers a load.
        if (!isLoad) {
            isLoad = true
            onHeaderRefresh(requireView().findViewById<PullToRefreshView1>(R.id.ptr))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting here makes a recreated view start on the first tab and load again on its first
        // resume.
        currentP = 0
        isLoad = false
    }

    /**
     * Sets the offset to 0 to expand the app bar fully, then asks the current page to scroll to
     * its top; if no page is set yet, only the app bar moves.
     */
    override fun handler() {
        val mainLay = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
        var lay = mainLay.layoutParams as CoordinatorLayout.LayoutParams
        var behavior = lay.behavior as AppBarLayout.Behavior
        // 恢复默认，展开状态
        behavior.setTopAndBottomOffset(0);
        currentFm?.let { it.scroll2Top() }
    }

    public fun setScrollTop() {
        // Registers this fragment as the ScrollTopUtil target so its handler is the one used.
        ScrollTopUtil.getInstance().setToTop(this)
    }
}
