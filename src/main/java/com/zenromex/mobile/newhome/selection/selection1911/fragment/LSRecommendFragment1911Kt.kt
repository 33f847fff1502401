/*
 * Shows a recommendation feed: a RecyclerView inside a PullToRefreshView, with one header view and
 * a paged list from CircleRequest below it. Loading runs in two stages. getList fetches the header
 * data, and when fixation items exist it also fills the banner and topic list; every branch then
 * calls getInfo, which loads one page of the main list. getInfo creates a new Page on refresh,
 * switches between the list and the no-network view, and moves to the next page after each
 * non-empty result. totalPage adds up vertical scroll and decides, through ScrollTopUtil, whether
 * the scroll-to-top button shows.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.newhome.selection.selection190101.RefreshTip
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendPageModel
import com.zenromex.mobile.newhome.selection.selection1911.RecommendHeaderLayoutKt
import com.zenromex.mobile.newhome.selection.selection1911.adapter.CircleMainAdapter
import com.zenromex.mobile.newhome.selection.selection1911.request.CircleRequest
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.NetWorkChangReceiver
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.util.pageactionlistener.ActionController
import com.zenromex.mobile.util.pageactionlistener.ActionListener
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType
import com.zenromex.mobile.view.MaxListFooter

import java.util.HashMap

class LSRecommendFragment1911Kt : LSFragment(), ScrollTopUtil.ToTop,ActionListener<DeleteVideo>,
    ClickTabListener, PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {
    /**
     * Created only in setListener, so getInfo must not run before setListener has run, or this
     * lateinit access throws.
     */
    private lateinit var footer: MaxListFooter
    var header: RecommendHeaderLayoutKt? = null
    /**
     * Sent as tag_id in the topic list request; it stays empty until setTabId is called.
     */
    private var tabId: String = ""
    /**
     * isClick and isCreated must both be true before getHeader reloads anything.
     */
    override var isClick = false
    override var isCreated = false

    private var root_view: RelativeLayout? = null
    private var no_net_work: View? = null
    internal var mPtr: PullToRefreshView? = null
    internal var mRv: RecyclerView? = null
    /**
     * Taken from the header response and shown in a RefreshTip when the list's first page arrives.
     */
    internal var notice: String? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mAdapter: CircleMainAdapter? = null
    /**
     * Stays null until getInfo is first called with isRefresh true.
     */
    private var mPage: Page? = null
    /**
     * Despite the name, this is the summed scroll offset in pixels, not a page count; it is
     * compared against 500dp converted to pixels.
     */
    private var totalPage = 0
    private var len = 0
    /**
     * A header count of 1 matches the single header view that initViews adds to the adapter.
     */
    private var itemDecoration1 = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
        .setHeaderCount(1).setHasHeader(true)
        .setSpace(8f).build()

    internal var receiver: NetWorkChangReceiver.NetWorkChange = object : NetWorkChangReceiver.NetWorkChange {
        override fun noNetWork() {

        }

        override fun isWifi() {

        }

        override fun isNotWifi() {

        }
    }

    /**
     * Pulling the footer loads the next page of the list without reloading the header.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        getInfo(false, true)
    }

    /**
     * Pulling the header reloads the header data and then the list's first page.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {

        len = 0
        getList(true, false)
    }

    /**
     * Sets isClick, so the reload below goes ahead only if onViewCreated has also set isCreated.
     */
    override fun clickTabListener() {
        isClick = true
        setScrollTop()
        getHeader(true, false)
    }

    override fun initViews(container: ViewGroup) {
        super.initViews(container)
        // The body must be inflated first, because initViews looks its child views up in it.
        body = LayoutInflater.from(context).inflate(R.layout.fragment_selection_recommend, container, false)
        this.initViews()
        this.setListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers for DeleteVideoType actions; onDestroyView removes this registration.
        ActionController.getInstance().addListener(DeleteVideoType(),this)
        isCreated = true
    }

    fun setTabId(tab_id: String) {
        tabId = tab_id
    }

    /**
     * Clears both flags, so later calls do nothing until both are set true again; isCreated is set
     * only in onViewCreated.
     */
    private fun getHeader(isRefresh: Boolean, isLoadMore: Boolean) {
        if (isClick && isCreated) {
            isClick = false
            isCreated = false
            getList(isRefresh, isLoadMore)
        }

    }

    fun setScrollTop() {
        ScrollTopUtil.getInstance().setToTop(this)
        // For example, if dip2px(500f) gives 1500 px, then a totalPage of 1600 shows the button
        // and 1400 hides it.
        if (totalPage > Common.dip2px(500f)) {
            ScrollTopUtil.getInstance().showHomeScrollTop(true)
        } else {
            ScrollTopUtil.getInstance().showHomeScrollTop(false)
        }
    }


    private fun getList(isRefresh: Boolean, isLoadMore: Boolean) {
        var params = HashMap<String, Any>()
        MyRequestManager.getInstance().requestPost(
            C.HOME_19_RECOMMEND_HEADER,
            params,
            RecommendPageModel(),
            object : CallBack() {
                override fun handler(mTask: MyTask) {
                    var model = mTask.getResultModel()
                    // If the header request gives no result, the pull animation is ended and the
                    // list is still loaded.
                    if (model == null) {
                        mPtr!!.refreshCompleteWithNoCareAnything()
                        getInfo(isRefresh, isLoadMore)
                    } else {
                        model = model as RecommendPageModel
                        // With no fixation items the header is skipped and only the feed is
                        // requested.
                        if (model.fixation == null || model.fixation.size == 0) {
                            mPtr!!.refreshCompleteWithNoCareAnything()
                            getInfo(isRefresh, isLoadMore)
                            return
                        }
                        header!!.setBanner(model.banner)
                        notice = model.notice
                        // Builds a new map for the topic request, sent as a paged request filtered
                        // by tabId.
                        params = HashMap()
                        params["tag_id"]=tabId
                        params["is_paging"]="1"
                        RequestManager.requestPost<GetTopicListModel?>(
                            C.FIND_PAGE_GETTOPICLIST,
                            params,
                            GetTopicListModel(),
                            {
                                // A non-null topic result fills the header before the feed loads;
                                // a null result only loads the feed.
                                it?.let {
                                    header!!.setData(it)
                                    getInfo(isRefresh, isLoadMore)
                                    // Runs right after getInfo starts and before its response
                                    // arrives; a load-more keeps the current scroll position.
                                    if (!isLoadMore) {
                                        mRv!!.scrollToPosition(0)
                                    }
                                } ?: getInfo(isRefresh, isLoadMore)
                            },
                            {
                                getInfo(isRefresh, isLoadMore)
                            })
                    }
                }

                override fun handlerError(mTask: MyTask) {
                    super.handlerError(mTask)
                    // A failed header request still loads the list with the same flags.
                    getInfo(isRefresh, isLoadMore)
                }
            })
    }

    private fun initViews() {
        root_view = findViewById<View>(R.id.root_view) as RelativeLayout

        no_net_work = findViewById<View>(R.id.no_net_work) as View


        mPtr = body.findViewById<View>(R.id.mPtr) as PullToRefreshView
        mRv = body.findViewById<View>(R.id.rv) as RecyclerView
        linearLayoutManager = LinearLayoutManager(context)
        mRv!!.layoutManager = linearLayoutManager
        mAdapter = CircleMainAdapter()
        mRv!!.adapter = mAdapter
        mRv!!.addItemDecoration(itemDecoration1)
        // Starts the header animation as soon as the views are set up; getInfo or the getList
        // callbacks end it.
        mPtr!!.runHeaderRefreshAnimation()
        val noHome_button = no_net_work!!.findViewById<Button>(R.id.btn_network)
        // The retry button reloads only the list's first page and skips the header request.
        noHome_button.setOnClickListener {
            len = 0
            getInfo(true, false)
        }
        header = RecommendHeaderLayoutKt(context)
        // The header is added only while the adapter has none, so the decoration's header count of
        // 1 stays correct.
        mAdapter?.let { adapter ->
            if(adapter.headerLayoutCount == 0){
                header?.let { header ->
                    adapter.addHeaderView(header)
                }
            }
        }

    }

    private fun setListener() {
        mPtr!!.activeHeaderRefreshAnimation(true)
        mPtr!!.activeFooterRefreshAnimation(true)
        mPtr!!.setOnHeaderRefreshListener(this)
        mPtr!!.setOnFooterRefreshListener(this)
        // Turns on advance loading for the pull-to-refresh view.
        mPtr!!.setAdvanceLoading(true)
        // The footer is added to the adapter only after the first non-empty page arrives.
        footer = MaxListFooter(context)
        footer.startAnimation()
        mRv!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            internal var notifyScroll = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        (context as NewHomeActivity).sidePublish(false)
                        notifyScroll = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        notifyScroll = true
                        (context as NewHomeActivity).sidePublish(true)
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> notifyScroll = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is negative when scrolling up, so totalPage shrinks back toward 0.
                totalPage += dy
                if (totalPage > Common.dip2px(500f)) {
                    ScrollTopUtil.getInstance().showHomeScrollTop(true)
                } else {
                    ScrollTopUtil.getInstance().showHomeScrollTop(false)
                }
            }
        })
    }

    internal fun getInfo(isRefresh: Boolean, isLoadMore: Boolean) {
        // A refresh starts from a new Page, clears the scroll sum and restarts the footer
        // animation.
        if (isRefresh) {
            mPage = Page()
            totalPage = 0
            footer.startAnimation()
        }

        // A load-more before any refresh has no Page, so it only ends the pull animation.
        if (mPage == null) {
            mPtr!!.refreshCompleteWithNoCareAnything()
            return
        }

        val request = CircleRequest()
        request.getMainList(mPage!!.pageNo, { obj ->
            mPtr!!.refreshCompleteWithNoCareAnything()
            // An empty result for a later page keeps the list, stops the footer animation and sets
            // pageSize to the current pageNo.
            if (!mPage!!.isFirstPage && Common.isEmpty(obj.list)) {

                footer.stopAnimation()
                mPage!!.pageSize = mPage!!.pageNo
                return@getMainList

            } else if (obj.list == null || obj.list.size == 0) {
                no_net_work!!.visibility = View.VISIBLE
                mPtr!!.visibility = View.GONE
                mRv!!.visibility = View.GONE
                return@getMainList
            } else {
                no_net_work!!.visibility = View.GONE
                mPtr!!.visibility = View.VISIBLE
                mRv!!.visibility = View.VISIBLE
            }
            // The notice tip is shown only when pageNo is 0.
            if (mPage != null && mPage!!.pageNo == 0) {
                view?.let {
                    RefreshTip(it.findViewById(R.id.layoutTips))
                        .showNewTip(notice)
                }
            }

            // A refresh replaces the adapter data; any other load appends to it.
            if (isRefresh) {
                mAdapter!!.setNewData(obj.list)
            } else {
                mAdapter!!.addData(obj.list)
            }
            // The footer is added once, after the first page that has items.
            if (mAdapter != null && mAdapter!!.footerLayoutCount == 0) {
                mAdapter!!.addFooterView(footer)
            }

            // The page number advances only after a non-empty page, so a failed load retries the
            // same page.
            mPage!!.nextPage()
        }) {
            // On a request failure the pull animation ends and the no-network view replaces the
            // list.
            mPtr!!.refreshCompleteWithNoCareAnything()
            no_net_work!!.visibility = View.VISIBLE
            mPtr!!.visibility = View.GONE
            mRv!!.visibility = View.GONE
        }
    }

    /**
     * Scrolls back to the top, resets the scroll sum and starts the header animation; the reload
     * itself still depends on the getHeader flags.
     */
    override fun handler() {
        if (mRv != null) {
            mRv!!.scrollToPosition(0)
            totalPage = 0
        }
        if (mPtr != null) {
            mPtr!!.runHeaderRefreshAnimation()
        }
        getHeader(true, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the fragment becomes visible, it registers with ScrollTopUtil and sets the
        // button state from totalPage.
        if (isVisibleToUser) {
            setScrollTop()
        }
    }

    fun getReceiver(): NetWorkChangReceiver.NetWorkChange {
        return receiver
    }


    fun Resume() {

    }
    private var runMe = false
    /**
     * Returns the value last passed to setRunMe, which is false until then.
     */
    override fun isRunSelf(): Boolean {
        return runMe
    }
    fun setRunMe(go: Boolean){
        runMe = go
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the addListener call in onViewCreated, so the destroyed view no longer receives
        // DeleteVideo actions.
        ActionController.getInstance().removeListener(DeleteVideoType(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter?.let{
            mAdapter = null
        }

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the header data and the list's first page without checking the
        // isClick or isCreated flags.
        getList(true, false)
        setScrollTop()

    }

    override fun isIntercept(): Boolean {
        return false;
    }

    override fun onActionChanged(value: DeleteVideo): Boolean {
        // Reports every DeleteVideo action as handled and does nothing else with it.
        return true;
    }
}
