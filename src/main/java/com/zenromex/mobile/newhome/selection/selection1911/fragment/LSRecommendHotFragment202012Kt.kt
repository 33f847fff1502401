/*
 * Shows a two-column staggered feed that loads page by page, with an optional header banner. A
 * pull-down refresh resets the paging, decorations and header state. It then runs getHeader_2,
 * which fetches the banner first when tabType is "1" and only afterwards calls getInfo. A pull-up
 * refresh calls getInfo directly for the next page. getInfo replaces or appends adapter data and
 * advances the shared mPage. A failure, or an empty first page, hides the list and shows the
 * no-network view, whose button starts the pull-down path again. initViews(container) runs
 * initViews() and then setListener(), so the views and the footer exist before any refresh.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.selection.selection1911.RecommendHotHeaderLayoutKt
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.util.pageactionlistener.ActionController
import com.zenromex.mobile.util.pageactionlistener.ActionListener
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType
import com.zenromex.mobile.view.MaxListFooter

class LSRecommendHotFragment202012Kt : TabPageFragment(), ScrollTopUtil.ToTop,
    ActionListener<DeleteVideo>,
    PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Assigned only in setListener, and used by onHeaderRefresh and getInfo, so either one called
     * before setListener throws. It is added to the adapter as a footer view once, on the first
     * successful page.
     */
    private lateinit var footer : MaxListFooter
    private var header: RecommendHotHeaderLayoutKt? = null

    fun getHeader(): RecommendHotHeaderLayoutKt? {
        return header
    }

    fun setHeader(header: RecommendHotHeaderLayoutKt?) {
        this.header = header
    }

    /**
     * Closes the refresh indicator at once and requests the page that mPage points to. getInfo
     * stops early when mPage reports the last page.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        mPtr?.refreshCompleteWithNoCareAnything()
        getInfo()
    }

    /**
     * Clears the list state before getHeader_2, so the next request starts again from a fresh
     * Page.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        mPtr?.refreshCompleteWithNoCareAnything()
        clearList()
        footer.startAnimation()
        getHeader_2()
    }

    private var request = CommunityRequest()
    private var root_view: RelativeLayout? = null
    private var no_net_work: View? = null
    private var mPtr: PullToRefreshView? = null
    private var mRv: RecyclerView? = null
    private var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    private var mPage = Page()
    private var mAdapter: LSRecommendAdapter1911? = null

    override fun initViews(container: ViewGroup) {
        super.initViews(container)
        body =
            LayoutInflater.from(context).inflate(R.layout.fragment_selection_recommend, container, false)
        initViews()
        setListener()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActionController.getInstance().addListener(DeleteVideoType(), this)
    }

    fun setTabId(tab_id: String, tabType: String) {
        tabId = tab_id
        this.tabType = tabType
    }

    /**
     * Only tab type "1" has a header. initViews uses this to decide whether to add the header
     * view, and getHeader_2 uses it to decide whether to fetch the banner.
     */
    private fun haveHeader(): Boolean = this.tabType == "1"

    /**
     * Spacing of 9 with one header item counted, applied when the banner or the header list has
     * content.
     */
    private var itemDecoration1 = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
        .setHeaderCount(1)
        .setHasHeader(true)
        .setSpace(9f).build()

    private var itemDecorationNoHeader = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
        .setHeaderCount(0)
        .setHasHeader(false)
        .setSpace(9f).build()

    /**
     * getHeader_2 adds one decoration on every refresh. Removing both here stops repeated
     * refreshes from stacking spacing on the items.
     */
    private fun cleanDecoration(){
        mRv?.removeItemDecoration(itemDecoration1)
        mRv?.removeItemDecoration(itemDecorationNoHeader)
    }

    /**
     * For a header tab with no headerModel, the first page is requested only inside the banner
     * success callback. If the banner fails, the no-network view appears and no list request is
     * made. A tab without a header gets the no-header decoration and loads the list at once.
     */
    private fun getHeader_2() {
        if (!this.haveHeader())
            mRv?.addItemDecoration(itemDecorationNoHeader)
        if(this.haveHeader() && headerModel == null){
            request.getRecommendBanner({
                header?.setBanner(it.banner)
                header?.setData(it)

                // If both the banner and its list are empty, the header takes no space, so the
                // no-header spacing is used.
                if (Common.isListEmpty(it.banner) && Common.isListEmpty(it.list)){
                    mRv?.addItemDecoration(itemDecorationNoHeader)
                } else mRv?.addItemDecoration(itemDecoration1)

                mRv?.scrollToPosition(0)

                getInfo()
            }){
                no_net_work?.visibility = View.VISIBLE
                mPtr?.visibility = View.GONE
                mRv?.visibility = View.GONE
            }

            return
        }

        getInfo()
    }

    /**
     * A fresh Page makes the next getInfo call request the first page again. The visibility
     * changes undo what the error paths hid.
     */
    private fun clearList() {
        cleanDecoration()
        mPage = Page()
        headerModel = null
        no_net_work?.visibility = View.GONE
        mPtr?.visibility = View.VISIBLE
        mRv?.visibility = View.VISIBLE
    }

    private fun initViews() {
        root_view = findViewById<RelativeLayout>(R.id.root_view) as RelativeLayout
        no_net_work = findViewById<View>(R.id.no_net_work) as View
        mPtr = body.findViewById<PullToRefreshView>(R.id.mPtr) as PullToRefreshView
        mRv = body.findViewById<RecyclerView>(R.id.rv) as RecyclerView
        // Two columns, scrolling vertically.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRv?.layoutManager = staggeredGridLayoutManager
        mAdapter = LSRecommendAdapter1911()
        mRv?.adapter = mAdapter
        mPtr?.runHeaderRefreshAnimation()
        no_net_work?.findViewById<Button>(R.id.btn_network)?.setOnClickListener {
            onHeaderRefresh(mPtr)
        }
        // headerLayoutCount == 0 keeps a second header from being added if this runs again on the
        // same adapter.
        mAdapter?.run {
            if (headerLayoutCount == 0 && haveHeader()) {
                header = RecommendHotHeaderLayoutKt(context)
                addHeaderView(header)
            }
        }
    }

    private fun setListener() {
        mPtr?.activeHeaderRefreshAnimation(true)
        mPtr?.activeFooterRefreshAnimation(true)
        mPtr?.setOnHeaderRefreshListener(this)
        mPtr?.setOnFooterRefreshListener(this)
        mPtr?.setAdvanceLoading(true)
        footer = MaxListFooter(context)
        footer.startAnimation()
    }

    private var headerModel: GetTopicListModel? = null

    /**
     * Everything the callbacks do depends on mPage: on the first page the adapter data is replaced
     * and an empty result counts as an error, while on later pages data is appended and an empty
     * result ends paging.
     */
    private fun getInfo() {
        if (mPage.isLastPage()) {
            mPtr?.refreshCompleteWithNoCareAnything()
            footer.stopAnimation()
            return
        }

        request.getRecommendList(mPage.pageNo, tabType, tabId, {

            mPtr?.refreshCompleteWithNoCareAnything()
            if (!mPage.isFirstPage() && Common.isEmpty(it.list)) {
                footer.stopAnimation()
                // no more data: mark the current page as the last one
                mPage?.setPageSize(mPage.pageNo)
                return@getRecommendList
            }

            // An empty first page gets the same no-network view as a failed request.
            if(mPage.isFirstPage() && Common.isListEmpty(it.list)){
                no_net_work?.visibility = View.VISIBLE
                mPtr?.visibility = View.GONE
                mRv?.visibility = View.GONE
                return@getRecommendList
            }

            // setItemTye is called on each item before it reaches the adapter.
            for (model in it.list) {
                model.setItemTye()
            }

            if (mPage.isFirstPage()) {
                mAdapter?.setNewData(it.list)
            } else {
                mAdapter?.addData(it.list)
            }

            mAdapter?.run {
                if (footerLayoutCount == 0) {
                    addFooterView(footer)
                }
            }

            // The page advances only after a non-empty result is shown. After an error the page
            // number stays the same, so a retry asks for that page again.
            mPage.nextPage()
        }){
            mPtr?.refreshCompleteWithNoCareAnything()
            no_net_work?.visibility = View.VISIBLE
            mPtr?.visibility = View.GONE
            mRv?.visibility = View.GONE
        }
    }

    /**
     * Scrolls to the top, then runs the same full reload as a pull-down.
     */
    override fun handler() {
        mRv?.run {
            if(null==this)
                return
            scrollToPosition(0)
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
     * Registers this fragment with ScrollTopUtil on every resume. A reload runs only when the
     * adapter has no data. If mAdapter is null the run block is skipped, so the reload also runs.
     */
    override fun onResume() {
        super.onResume()
        ScrollTopUtil.getInstance().setToTop(this)

        mAdapter?.run {
            if(!Common.isListEmpty(data))
                return
        }

        onHeaderRefresh(mPtr)
    }

    fun Resume() {}

    override fun isIntercept(): Boolean = false


    /**
     * Returned by isRunSelf and set only through setRunMe; it is false by default.
     */
    private var runMe = false
    override fun isRunSelf(): Boolean = runMe

    fun setRunMe(runMe: Boolean) {
        this.runMe = runMe
    }

    override fun onActionChanged(value: DeleteVideo): Boolean {
        return true
    }
}
