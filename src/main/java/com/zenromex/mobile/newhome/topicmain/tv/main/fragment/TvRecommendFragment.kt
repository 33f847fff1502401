/*
 * Shows a paged, pull-to-refresh list of recommended TV items and auto-plays the video of
 * whichever row is mostly on screen. A header refresh resets paging through cleanList and then
 * calls getList. getList builds a new adapter and scroll listener for the first page and appends
 * the rows of later pages. The scroll listener stops the current player while the list moves and
 * calls setPlayerItem when it settles, which records the started player in currentVideoView for
 * stopPlay, onPause and onDestroy. Login changes only set needRefresh, which onResume consumes,
 * and a contribute banner is fetched separately and stays hidden after the user closes it.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.util.LoginStatusIF
import com.zenromex.mobile.kotlin.util.LoginStatusModel
import com.zenromex.mobile.kotlin.util.LoginStatusObserver
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvRecommendAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.model.DisplayContributeModel
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvMainRequest
import com.zenromex.mobile.newhome.topicmain.tv.main.view.TvRecommendListPlayer
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper
import java.util.HashMap

class TvRecommendFragment : LSFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener, ScrollTopUtil.ToTop {
    /**
     * Last player started by setPlayerItem. stopPlay, onPause and onDestroy act on this player
     * only.
     */
    private var currentVideoView: TvRecommendListPlayer? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Page number whose request is in flight. Callbacks clear it only if it still equals the
     * number they captured, so a late reply to an older request cannot clear a newer marker.
     * onFooterRefresh reads it to skip a second load of the same page.
     */
    private var loadingPageNo: Int? = null
    /**
     * Set only when a response carries a non-null contribute. onResume refetches while it is null,
     * and the banner click builds its dialog from it.
     */
    var displayContributeModel: DisplayContributeModel? = null
    /**
     * Set by the login observer and cleared in onResume, which then reloads the list.
     */
    var needRefresh = false
    var tvAdapter: TvRecommendAdapter? = null
    /**
     * Replaced with a fresh Page in cleanList and onDestroy rather than reset in place.
     */
    var page = Page()
    private val request = TvMainRequest()
    /**
     * Replaced in onViewCreated by the vertical manager attached to the RecyclerView.
     * setPlayerItem and stopAll query visible positions through it.
     */
    var lm = LinearLayoutManager(context)
    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.tv_recommend_fm, null)
    }

    override fun handler() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the banner, notifies the server with no-op callbacks, and stores "1", which
        // onResume checks to keep the banner hidden.
        requireView().findViewById<View>(R.id.closeView).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.contributeRl).visibility = View.GONE
            RequestManager.requestPost<BaseModel?>(C.TV_HOMEPAGE_CLOSECONTRIBUTE, null, BaseModel(),
                    { }, { })
            SharedPreferencesHelper.setContributeIsShow("1")
        }
        requireView().findViewById<RelativeLayout>(R.id.contributeRl).setOnClickListener {
            val model = displayContributeModel
            if (model != null) {
                DialogManager.getInstance().showContributeDialog(context, model)
            }
        }
        Common.getStatusBarHeight(context)
        var params = requireView().findViewById<View>(R.id.statusBar).layoutParams
        // Fixes the status bar spacer at 101dp, converted to pixels.
        params.height = Common.dip2px(101f)
        requireView().findViewById<View>(R.id.statusBar).layoutParams = params
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnHeaderRefreshListener(this)
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnFooterRefreshListener(this)
        requireView().findViewById<View>(R.id.layoutNoNetWork).visibility = View.GONE
        // The retry button on the no-network layout runs a full header refresh.
        requireView().findViewById<Button>(R.id.btnOk).setOnClickListener { onHeaderRefresh(requireView().findViewById(R.id.pullToRefresh)) }
        // The lambda reads lm when clicked, so it uses the manager assigned two lines below.
        requireView().findViewById<ImageView>(R.id.ivTopBtn).setOnClickListener { lm.scrollToPositionWithOffset(0, 0) }
        lm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        // Placeholder adapter. getList replaces it when the first page arrives.
        tvAdapter = TvRecommendAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = tvAdapter
        LoginStatusObserver.get().addObservable(loginS)
    }

    /**
     * Login and logout only raise a flag, so the reload waits for the next onResume instead of
     * running while the fragment may be hidden.
     */
    var loginS: LoginStatusIF = object : LoginStatusIF {
        override var activity: Activity? = null

        override fun isLogin(l: LoginStatusModel?) {
            needRefresh = true
        }

        override fun isLogout(l: LoginStatusModel?) {
            needRefresh = true
        }
    }

    //投稿
    private fun getDisplayContribute() {
        val params = HashMap<String, String>()
        params["source"] = "1"
        RequestManager.requestPost(C.TV_HOMEPAGE_DISPLAYCONTRIBUTE, params, DisplayContributeModel(),
                { model: DisplayContributeModel? ->
                    if (model != null) {
                        // A null model leaves the banner as it is. A model without contribute
                        // hides it, and a failed request also hides it.
                        if (model.contribute != null) {
                            displayContributeModel = model
                            requireView().findViewById<RelativeLayout>(R.id.contributeRl).visibility = View.VISIBLE
                            SharedPreferencesHelper.setContributeIsShow("0")
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.contributeRl).visibility = View.GONE
                        }
                    }
                }, { task -> requireView().findViewById<RelativeLayout>(R.id.contributeRl).visibility = View.GONE })
    }

    override fun onResume() {
        super.onResume()
        // Because && binds tighter than ||, this reloads when the page is still first, as after
        // cleanList or before any page loaded, or after a login change. It then registers this
        // fragment as the scroll-to-top target.
        if (page != null && page.isFirstPage || needRefresh) {
            needRefresh = false
            onHeaderRefresh(requireView().findViewById(R.id.pullToRefresh))
            setScrollTop()
        }
        if (displayContributeModel == null) {
            getDisplayContribute()
        }
        // Runs right after getDisplayContribute starts, so a stored "1" hides the banner before
        // that asynchronous reply arrives.
        if (SharedPreferencesHelper.getContributeIsShow() == "1") {
            requireView().findViewById<RelativeLayout>(R.id.contributeRl).visibility = View.GONE
        }
    }

    fun getList() {
        // Stops paging once Page reports the last page. Page size is recorded below when a later
        // page comes back empty.
        if (page.isLastPage) {
            return
        }
        // Captured so both callbacks can tell whether loadingPageNo still belongs to this request.
        val pageNo = page.pageNo
        loadingPageNo = pageNo
        request.getRecommendList(page.pageNo, { model ->
            if (loadingPageNo == pageNo) loadingPageNo = null
            if (model == null) return@getRecommendList
            // An empty first page swaps the list and top button for the no-network layout.
            if (page.isFirstPage && Common.isListEmpty(model.list)) {
                val layoutNoNetWork = requireView().findViewById<View>(R.id.layoutNoNetWork)
                layoutNoNetWork?.visibility = View.VISIBLE
                val pullToRefresh = requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh)
                pullToRefresh?.visibility = View.GONE
                val ivTopBtn = requireView().findViewById<ImageView>(R.id.ivTopBtn)
                ivTopBtn?.visibility = View.GONE
            } else if (Common.isListEmpty(model.list)) {
                // An empty later page records the current page number as the page size and does
                // not advance. For example, if page 3 is empty, setPageSize(3) is called.
                page.setPageSize(page.pageNo)
            } else {
                // The first page gets a fresh adapter instead of clearing the old one. Its click
                // listener captures this response's model.
                if (page.isFirstPage) {
                    val adapter = TvRecommendAdapter()
                    adapter.userInfo = model
                    adapter.setNewData(model.list)
                    adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
                        val item = adapter.getItem(position)
                        if (item != null) {
                            // Rows without userInfo ignore clicks. The id and pv_log come from
                            // this first-page response's list at the clicked position.
                            if (item.userInfo == null) return@OnItemClickListener
                            TvDetailActivity.goTvDetailActivity(context!!, item.userInfo.userId, model.list[position].id, model.list[position].pv_log)
                        }
                    })
                    tvAdapter = adapter
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = tvAdapter
                    if (requireView().findViewById<RecyclerView>(R.id.recyclerView) != null) {
                        // Removes the previous listener before adding a new one, so repeated
                        // first-page loads do not stack listeners.
                        scrollListener?.let { requireView().findViewById<RecyclerView>(R.id.recyclerView).removeOnScrollListener(it) }
                        scrollListener = object : RecyclerView.OnScrollListener() {
                            // True only while dragging or settling. onScrolled therefore stops
                            // playback during user or fling scrolls, and not on scroll callbacks
                            // that arrive while the list is idle.
                            internal var notifyScroll = false
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)
                                when (newState) {
                                    RecyclerView.SCROLL_STATE_IDLE -> {
                                        notifyScroll = false
                                        // When scrolling stops, picks the row to play again.
                                        setPlayerItem()
                                    }
                                    RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_DRAGGING
                                    -> notifyScroll = true
                                }
                            }

                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                if (notifyScroll) {
                                    stopPlay()
                                }
                            }
                        }
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(scrollListener!!)
                    }
                } else {
                    if (tvAdapter != null) {
                        tvAdapter!!.addData(model.list)
                    }
                }
                // Advances only after a non-empty page, so an empty or failed page is requested
                // again next time.
                page.nextPage()
            }
        }) { task ->
            if (loadingPageNo == pageNo) loadingPageNo = null
            val ivTopBtn = requireView().findViewById<ImageView>(R.id.ivTopBtn)
            ivTopBtn.visibility = View.GONE
            val layoutNoNetWork = requireView().findViewById<View>(R.id.layoutNoNetWork)
            layoutNoNetWork?.visibility = View.VISIBLE
            val pullToRefresh = requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh)
            pullToRefresh?.visibility = View.GONE
        }
    }

    /**
     * Leaves the adapter untouched. The old rows stay visible until the first-page reply installs
     * a new adapter.
     */
    fun cleanList() {
        page = Page()
        if (requireView().findViewById<View>(R.id.layoutNoNetWork) != null) {
            requireView().findViewById<View>(R.id.layoutNoNetWork).visibility = View.GONE
        }
        if (requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh) != null) {
            requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).visibility = View.VISIBLE
        }
        if (requireView().findViewById<ImageView>(R.id.ivTopBtn) != null) {
            requireView().findViewById<ImageView>(R.id.ivTopBtn).visibility = View.VISIBLE
        }
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        // The pull indicator is completed at once and does not wait for the request.
        if (page.pageNo != loadingPageNo) getList()
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
    }

    /**
     * Resets paging and visibility, then reloads page 1 and the contribute banner together.
     */
    override fun onHeaderRefresh(pView: PullToRefreshView?) {
        cleanList()
        getList()
        getDisplayContribute()
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
    }

    fun setScrollTop() {
        ScrollTopUtil.getInstance().setToTop(this)
    }

    // Plays the first visible item if at least half of it is shown, otherwise the next one
    fun setPlayerItem() {
        // Stops the previous player before choosing the next one.
        stopPlay()
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        val firstView = lm.findViewByPosition(first)
        if (firstView == null) {
            Common.log("view is null$first")
            return
        }
        // Example: for a 400px row with top -150, |top| is 150, which is less than half (200), so
        // the first row plays. With top -250, the next row plays instead, but only if more than
        // one row is visible.
        val top = Math.abs(firstView.top)
        val half = firstView.height / 2
        if (top < half) {
            val player = firstView.findViewById<TvRecommendListPlayer>(R.id.layoutPlayer)
            if (player != null) {
                // Resumes from the item's sendModel.seek, or from 0 when the item or its sendModel
                // is missing.
                val sendModel: VideoSendModel? = tvAdapter?.let { tvAdapter?.getItem(first)?.sendModel }
                player.setSeek(sendModel?.let { it.seek  }?:0)
                player.startPlay()
                currentVideoView = player
            }
        } else {
            if (last > first) {
                val secondView = lm.findViewByPosition(first + 1)
                if (secondView != null) {
                    val player = secondView.findViewById<TvRecommendListPlayer>(R.id.layoutPlayer)
                    if (player != null) {
                        val sendModel: VideoSendModel? = tvAdapter?.let { tvAdapter?.getItem(first + 1)?.sendModel }
                        player.setSeek(sendModel?.let { it.seek  }?:0)
                        player.startPlay()
                        currentVideoView = player
                    }
                }
            }
        }
    }

    /**
     * Stops the players in the first and last visible rows only. It returns early if either row's
     * view is missing, so the last row is skipped when the first row's view is absent.
     */
    private fun stopAll() {
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        var firstView = lm.findViewByPosition(first) ?: return
        var player = firstView.findViewById<TvRecommendListPlayer>(R.id.layoutPlayer)
        player?.stopPlay(false)
        firstView = lm.findViewByPosition(last) ?: return
        player = firstView.findViewById(R.id.layoutPlayer)
        player?.stopPlay(false)
    }

    fun stopPlay() {
        if (currentVideoView != null) {
            currentVideoView!!.stopPlay(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the visible rows and then the tracked player.
        stopAll()
        if (currentVideoView != null) {
            currentVideoView!!.stopPlay(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls onDestroy on the tracked player only.
        page = Page()
        if (currentVideoView != null) {
            currentVideoView!!.onDestroy()
        }
    }

}
