/*
 * Shows one tab's items in a two-column staggered grid with pull-to-refresh and load-more. A
 * header refresh resets the Page and fetches again, and a footer refresh fetches the next page.
 * Both go through getList, which stops at the last page, and then getTypeLike, which asks
 * TabRequest for a LikeModel page, wraps each entry in a MixModel for LSEquipMixAdapter and
 * advances the page. The Page object is the shared state: onResume loads only while still on the
 * first page, and onDestroyView resets it.
 */
package com.zenromex.mobile.kotlin.newhometab2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.newhometab2.request.TabRequest
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.equip.equip1812.LSEquipMixAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.MixModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxListFooter

class BottomListFragment : LSFragment, PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {

    private lateinit var footer: MaxListFooter

    var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    var adapter: LSEquipMixAdapter? = null

    /**
     * Paging cursor read by getList, getTypeLike and onResume; cleanList replaces it with a fresh
     * Page on refresh and when the view is destroyed.
     */
    private var page = Page()

    private var itemDecoration = FirstAndLastItemDecoration.Builder()
      .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_EQUAL_SPACE)//瀑布流模式，需要人为告诉decoration还需要计算头部的位置间隔和不计算头部的位置间隔
      .setFirstTopSpace(10.0f)//没有头部的时候顶部位置间隔
      .setHasHeader(false)//有头部的时候再论位置间隔
      .setHeaderCount(0)//头部个数
      .setSpace(9.0f)//所有的位置间隔
      .build();

    private var listRequest = TabRequest()

    /**
     * type and tabId are passed to TabRequest.getList, and fromId is handed to the adapter as the
     * club_tab_id source; all three stay empty when the no-arg constructor is used.
     */
    var type = ""
    var tabId = ""
    var fromId = ""

    constructor() {

    }



    constructor(type: String, id: String) {
        this.type = type
        this.tabId = id
    }
    constructor(type: String, id: String,fromId:String) {
        this.type = type
        this.tabId = id
        this.fromId = fromId
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanList()
        getList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)
          .setOnHeaderRefreshListener(this@BottomListFragment)
        requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)
          .setOnFooterRefreshListener(this@BottomListFragment)
        requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)
          .setHeaderRefresh(false)
        requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)
          .setAdvanceLoading(true)

        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between columns to fill
        // gaps, so cards keep their column while scrolling.
        staggeredGridLayoutManager!!.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE;

        footer = MaxListFooter(context)
        adapter = LSEquipMixAdapter()
        adapter!!.setComeFrom("club_tab_id", fromId)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
          .layoutManager = staggeredGridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
          .adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
          .addItemDecoration(itemDecoration)
    }

    fun getList() {

        // Once isLastPage is true no request is made, and the refresh view and footer animation
        // are stopped here so the loading indicator does not stay on.
        if (page.isLastPage) {
            requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)
              .refreshCompleteWithNoCareAnything()
            footer.stopAnimation()
            return
        }

        getTypeLike()

    }

    fun getTypeLike() {

        listRequest.getList(page, type,tabId, object : EasyCallBack<LikeModel>() {
            override fun handle(model: LikeModel?) {

                // The reply can arrive after the view is gone; returning on a null view keeps the
                // requireView calls below from throwing.
                if (view == null) return
                if (model == null) {
                    requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)
                      .refreshCompleteWithNoCareAnything()
                    footer.stopAnimation()
                    return
                }
                // an empty page after the first one marks the end of the list
                if (!page.isFirstPage && Common.isEmpty(model.list)) {

                    requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)
                      .refreshCompleteWithNoCareAnything()
                    footer.stopAnimation()
                    // The page is not advanced on this path; the current page number is written
                    // through setPageSize before returning.
                    page.setPageSize(page.pageNo)
                    return
                }
                // Reached only for the first page or a non-empty later page, so a null model or an
                // empty later page leaves the cursor unchanged.
                page.nextPage()

                for (bean in model.list) {

                    val m = MixModel()

                    // Entry types map to adapter item types: goods gives 1, colomns gives 7 and
                    // brand_site gives 6; any other type keeps MixModel's default itemType.
                    when(bean.type){
                        "goods"->{
                            m.itemType = 1
                        }
                        "colomns"->{
                            m.itemType = 7
                        }
                        "brand_site"->{
                            m.itemType = 6
                        }
                    }
                    m.likeList = bean
                    adapter?.apply {
                        addData(m)
                        // The footer is attached only while the adapter has none, so loading later
                        // pages does not stack extra footers.
                        if (footerLayoutCount == 0)
                            addFooterView(footer)
                    }
                }

                requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)
                .refreshCompleteWithNoCareAnything()
            }

            override fun handleFinally() {
                super.handleFinally()
                // view?. is used instead of requireView because this callback may run after the
                // view has been destroyed.
                view?.findViewById<PullToRefreshView>(R.id.pullRefreshView)
                  ?.refreshCompleteWithNoCareAnything()
                footer.stopAnimation()
            }

        })

    }

    fun cleanList() {
        // A new Page restarts paging from the first page for the next getList call.
        page = Page()
        if (footer != null)
            footer.startAnimation()
    }

    override fun onResume() {
        super.onResume()

        // Only a fragment still on its first page loads on resume, so coming back to a tab that
        // has already paged does not fetch again.
        if (!page.isFirstPage) return
        onHeaderRefresh(requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the page here means onResume loads again after the view is recreated.
        cleanList()
    }

    fun handler() {

        // Scrolls the grid back to its first item.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        // onViewCreated looks up pullRefreshView and recyclerView, so this layout is expected to
        // contain both.
        body = View.inflate(context, R.layout.equip_main_boutique, null)
    }

}
