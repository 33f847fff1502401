/*
 * Loads the community tag list and shows it as a horizontal tab strip above a ViewPager that holds
 * one LSRecommendHotFragment202012Kt per tag. Each resume calls getTabs, which sends the request
 * only while no tab model is cached. On success it fills the tab adapter, builds the pages and
 * links tab clicks to page changes. On failure it shows a no-network layout, whose refresh button
 * calls getTabs again. currentP holds the selected index so repeat selections are ignored.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.cart.util.CenterLayoutManager
import com.zenromex.mobile.newhome.selection.selection1911.adapter.CommunityRecommendTabAdapter
import com.zenromex.mobile.newhome.selection.selection1911.model.CommunityTabsModel
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest
import com.zenromex.mobile.util.adapter.BaseFragmentAdapter

class LSRecommendMainFragmentKT : LSFragment() {

    private var request: CommunityRequest? = CommunityRequest()

    var list = mutableListOf<LSFragment>()
    /**
     * Replaced by a new fragment for each tag while the pages are built, so after a load it points
     * to the last tag's fragment.
     */
    var item = LSRecommendHotFragment202012Kt()
    /**
     * Cached tab response; while it is non-null, getTabs returns before sending a request, so tags
     * load once per created view.
     */
    var tabModel: CommunityTabsModel? = null
    var viewPager: ViewPager? = null
    var tabRecyclerView: RecyclerView? = null
    lateinit var adapter: CommunityRecommendTabAdapter
    var pageAdapter: BaseFragmentAdapter? = null
    private var no_net_work: View? = null

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(
            context,
            com.zenromex.mobile.R.layout.community_recommend_main,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry button lives inside the no-network layout
        no_net_work = findViewById<View>(R.id.no_net_work).apply {
            findViewById<View>(R.id.refresh_btn).setOnClickListener {
                getTabs()
            }
        }

        viewPager = findViewById(R.id.viewPager)
        tabRecyclerView = findViewById<RecyclerView>(R.id.tab_list)
        adapter = CommunityRecommendTabAdapter()
        // Cleared so a new view fetches tabs again on the next resume and starts at the first
        // page.
        tabModel = null
        currentP = 0

        tabRecyclerView?.layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        tabRecyclerView?.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; once tabModel is set, later calls only make the content views
        // visible again.
        getTabs()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun getTabs() {
        // Visibility is reset before the cache check, so pressing refresh hides the error layout
        // even when no request follows.
        no_net_work?.visibility = View.GONE
        tabRecyclerView?.visibility = View.VISIBLE
        viewPager?.visibility = View.VISIBLE
        if (tabModel != null) {
            return
        }

        request?.getTabs({
            tabModel = it
            adapter.setNewData(it.tagList)
            // A tab click only moves the pager; the highlight and currentP are updated in
            // onPageSelected.
            adapter.setOnItemClickListener { adapter, view, position ->
                if (currentP == position)
                    return@setOnItemClickListener

                viewPager?.currentItem = position

            }

            list.clear()
            it.tagList?.forEachIndexed { index, tagListEntity ->
                item = LSRecommendHotFragment202012Kt()
                item.setTabId(tagListEntity.tagId, tagListEntity.type)
                list.add(item)
            }

            // Pages are added in tag order, so a tab's position equals its page index, e.g.
            // tapping tag position 2 shows the fragment built for the third tag.
            pageAdapter = BaseFragmentAdapter(childFragmentManager, list, 1)
            viewPager?.let {
                it.adapter = pageAdapter
                it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) { }

                    override fun onPageSelected(position: Int) {

                        // An already selected page needs no scroll or full adapter refresh.
                        if (currentP == position)
                            return

                        tabRecyclerView?.layoutManager?.smoothScrollToPosition(
                            tabRecyclerView,
                            RecyclerView.State(),
                            position
                        )

                        adapter.run {
                            selectPosition = position
                            notifyDataSetChanged()
                        }
                        currentP = position
                    }
                })
            }
        }, {
            // tabModel stays null on failure, so refresh or the next resume sends the request
            // again; INVISIBLE keeps the content's layout space.
            no_net_work?.visibility = View.VISIBLE
            tabRecyclerView?.visibility = View.INVISIBLE
            viewPager?.visibility = View.INVISIBLE
        })
    }

    /**
     * Selected page index, read by both the tab click listener and onPageSelected.
     */
    var currentP = 0
    private fun cleanTabs() {
    }

}
