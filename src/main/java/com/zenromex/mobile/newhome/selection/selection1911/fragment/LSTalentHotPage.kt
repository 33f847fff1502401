/*
 * A tab fragment that shows a banner header above a two-column grid of users, loaded one page at a
 * time. A pull-down, the retry button, the scroll-to-top callback and a resume with no data all go
 * through onHeaderRefresh. That path resets paging and spacing, requests the banner, then loads
 * the first list page through getInfo. A pull-up calls getInfo directly for the next page. The
 * mPage counter and the two spacing decorations are shared by these paths, and any failure or
 * empty first page replaces the list with the no-network view.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.selection.selection1911.RecommendHotHeaderLayoutKt
import com.zenromex.mobile.newhome.selection.selection1911.adapter.TalentHotAdapter
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.view.MaxListFooter

class LSTalentHotPage : TabPageFragment(), ScrollTopUtil.ToTop, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    public var header : RecommendHotHeaderLayoutKt? = null
    private var request = CommunityRequest()
    private var root_view:RelativeLayout? = null
    private var no_net_work: View? = null
    private var mPtr : PullToRefreshView? = null
    private var gridLayoutManager : GridLayoutManager? = null
    private var mRv : RecyclerView? = null
    private var adapter : TalentHotAdapter? = null

    private lateinit var footer : MaxListFooter


    private var mPage = Page()
    private var headerModel : GetTopicListModel? = null

    /**
     * Added only when the banner list is non-empty; it tells the decoration that one header item
     * comes before the grid cells.
     */
    private var itemDecoration1: FirstAndLastItemDecoration = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.EQUAL_SPACE_ALL_GRIDLAYOUT)
        .setHeaderCount(1)
        .setSpace(10F)
        .build()

    /**
     * Added when the banner is empty or its request fails.
     */
    private var itemDecorationNoHeader: FirstAndLastItemDecoration = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.EQUAL_SPACE_ALL_GRIDLAYOUT)
        .setSpace(10F).build()

    /**
     * Loads the next page only; paging state and existing rows are left untouched.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        mPtr?.refreshCompleteWithNoCareAnything()
        getInfo()
    }

    /**
     * clearList must run before getHeader so that old decorations are removed before one is added
     * again. The footer animation restarts because reaching the last page stopped it.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        mPtr?.refreshCompleteWithNoCareAnything()
        clearList()
        footer.startAnimation()
        getHeader()
    }

    override fun initViews(container: ViewGroup) {
        super.initViews(container)
        body= LayoutInflater.from(context).inflate(R.layout.fragment_talent_main,container,false)
        initViews()
        setListener()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun setTabId(tab_id : String, tabType: String){
        this.tabId = tab_id
        this.tabType = tabType
    }

    /**
     * Both decorations are removed because each getHeader call adds one; without this, spacing
     * would stack up on every refresh.
     */
    private fun cleanDecoration(){
        mRv?.removeItemDecoration(itemDecoration1)
        mRv?.removeItemDecoration(itemDecorationNoHeader)
    }



    /**
     * On the onHeaderRefresh path clearList has just set headerModel to null, so the banner is
     * requested there.
     */
    private fun getHeader(){
        if(headerModel != null ){
            getInfo()
            return
        }
        request.getTalentBanner({
            header?.setBanner(it.banner)

            // Returns to the top so the new banner is visible after a refresh.
            mRv?.scrollToPosition(0)

            if(! Common.isListEmpty(it.banner)){
                mRv?.addItemDecoration(itemDecoration1)

            } else {
                mRv?.addItemDecoration(itemDecorationNoHeader)
            }

            getInfo()
        }, {
            // A failed banner request still loads the list, using spacing for a grid with no
            // header.
            mRv?.addItemDecoration(itemDecorationNoHeader)
            getInfo()
        })
    }



    /**
     * A fresh Page makes the next getInfo treat its response as the first page, so setNewData
     * replaces the old rows instead of appending to them.
     */
    private fun clearList(){
        cleanDecoration()
        mPage = Page()
        headerModel = null
        no_net_work?.visibility = View.GONE
        mPtr?.visibility = View.VISIBLE
        mRv?.visibility = View.VISIBLE

    }

    private fun initViews(){
        root_view = findViewById(R.id.root_view) as RelativeLayout
        no_net_work = findViewById(R.id.no_net_work) as View
        mPtr = body.findViewById(R.id.mPtr) as PullToRefreshView
        mRv = body.findViewById(R.id.mRv) as RecyclerView
        gridLayoutManager = GridLayoutManager(context,2)


        mRv?.layoutManager = gridLayoutManager

        adapter = TalentHotAdapter()
        mRv?.adapter = adapter

        no_net_work?.findViewById<Button>(R.id.btn_no_net)?.setOnClickListener {
            onHeaderRefresh(mPtr)
        }

        // Ensures the banner header view is added to the adapter only once.
        if(adapter?.headerLayoutCount == 0){
            val header = RecommendHotHeaderLayoutKt(context).apply {
                setBackgroundColor(Color.parseColor("#ffffff"))
            }
            this.header = header
            adapter?.addHeaderView(header)
        }
    }

    private fun setListener(){
        mPtr?.activeHeaderRefreshAnimation(true)
        mPtr?.activeFooterRefreshAnimation(true)
        mPtr?.setOnHeaderRefreshListener(this)
        mPtr?.setOnFooterRefreshListener(this)
        mPtr?.setAdvanceLoading(true)
        footer = MaxListFooter(context)
        footer.startAnimation()
    }

    /**
     * The first page sets the page size from totalpage, and each success calls nextPage. Once
     * isLastPage holds, a pull-up skips the request and only ends the refresh and footer
     * animation.
     */
    private fun getInfo(){

        if(mPage.isLastPage()){
            mPtr?.refreshCompleteWithNoCareAnything()
            footer.stopAnimation()
        } else {
            request.getTalentHotList(mPage.pageNo,tabId,tabType,{
                mPtr?.refreshCompleteWithNoCareAnything()
                // A later page that comes back empty stops the footer and leaves the existing rows
                // as they are.
                if(!mPage.isFirstPage() && Common.isEmpty(it.userList)){
                    footer.stopAnimation()
                    // no more data: the current page becomes the last one
                    mPage?.setPageSize(mPage.pageNo)
                    return@getTalentHotList
                }
                // An empty first page shows the no-network view instead of an empty grid; its
                // button starts a full refresh.
                if(mPage.isFirstPage() && Common.isListEmpty(it.userList)){
                    no_net_work?.visibility = View.VISIBLE
                    mPtr?.visibility = View.GONE
                    mRv?.visibility = View.GONE
                    return@getTalentHotList
                }

                if(mPage.isFirstPage()){
                    mPage?.setPageSize(it.totalpage)
                    adapter?.setNewData(it.userList)

                } else {
                    adapter?.addData(it.userList)

                }

                // The footer is attached after the first data arrives, and only if none is
                // attached yet.
                if(adapter?.footerLayoutCount == 0){
                    adapter?.addFooterView(footer)
                }
                // The page advances only after rows were set or appended, so a failed request
                // retries the same page.
                mPage.nextPage()

            },{
                // A failure on any page, first or later, hides the whole list behind the
                // no-network view.
                mPtr?.refreshCompleteWithNoCareAnything()

                no_net_work?.visibility = View.VISIBLE
                mPtr?.visibility = View.GONE
                mRv?.visibility = View.GONE

            })
        }
    }

    /**
     * Called through the ScrollTopUtil.ToTop interface. It scrolls to the top and then reloads the
     * banner and the first page.
     */
    override fun handler() {
        if(mRv != null){
            mRv?.scrollToPosition(0)
        }
        onHeaderRefresh(mPtr)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The fragment registers itself as the scroll-to-top target on each resume. It reloads only
     * when the adapter holds no rows, so returning to a filled tab keeps its data.
     */
    override fun onResume() {
        super.onResume()
        ScrollTopUtil.getInstance().setToTop(this)
        if(!Common.isListEmpty(adapter?.getData())){
            return
        }
        onHeaderRefresh(mPtr)
    }

    fun Resume(){
    }


}
