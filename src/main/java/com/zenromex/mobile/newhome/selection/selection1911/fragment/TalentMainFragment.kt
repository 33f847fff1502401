/*
 * Shows a row of talent tabs above a ViewPager of pages and fetches the tab list through
 * CommunityRequest when the fragment resumes or the retry button is pressed. A successful fetch
 * fills the tab adapter and builds one page per tab type, then keeps both in step: a tab click
 * moves the pager, and the pager's page-change listener updates the highlighted tab and the
 * current index. A failed fetch hides both and shows the no-network view. The stored tab model
 * marks a completed load and is cleared with the view so that a new view fetches again.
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
import java.util.ArrayList

class TalentMainFragment : LSFragment() {
    private val request: CommunityRequest = CommunityRequest()
    /**
     * Non-null once a fetch has succeeded, which makes later getTabs calls return early; it is
     * reset in onDestroyView so a recreated view loads again.
     */
    var tabModel: CommunityTabsModel? = null
    lateinit var adapter: CommunityRecommendTabAdapter
    var tabRecyclerView: RecyclerView? = null
    var viewPager:ViewPager? = null
    /**
     * Pages in tagList order, cleared and rebuilt on each successful load; tabs whose type is null
     * or not "1", "2" or "3" add no page.
     */
    var list: MutableList<LSFragment> = ArrayList()

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.community_talent_main,null)
    }
    var hotPage:LSTalentHotPage? = null
    var tagPage:LSTalentTagPage? = null
    var livePage:LSTalentLivePage? = null


    private var no_net_work: View?=null
    /**
     * Index of the selected page, used by both the tab click and onPageSelected to ignore a
     * reselection of the same position.
     */
    var currentP:Int = 0
    var pageAdapter :BaseFragmentAdapter? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = findViewById(R.id.viewpager)
        tabRecyclerView=findViewById(R.id.tab_title_list)
        adapter = CommunityRecommendTabAdapter()

        tabRecyclerView?.layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
        tabRecyclerView?.adapter = adapter

        no_net_work = findViewById<View>(R.id.layout_no_net_work).apply {
            // The retry button reruns the whole load, which first hides this view again.
            findViewById<View>(R.id.button1).setOnClickListener{
                getTabs()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but after one success only the visibility reset happens, because
        // tabModel is already set.
        getTabs()
    }

    override fun onPause() {
        super.onPause()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        tabModel = null
        currentP = 0
    }

    // Loads the tabs once; on failure the no-network view is shown instead of the pages
    private fun getTabs(){
        // Visibility is reset before the early return so a view left in the failure state is
        // cleared even when data already exists.
        no_net_work?.visibility =View.GONE
        tabRecyclerView?.visibility =View.VISIBLE
        viewPager?.visibility =View.VISIBLE
        if (tabModel != null) {
            return
        }
        // The first lambda handles success and the second failure; on failure tabModel stays null,
        // so a later resume or retry fetches again.
        request.getTalentTabs({ model ->
            tabModel = model

            adapter.setNewData(model.tagList)


            // Only moves the pager; highlighting and currentP follow in onPageSelected. With
            // currentP 0, a click on tab 2 sets currentItem 2, then onPageSelected(2) scrolls the
            // tab row, selects 2 and stores currentP 2.
            adapter.setOnItemClickListener { adapter, view, position->
                if (currentP == position) {
                    return@setOnItemClickListener
                }
                viewPager?.currentItem = position
            }
            list.clear()
            model.tagList?.forEach { tagListEntity ->
                tagListEntity.type?.let {
                    when (it){
                        "1" ->{
                            hotPage = LSTalentHotPage().apply {
                                // Each page gets the tag id and type of the tab entry it was built
                                // from.
                                this.setTabId(tab_id = tagListEntity.tagId,tabType = tagListEntity.type)
                            }
                            list.add(hotPage!!)
                        }
                        "2" ->{
                            tagPage = LSTalentTagPage().apply {
                                this.setTabId(tab_id = tagListEntity.tagId,tabType = tagListEntity.type)
                            }
                            list.add(tagPage!!)
                        }
                        "3" ->{
                            livePage = LSTalentLivePage().apply {
                                this.setTabId(tab_id = tagListEntity.tagId,tabType = tagListEntity.type)
                            }
                            list.add(livePage!!)
                        }

                    }

                }



            }


            // The pages are owned by this fragment's child fragment manager.
            pageAdapter = BaseFragmentAdapter(childFragmentManager,list,1)
            viewPager?.adapter = pageAdapter
            viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    if (currentP == position) {
                        return
                    }
                    // Brings the matching tab into view before its highlight is redrawn.
                    tabRecyclerView?.layoutManager?.smoothScrollToPosition(tabRecyclerView, RecyclerView.State(), position)
                    adapter?.selectPosition = position
                    adapter?.notifyDataSetChanged()
                    currentP = position
                }

            })
        },{
            no_net_work?.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the tab row and pager in the layout while the
            // no-network view shows.
            tabRecyclerView?.visibility =View.INVISIBLE
            viewPager?.visibility =View.INVISIBLE
        })

    }
}
