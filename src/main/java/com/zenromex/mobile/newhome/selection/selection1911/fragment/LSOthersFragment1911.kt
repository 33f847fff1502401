/*
 * Shows a tab's recommended items in a two-column staggered grid with pull-to-refresh, load-more
 * paging and a scroll-to-top button. When both the click and creation flags are set, a tab click,
 * the adapter's tip or handler posts the header request, which stores the notice text, and then
 * loads the first list page through getInfo whether that request succeeds or fails. Pull-down and
 * pull-up skip the header and call getInfo directly. mPage, len and totalPage are shared by these
 * paths: a refresh resets all three, each page extends len, and scrolling moves totalPage. Video
 * deletions arrive through ActionController between onViewCreated and onDestroyView and remove the
 * matching item in place.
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
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.newhome.selection.selection190101.RefreshTip
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendPageModel
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.NetWorkChangReceiver
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.util.pageactionlistener.ActionController
import com.zenromex.mobile.util.pageactionlistener.ActionListener
import com.zenromex.mobile.util.pageactionlistener.ActionType
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType
import com.zenromex.mobile.view.MaxListFooter

class LSOthersFragment1911Kt : LSFragment(), ScrollTopUtil.ToTop, ActionListener<DeleteVideo>,
    ClickTabListener {

    /**
     * Set by a tab click and cleared by getHeader; together with isCreated it gates the header
     * request.
     */
    override var isClick = false
    /**
     * Set true only in onViewCreated within this class and cleared by getHeader, so the header
     * request runs at most once per view creation, on the first getHeader call that also finds
     * isClick set.
     */
    override var isCreated = false
    private var mAdapter: LSRecommendAdapter1911? = null
    private var mPtr: PullToRefreshView? = null
    private var mRv: RecyclerView? = null
    private lateinit var footer: MaxListFooter
    private var mPage: Page? = null
    /**
     * Count of items loaded since the last refresh; each new item's index continues from it, and a
     * matching deletion lowers it by one.
     */
    private var len = 0
    /**
     * Net vertical scroll distance in pixels since the last refresh or scroll to top, not a page
     * count; it decides whether the scroll-to-top button shows.
     */
    private var totalPage = 0
    /**
     * Notice text from the last header response that had fixation entries; shown as a tip when a
     * list response arrives for page number 0.
     */
    private var notice: String? = null
    private var runMe = false
    private var no_net_work: View? = null
    private var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * Sent as tag_id with every list request and saved across recreation under the key tab_id.
     */
    var tabId = ""
    /**
     * Configured with one header, matching the single header view the adapter receives in
     * initViews.
     */
    private var itemDecoration1 = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
        .setHasHeader(true)
        .setHeaderCount(1)
        .setSpace(10f)
        .build()

    private var root_view: RelativeLayout? = null

    /**
     * Marks the click before calling getHeader, otherwise the gate in getHeader would drop the
     * request.
     */
    override fun clickTabListener() {
        isClick = true
        setScrollTop()
        getHeader(true, false)
    }


    override fun initViews(container: ViewGroup) {
        super.initViews(container)
        body = LayoutInflater.from(context).inflate(R.layout.fragment_selection_recommend, container, false)
        initViews()
        setListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActionController.getInstance().addListener(DeleteVideoType(), this)
        isCreated = true
        savedInstanceState?.let {
            // Keeps the current tabId when the bundle has no tab_id entry.
            tabId = it.getString("tab_id", tabId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tab_id", tabId)
    }

    /**
     * Clears both flags before requesting, so repeated calls such as handler after a tab click do
     * not start a second header request.
     */
    private fun getHeader(isRefresh: Boolean, isLoadMore: Boolean) {
        if (isClick && isCreated) {
            isClick = false
            isCreated = false
            getList(isRefresh, isLoadMore)
        }
    }


    /**
     * Registers this fragment as the scroll-to-top target and shows the button only when totalPage
     * exceeds the pixel value of dip2px(500f); called on tab click, resume and becoming visible.
     */
    fun setScrollTop() {

        ScrollTopUtil
            .getInstance()
            .setToTop(this)
        if (totalPage > Common.dip2px(500f)) {
            ScrollTopUtil
                .getInstance()
                .showHomeScrollTop(true)
        } else {
            ScrollTopUtil
                .getInstance()
                .showHomeScrollTop(false)
        }
    }

    /**
     * Posts the header request with no parameters; every branch of its callbacks ends in getInfo,
     * so the list always loads after it.
     */
    private fun getList(isRefresh: Boolean, isLoadMore: Boolean) {

        //请求接口
        //头部数据
        MyRequestManager.getInstance().requestPost(C.HOME_19_RECOMMEND_HEADER, HashMap<String?, Any?>(), RecommendPageModel(), object : CallBack() {
            override fun handler(mTask: MyTask) {
                val model = mTask.resultModel as RecommendPageModel?
                // An empty fixation list loads only the list, without a new notice.
                if (model == null || model.fixation == null || model.fixation.size == 0) {
                    // No notice is stored here, so an earlier notice stays in place for the next
                    // first-page tip.
                    getInfo(isRefresh, isLoadMore)
                    return
                }
                //头部提示信息
                notice = model.notice
                //list getdata
                val pmp = HashMap<String?, Any?>()
                pmp["tag_id"] = tabId
                pmp["is_paging"] = "1"
                // After the list request starts, a call that is not load-more jumps the grid back
                // to the first position.
                getInfo(isRefresh, isLoadMore)
                //滚回第一页

                if (!isLoadMore) mRv!!.scrollToPosition(0)
            }

            override fun handlerError(mTask: MyTask) {
                super.handlerError(mTask)

                // A failed header request still loads the list, so the header never blocks the
                // content.
                getInfo(isRefresh, isLoadMore)
            }
        })

    }


    private fun initViews() {

        root_view = findViewById(R.id.root_view) as RelativeLayout
        no_net_work = findViewById(R.id.no_net_work) as View
        mPtr = body.findViewById<View>(R.id.mPtr) as PullToRefreshView
        mRv = body.findViewById<View>(R.id.rv) as RecyclerView

        // Two columns laid out vertically; items keep their own heights.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRv!!.layoutManager = staggeredGridLayoutManager
        mAdapter = LSRecommendAdapter1911()
        mRv!!.adapter = mAdapter
        mRv!!.addItemDecoration(itemDecoration1)
        mPtr!!.runHeaderRefreshAnimation()
        // Retry on the empty or error view reloads page one directly, without the header request.
        no_net_work!!.findViewById<Button>(R.id.btn_network)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                len = 0
                getInfo(true, false)
            }
        })

        //刷新用
        mAdapter!!.setRootView(root_view)
        //adapter 头部
        mAdapter!!.addHeaderView(View.inflate(activity, R.layout.others_header_item, null))
        //adapter 去tips
        mAdapter!!.setOnNoIntentListener(object : LSRecommendAdapter1911.OnNoIntentListener {
            // The adapter's tip goes through getHeader, so it only requests when both flags are
            // still set.
            override fun onNoIntentClick() {
                //请求头部
                getHeader(true, false)
            }
        })
    }


    private fun setListener() {
        mPtr!!.activeHeaderRefreshAnimation(true)
        mPtr!!.activeFooterRefreshAnimation(true)
        mPtr!!.setAdvanceLoading(true)
        // footer is lateinit and every getInfo call touches it, so it must exist before any
        // request; it joins the adapter only after the first non-empty page.
        footer = MaxListFooter(context)
        footer?.startAnimation()

        //下拉刷新数据
        mPtr!!.setOnHeaderRefreshListener(object : PullToRefreshView.OnHeaderRefreshListener {
            // Pull-down restarts paging but skips the header, so notice keeps its last value.
            override fun onHeaderRefresh(view: PullToRefreshView?) {
                len = 0
                getInfo(true, false)
            }
        })

        //上来加载更多数据
        mPtr!!.setOnFooterRefreshListener(object : PullToRefreshView.OnFooterRefreshListener {
            // Load-more advances mPage, which requires an earlier refresh to have created it.
            override fun onFooterRefresh(view: PullToRefreshView?) {
                getInfo(false, true)
            }
        })
        //监听滑动事件，切换发布按钮并累计滑动距离
        mRv!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            internal var notifyScroll = false
            // Dragging shows the activity's side publish control and idle hides it; settling
            // leaves it as it was.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        (context as NewHomeActivity).sidePublish(false)
                        notifyScroll = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {

                        (context as NewHomeActivity).sidePublish(true)
                        notifyScroll = true
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        notifyScroll = true
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // dy is negative when scrolling up, so scrolling down 800 px then up 300 px leaves
                // totalPage at 500.
                totalPage += dy
                if (totalPage > Common.dip2px(500f)) {
                    ScrollTopUtil
                        .getInstance()
                        .showHomeScrollTop(true)
                } else {
                    ScrollTopUtil
                        .getInstance()
                        .showHomeScrollTop(false)
                }

            }


        })
    }

    private fun getInfo(isRefresh: Boolean, isLoadMore: Boolean) {
        // A refresh starts a new Page and zeroes totalPage and len; any other call moves the
        // existing page forward.
        if (isRefresh) {
            mPage = Page();
            totalPage = 0;
            len = 0;
            footer.startAnimation()
        } else
            mPage!!.nextPage();

        val pmp = HashMap<String, Any?>()
        pmp["page"] = mPage!!.getPageNo()
        pmp["tag_id"] = tabId

        MyRequestManager.getInstance().requestPost(C.HOME_19_RECOMMEND_LIST, pmp, RecommendHeaderModel(), object : CallBack() {
            override fun handler(mTask: MyTask) {
                // Drops the response once the adapter or the fragment view is gone.
                if (mAdapter == null || view == null) {
                    return
                }
                mPtr!!.refreshCompleteWithNoCareAnything()
                // A null result stops the refresh animation but leaves the current list and views
                // unchanged.
                if (mTask.resultModel == null) {
                    return
                }
                val model = mTask.resultModel as RecommendHeaderModel

                // An empty later page stops the footer animation and records the current page
                // number as the page size, leaving loaded items untouched.
                if (!mPage!!.isFirstPage && Common.isEmpty(model.recommend)) {
                    footer.stopAnimation();
                    mPage!!.setPageSize(mPage!!.pageNo);
                    return;
                }

                // An empty first page swaps the list for the no-network view.
                if (model == null || model.recommend == null || model.recommend.size == 0) {
                    no_net_work!!.visibility = View.VISIBLE
                    mPtr!!.visibility = View.GONE
                    mRv!!.visibility = View.GONE

                } else {
                    no_net_work!!.visibility = View.GONE
                    mPtr!!.visibility = View.VISIBLE
                    mRv!!.visibility = View.VISIBLE

                    // The notice tip appears only for page number 0, so later pages never repeat
                    // it.
                    if (mPage != null && mPage!!.getPageNo() == 0) {
                        RefreshTip(view!!.findViewById<RelativeLayout>(R.id.layoutTips)).showNewTip(notice)
                    }

                    //设置index
                    for (i in model.recommend.indices) {
                        // Indices run across pages: a first page of 20 gets 0 to 19 and len
                        // becomes 20, so the next page starts at 20.
                        val mm = model.recommend[i]
                        mm.index = len + i
                    }
                    len += model.recommend.size

                    //设置type类型
                    val list = ArrayList<RecommendModel>()
                    for (mm in model.recommend) {
                        mm.setItemTye()
                    }
                    for (mm in list) {
                        model.recommend.remove(mm)
                    }

                    //刷新
                    if (isRefresh) {

                        mAdapter!!.setNewData(model.recommend)
                    } else {
                        mAdapter!!.addData(model.recommend)
                    }
                    // The footer is added once, after the first non-empty page.
                    if (mAdapter != null && mAdapter!!.footerLayoutCount == 0) {
                        mAdapter!!.addFooterView(footer)
                    }
                }
            }

            // Ends both refresh animations and shows the no-network view with its retry button in
            // place of the list.
            override fun handlerError(mTask: MyTask) {
                super.handlerError(mTask)
                mPtr!!.onHeaderRefreshComplete()
                mPtr!!.onFooterRefreshComplete()
                no_net_work!!.visibility = View.VISIBLE
                mPtr!!.visibility = View.GONE
                mRv!!.visibility = View.GONE
            }
        })
    }


    /**
     * Scrolls to the top and zeroes totalPage so the button state matches, then requests the
     * header if the flags still allow it.
     */
    override fun handler() {

        if (mRv != null) {
            mRv!!.scrollToPosition(0)
            totalPage = 0
        }
        mPtr!!.runHeaderRefreshAnimation()
        getHeader(true, false)
    }


    /**
     * Refreshes the scroll-to-top target and button each time this tab becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setScrollTop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated so deletions stop reaching this fragment
        // once its view is gone.
        ActionController.getInstance().removeListener(DeleteVideoType(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mAdapter != null) mAdapter = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setScrollTop()

    }

    /**
     * All three callbacks are empty, so network changes reported through getReceiver change
     * nothing here.
     */
    internal var receiver: NetWorkChangReceiver.NetWorkChange = object : NetWorkChangReceiver.NetWorkChange {

        override fun noNetWork() {

        }

        override fun isWifi() {

        }

        override fun isNotWifi() {

        }
    }

    fun getReceiver(): NetWorkChangReceiver.NetWorkChange {
        return receiver
    }

    /**
     * value.index addresses the adapter's data list, not the adapter position that counts the
     * header view.
     */
    override fun onActionChanged(value: DeleteVideo): Boolean {

        if (mAdapter != null && value.index >= 0) {
            if (value.index >= mAdapter!!.data.size) {
                return false
            }
            var mm = mAdapter!!.data[value.index]
            //动态
            if (mm.dynamicsCode != null && mm.dynamicsCode == value.code) {
                mAdapter!!.data.removeAt(value.index)
                // Removing index 3 from 10 items shifts the old items 4 to 9 down to 3 to 8, and
                // len drops from 10 to 9 so the next page continues from 9.
                for (i in value.index until mAdapter!!.data.size) {
                    mAdapter!!.data[i].index = i
                }
                len--
                mAdapter!!.notifyDataSetChanged()

            }
            // Returns true for any in-range index, even when the codes differ and nothing is
            // removed.
            return true
        }
        return false
    }

    override fun isIntercept(): Boolean {
        return false
    }

    /**
     * Reports the flag set by setRunMe, false until then.
     */
    override fun isRunSelf(): Boolean {
        return runMe

    }

    fun setRunMe(runMe: Boolean) {
        this.runMe = runMe
    }

    fun Resume() {

    }
}
