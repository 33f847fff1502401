/*
 * Links a RecyclerView tab strip to a ViewPager of BottomListFragment pages, with tab data loaded
 * through TabRequest. getInfo requests the tabs only while model is null. On success it builds one
 * fragment per tab, installs both adapters and keeps selection in step both ways: a page change
 * scrolls to and highlights its tab, and a tab click sets the pager's current item. currentP is
 * the selected index that both paths share, and call receives true on success or false on failure.
 * cleanInfo clears model and currentP and detaches the tab adapter, so the next getInfo loads
 * again.
 */
package com.zenromex.mobile.kotlin.newhometab2

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zenromex.mobile.kotlin.newhometab2.adapter.ClubTabAdapter
import com.zenromex.mobile.kotlin.newhometab2.request.TabRequest
import com.zenromex.mobile.model.club_20200704.TabBaseModel
import com.zenromex.mobile.newhome.mall.cart.util.CenterLayoutManager
import com.zenromex.mobile.newhome.selection.selection190101.adapter.MyBaseViewPagerAdapter

class ViewPagerUtil(tab: RecyclerView, viewPager: ViewPager, fm: FragmentManager) {
    private var list = ArrayList<BottomListFragment>()
    private var request = TabRequest()
    private var tabAdapter = ClubTabAdapter()
    private var adapter: MyBaseViewPagerAdapter? = null
    var model: TabBaseModel? = null
    /**
     * Defaults to a no-op, so getInfo can call it even when no caller has set one.
     */
    var call: ((b: Boolean) -> Unit) = {}

    /**
     * Both the page listener and the tab click handler compare against this, so reselecting the
     * current index does nothing.
     */
    private var currentP = 0
    /**
     * Kept so a repeat load can remove the previous listener before adding a new one; otherwise
     * each successful getInfo would stack another listener on the pager.
     */
    private var pageListener: ViewPager.OnPageChangeListener? = null

    private lateinit var tab: RecyclerView
    private lateinit var viewPager: ViewPager
    private var fm: FragmentManager? = null

    init {
        this.tab = tab
        this.viewPager = viewPager
        this.fm = fm
        tab.layoutManager  = CenterLayoutManager(tab.context, RecyclerView.HORIZONTAL, false)
    }

    fun getInfo() {
        // The loaded model acts as a cache, and only cleanInfo clears it to allow a reload.
        if(model != null) return

        request.getTab({
            model = it

            // Starts a fresh list, so fragments from an earlier load are not carried into the new
            // adapter.
            list = ArrayList()
            it.list.forEach {
                list.add(BottomListFragment(it.type, it.id, it.fromId))
            }

            tabAdapter.setNewData(it.list)
            tabAdapter.selectPosition = 0
            tab.adapter = tabAdapter

            // With this behavior, only the visible fragment reaches RESUMED and the other pages
            // stop at STARTED.
            adapter = MyBaseViewPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, list as List<androidx.fragment.app.Fragment>)
            viewPager.adapter = adapter


            pageListener?.let { viewPager.removeOnPageChangeListener(it) }
            pageListener = object: ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // For example, with currentP at 0, selecting page 0 again skips the scroll and
                    // the full tab refresh.
                    if (currentP == position) return

                    tab.layoutManager!!.smoothScrollToPosition(tab, RecyclerView.State(), position)
                    tabAdapter.selectPosition = position
                    tabAdapter.notifyDataSetChanged()
                    currentP = position
                }
            }
            viewPager.addOnPageChangeListener(pageListener!!)

            // The click only moves the pager; the resulting onPageSelected call then updates the
            // highlight and currentP.
            tabAdapter.setOnItemClickListener { _, _, position ->
                if (currentP == position) return@setOnItemClickListener

                viewPager.currentItem = position
            }

            call(true)
        }, {
            call(false)
        })
    }

    fun cleanInfo() {
        model = null
        currentP = 0
        tab.adapter = null
    }
}
