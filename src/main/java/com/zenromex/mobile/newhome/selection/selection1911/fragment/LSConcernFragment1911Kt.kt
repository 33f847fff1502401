/*
 * Shows a paged feed of posts, videos, topics, people, circles and banners from followed accounts.
 * A header refresh resets the paging state and requests the first page; a footer refresh requests
 * the next one; both go through getInfo, and homeFragmentsCallback hands the answer to setList.
 * The callback numbers each item and sets its itemType, then setList either builds the adapter or
 * appends to it, or shows a sign-in or follow prompt when nothing has loaded. isInit makes
 * showScreen load only once per view. The scroll listener starts and stops the inline video in the
 * first two visible rows, and delete-video actions remove items.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.newhome.mall.equip.equip1910.ClickTabListener
import com.zenromex.mobile.newhome.selection.selection190101.RefreshTip
import com.zenromex.mobile.newhome.selection.selection190101.model.LSConcernedModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSFollowAdapter1911
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.AdapterVideoView1911
import com.zenromex.mobile.newhome.video.activity.UpdataTitleLayout
import com.zenromex.mobile.newhome.video.util.VideoManager
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListRecyclerScrollPageUtil
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.NetWorkChangReceiver
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.util.pageactionlistener.ActionController
import com.zenromex.mobile.util.pageactionlistener.ActionListener
import com.zenromex.mobile.util.shortvideo.UpdataVideoManager
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType
import com.zenromex.mobile.view.MaxListFooter
import com.zenromex.mobile.view.XXDrawableTextView

/**
 * Fragment that gets header and footer refresh, tab click, scroll-to-top and delete-video events
 * through the interfaces it implements. It also keeps track of which video is playing.
 */
class LSConcernFragment1911Kt: LSFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener, ScrollTopUtil.ToTop, ActionListener<DeleteVideo>, ClickTabListener {

    /**
     * Comes from setAdvanceLoading(true) in initViews. The scroll listener forwards every scroll
     * event to its listScrollListener before doing its own video handling.
     */
    var pageScroll: ListRecyclerScrollPageUtil? = null

    /**
     * Paging value sent with every request and stamped on every item. It is replaced from the
     * response only while page.pageNo is 0, and cleanList leaves it as it is.
     */
    var follow_page: String = ""
    /**
     * Set by isCurrentAccout and createTopicJump.
     */
    private var loginStatus: LoginStatus = LoginStatus.needRefresh
    private var clicked = false
    private var created = false
    /**
     * Backed by clicked, which clickTabListener sets to true.
     */
    override var isClick: Boolean
        get() = clicked
        set(value) { clicked = value }
    /**
     * Backed by created, which onViewCreated sets to true.
     */
    override var isCreated: Boolean
        get() = created
        set(value) { created = value }
    /**
     * Set to true by the first answer with a result and cleared in onDestroyView. While it is
     * true, showScreen returns at once, so tab clicks, visibility changes and resumes do not
     * reload the feed.
     */
    private var isInit = false


    /**
     * Called when this tab is clicked. It marks the tab clicked, makes this fragment the
     * scroll-to-top target and loads the feed if it has not loaded yet.
     */
    override fun clickTabListener() {
        this.clicked = true

        //滑到顶部
        ScrollTopUtil.getInstance().setToTop(this)
        showScreen()
    }

    enum class LoginStatus {
        nothing,
        needRefresh
    }

    private var page: Page? = null
    private var pullRefreshView: PullToRefreshView? = null
    private var concernAdapter: LSFollowAdapter1911? = null
    private var isRefresh = false
    private var likeView4Animation: ImageView? = null
    private var concernedModel: LSConcernedModel? = null
    private var loginView: View? = null
    private var noDataNotice_tv: XXDrawableTextView? = null
    private var go_tv: TextView? = null
    private var listView: ListView? = null
    private lateinit var footerView: MaxListFooter
    private var updataVideoManager: UpdataVideoManager? = null
    /**
     * Running item count across pages. cleanList resets it to 0, and setList adds each page's size
     * to it.
     */
    private var totalListSize = 0
    private var totalPage = 0
    private var searchHeight = 0
    private var rootView: RelativeLayout? = null
    private var oldUserId = ""
    private var isViewCreated = false
    private var visibleToScroll = false
    private var isViewVisible = false
    private var runMe = false
    private var videoUpdataBar: UpdataTitleLayout? = null
    /**
     * Offset for item indexes. onHeaderRefresh resets it to 0, and each answer numbers its items
     * from len upward. Example: a first page of 10 items gets 0 to 9 and len becomes 10; a second
     * page of 5 items gets 10 to 14.
     */
    private var len = 0

    /**
     * Compares the current user id with the one last seen, using "empty" for a signed-out user.
     * Example: oldUserId starts as "", so a signed-out user first gives "empty", which differs,
     * and the result is needRefresh. A second call with the same user returns nothing.
     */
    fun isCurrentAccout(): LoginStatus {
        var userId = Common.getUserId()
        if (userId.isEmpty()) userId = "empty"
        if (oldUserId != userId) {
            oldUserId = userId
            loginStatus = LoginStatus.needRefresh
        } else {
            loginStatus = LoginStatus.nothing
        }

        return loginStatus
    }

    /**
     * Sets needRefresh and reloads the whole feed from the first page.
     */
    fun createTopicJump() {
        loginStatus = LoginStatus.needRefresh

        onHeaderRefresh(pullRefreshView)
    }

    fun setScrollTop() {
        ScrollTopUtil.getInstance().setToTop(this)
    }

    fun videoUpdata() {
        getVideoInfo()
    }

    /**
     * Shared entry point for tab click, visibility and resume. It refreshes the video bar and runs
     * a header refresh, but only while isInit is false.
     */
    fun showScreen() {
        if (isInit) return
        getVideoInfo()
        onHeaderRefresh(pullRefreshView)
    }

    fun setRunMe(runMe: Boolean) {
        this.runMe = runMe
    }

    /**
     * Creates a fresh Page and registers for DeleteVideoType actions. The listener is removed
     * again in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        page = Page()
        isViewCreated = true
        created = true

        ActionController.getInstance().addListener(DeleteVideoType(), this)
    }

    /**
     * When the tab becomes visible, this fragment becomes the scroll-to-top target and the feed
     * loads if needed. When it is hidden, the playing video is stopped.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        visibleToScroll = isVisibleToUser

        if (isVisibleToUser) {

            ScrollTopUtil.getInstance().setToTop(this)
            getVideoInfo()
            isViewVisible = true

            showScreen()

        } else {
            if (currentVideoView != null) currentVideoView!!.stopPlay(false)
            isViewVisible = false
        }
    }

    /**
     * Returns before initViews has bound videoUpdataBar. Otherwise it registers a callback with
     * UpdataVideoManager, whose handler does nothing, and asks the bar to update its info.
     */
    fun getVideoInfo() {
        if (videoUpdataBar == null) return

        updataVideoManager = UpdataVideoManager.getInstance()

        updataVideoManager!!.setCallBackUpdataOk(object : CallBack() {

            override fun handler(mTask: MyTask?) {
            }
        })

        videoUpdataBar!!.setInfo()
    }

    /**
     * Binds every view the other methods use with !! or lateinit, and routes header and footer
     * refreshes to this fragment. showNoDataView later replaces the click listener on go_tv.
     */
    override fun initViews(container: ViewGroup) {
        super.initViews(container)
        body = View.inflate(context, R.layout.nested_scroll_list, null)

        rootView = body.findViewById<View>(R.id.root_view) as RelativeLayout

        listView = body.findViewById<View>(R.id.adapter_list) as ListView
        pullRefreshView = body.findViewById<View>(R.id.pull_refresh_view) as PullToRefreshView
        pageScroll = pullRefreshView?.setAdvanceLoading(true)

        videoUpdataBar = body.findViewById<UpdataTitleLayout>(R.id.videoUpdataBar)
        videoUpdataBar!!.visibility = View.GONE
        pullRefreshView!!.setOnHeaderRefreshListener(this)
        pullRefreshView!!.setOnFooterRefreshListener(this)
        pullRefreshView!!.activeHeaderRefreshAnimation(true)
        pullRefreshView!!.activeFooterRefreshAnimation(true)

        likeView4Animation = body.findViewById<View>(R.id.like_in_activity) as ImageView

        loginView = body.findViewById(R.id.no_list_data_view_ll)
        noDataNotice_tv = body.findViewById<View>(R.id.nodata_notice_tv) as XXDrawableTextView
        go_tv = body.findViewById<View>(R.id.go_tv) as TextView
        go_tv!!.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {

                Common.isLogin(activity)

            }
        })

        View.inflate(context, R.layout.home_bottom_height_view, null)
        // Built here, but added to the list only when setList first creates the adapter.
        footerView = MaxListFooter(context)


    }

    /**
     * Requests the next page without resetting anything, so the results are appended.
     */
    override fun onFooterRefresh(view: PullToRefreshView) {
        getInfo()
    }


    /**
     * The order matters. isRefresh must be set before getInfo so that setList shows the refresh
     * tip. cleanList drops the adapter so that setList creates a new one instead of appending to
     * the old list.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        isRefresh = true
        len = 0
        cleanList()
        getInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isInit = false
        ActionController.getInstance().removeListener(DeleteVideoType(), this)
    }

    /**
     * Forwards network changes to the video that is playing. When no video is playing, it does
     * nothing.
     */
    internal var receiver: NetWorkChangReceiver.NetWorkChange = object : NetWorkChangReceiver.NetWorkChange {

        override fun isWifi() {

            if (currentVideoView == null) return

            currentVideoView!!.hasWifi()
        }

        override fun isNotWifi() {
            if (currentVideoView == null) return

            currentVideoView!!.stopNoWifi()
        }

        override fun noNetWork() {
            if (currentVideoView == null) return

            currentVideoView!!.noNetWork()
        }

    }

    fun getReceiver(): NetWorkChangReceiver.NetWorkChange {
        return receiver
    }

    /**
     * On the last page it only stops the footer animation and sends nothing. Otherwise it posts
     * the current page number and follow_page, and the answer goes to homeFragmentsCallback.
     */
    fun getInfo() {
        if (page!!.isLastPage) {
            footerView.stopAnimation()
            return
        } else {
            footerView.startAnimation()
        }

        val url = C.GETINDEXFOLLOWCONTENT

        val params = HashMap<String, Any>()
        params["page"] = page!!.pageNo
        params["follow_page"] = follow_page

        MyRequestManager.getInstance().requestPost(url, params, LSConcernedModel(), homeFragmentsCallback)
    }

    /**
     * Turns one page of the answer into list items. A missing result ends the handling before
     * setList runs.
     */
    internal var homeFragmentsCallback: CallBack = object : CallBack() {

        override fun handler(mTask: MyTask) {
            // An answer that comes after the user has left finds no view, and is dropped.
            if (view == null) return
            val resultModel = mTask.resultModel ?: return

            concernedModel = resultModel as LSConcernedModel

            // The paging value is taken only from the first page, and every later request sends it
            // back.
            if (page!!.pageNo == 0) follow_page = concernedModel!!.follow_page


            if (concernedModel == null) {
                return
            }

            // Set before the items are processed, so any later showScreen call is skipped even if
            // the page is empty.
            isInit = true

            var hlist = concernedModel!!.concernlist
            // A null or empty list is replaced with an empty ArrayList, so setList still runs and
            // adds zero to the count.
            if (concernedModel!!.concernlist == null || concernedModel!!.concernlist.size == 0) {
                concernedModel!!.concernlist = ArrayList()
                hlist = concernedModel!!.concernlist
            }

            val size = concernedModel!!.concernlist.size
            for (i in 0 until size) {
                concernedModel!!.concernlist[i].index = len + i
            }

            len += concernedModel!!.concernlist.size

            // Maps type to itemType. For example, "dynamic" with dynamic_type "0" gives
            // FOLLOW_DYNAMIC, and "dynamic" with any other value gives FOLLOW_VIDEO. An unknown
            // type keeps the itemType it already has.
            for (model in hlist) {
                if(model != null ) {
                    if ("dynamic" == model.type) {
                        if ("0" == model.dynamic_type) {
                            model.itemType = RecommendModel.FOLLOW_DYNAMIC
                        } else {
                            model.itemType = RecommendModel.FOLLOW_VIDEO
                        }
                    } else if ("community" == model.type) {
                        model.itemType = RecommendModel.FOLLOW_TOPIC
                    } else if ("topic" == model.type) {
                        model.itemType = RecommendModel.FOLLOW_ARTICLE
                    } else if ("user_list" == model.type) {
                        model.itemType = RecommendModel.FOLLOW_PEOPLE
                    } else if ("circle_list" == model.type) {
                        model.itemType = RecommendModel.FOLLOW_CIRCLE
                    } else if ("follow_banner" == model.type) {
                        model.itemType = RecommendModel.FOLLOW_AD
                    }
                }
                // Every item, whatever its type, carries the current follow_page.
                model.followPage = follow_page
            }

            setList(hlist)

            // Advanced only after a successful answer, so the next footer refresh asks for the
            // following page.
            page!!.nextPage()
        }

        // Passing null completes the refresh indicator and adds nothing. If nothing has loaded
        // yet, the sign-in or follow prompt appears.
        override fun handlerError(mTask: MyTask) {
            super.handlerError(mTask)
            if (view == null) return

            setList(null)
        }
    }

    /**
     * Resets the paging, the count and the adapter. It does not reset len or follow_page.
     */
    fun cleanList() {
        page = Page()
        totalListSize = 0
        concernAdapter = null
    }

    fun setList(list: List<*>?) {
        // The tip appears only for a header refresh. The callback drops an answer that comes
        // after the view is gone, so view!! holds.
        if (isRefresh) {
            val tip = RefreshTip(view!!.findViewById<RelativeLayout>(R.id.layoutTips))
            if (concernedModel != null) {
                tip.showNewTip(concernedModel!!.notice)
            }
        }

        isRefresh = false

        if (pullRefreshView != null) pullRefreshView!!.refreshCompleteWithNoCareAnything()

        // totalListSize counts items across pages. Zero after a refresh or an error means nothing
        // has loaded: a signed-out user is asked to sign in, a signed-in one to follow someone.
        // Anything loaded brings the list back in place of that prompt.
        if (list != null) totalListSize += list.size

        if (totalListSize == 0) {
            showNoDataView(if (Common.getUserId().isEmpty()) "no_login" else "no_follow")
            return
        }
        showNoDataView("")

        // The first list after cleanList creates the adapter. The footer is added only if the list
        // has none, so repeated refreshes do not stack footers. Later pages are appended through
        // addList.
        if (concernAdapter == null) {
            concernAdapter = LSFollowAdapter1911(activity, list)
            concernAdapter!!.setRootView(rootView)
            concernAdapter!!.setDeleteCallback(object : CallBack() {

                override fun handler(mTask: MyTask?) {
                    // A successful delete from the adapter reloads the whole feed from the first
                    // page.
                    this@LSConcernFragment1911Kt.onHeaderRefresh(pullRefreshView)
                }

                override fun handlerError(mTask: MyTask?) {
                    super.handlerError(mTask)
                    // A failed delete only redraws the current items.
                    concernAdapter!!.notifyDataSetChanged()
                }
            })
            listView!!.adapter = concernAdapter
            listView!!.setOnScrollListener(scrollListener)
            if (listView!!.footerViewsCount == 0) {
                listView!!.addFooterView(footerView)
            }
        } else {
            concernAdapter!!.addList(list as MutableList<com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel>?)
        }
    }

    fun showToast(str: String) {
        Common.toast(activity, str)
    }

    /**
     * While a touch scroll or fling is under way, notifyScroll makes onScroll stop videos that are
     * leaving the view. Going idle starts playback, using the visibleItemCount cached by the last
     * onScroll.
     */
    private val scrollListener = object : AbsListView.OnScrollListener {

        private var notifyScroll = false
        private var visibleItemCount = 0

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            pageScroll?.listScrollListener?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
            this.visibleItemCount = visibleItemCount

            if (notifyScroll) {
                setListStop(view, visibleItemCount)
            }

            // Shows the scroll-to-top button once the first visible row is past index 2, that is,
            // from the fourth row on.
            if (firstVisibleItem > 2) {
                ScrollTopUtil.getInstance().showHomeScrollTop(true)
            } else {
                ScrollTopUtil.getInstance().showHomeScrollTop(false)
            }
        }


        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            pageScroll?.listScrollListener?.onScrollStateChanged(view, scrollState)

            when (scrollState) {
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                    (context as NewHomeActivity).sidePublish(false)
                    notifyScroll = false
                    setListPlay(view, visibleItemCount)
                }
                AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                    notifyScroll = true
                    (context as NewHomeActivity).sidePublish(true)
                }
                AbsListView.OnScrollListener.SCROLL_STATE_FLING -> {
                    notifyScroll = true
                }
            }
        }
    }

    /**
     * The video most recently started by setListPlay. setListStop clears it, and pause, resume,
     * visibility and network changes act on it.
     */
    internal var currentVideoView: AdapterVideoView1911? = null

    // Plays the first item's video while less than half of it has scrolled off, otherwise the second item's
    private fun setListPlay(view: AbsListView, visibleItemCount: Int) {
        val childAt = view.getChildAt(0)

        if (childAt == null) {
            return
        } else {

            // Example: if the first row's top is -120 and its height is 300, then 120 is less than
            // 150 and the first row plays. With a top of -200, the second row plays.
            val mItemFloatVisibleHeight = Math.abs(childAt.top).toFloat()
            val mViewHalfHeight = childAt.height / 2

            var video: AdapterVideoView1911? = null
            val videoViewObj = childAt.findViewById<View>(R.id.videoView)

            if (videoViewObj != null) {
                // Each video row keeps its AdapterVideoView1911 as a tag on its videoView. A row
                // without a videoView gives null and nothing plays.
                video = videoViewObj.getTag(R.id.videoView) as AdapterVideoView1911
            }

            if (mItemFloatVisibleHeight < mViewHalfHeight) {

                if (video != null) {
                    video.startPlay()
                    currentVideoView = video
                }


            } else {
                if (visibleItemCount > 1) {
                    val secChild = view.getChildAt(1)

                    if (secChild != null) {
                        val videoView = secChild.findViewById<View>(R.id.videoView)

                        var secVideo: AdapterVideoView1911? = null

                        if (videoView != null) {
                            secVideo = videoView.getTag(R.id.videoView) as AdapterVideoView1911
                        }

                        if (secVideo != null) {
                            secVideo.startPlay()
                            currentVideoView = secVideo
                        }
                    }
                }
            }

        }
    }

    /**
     * Uses the same half-height test as setListPlay. While the first row is mostly visible, it
     * stops the second row's video; otherwise it stops the first row's. Each stop clears
     * currentVideoView.
     */
    private fun setListStop(view: AbsListView, visibleItemCount: Int) {
        val childAt = view.getChildAt(0)

        if (childAt == null) {
            return
        } else {
            val mItemFloatVisibleHeight = Math.abs(childAt.top).toFloat()
            val mViewHalfHeight = childAt.height / 2

            var video: AdapterVideoView1911? = null
            val videoViewObj = childAt.findViewById<View>(R.id.videoView)

            if (videoViewObj != null) {
                video = videoViewObj.getTag(R.id.videoView) as AdapterVideoView1911
            }

            if (mItemFloatVisibleHeight < mViewHalfHeight) {
                if (visibleItemCount > 1) {
                    val secChild = view.getChildAt(1)

                    if (secChild != null) {
                        val videoView = secChild.findViewById<View>(R.id.videoView)

                        var secVideo: AdapterVideoView1911? = null

                        if (videoView != null) {
                            secVideo = videoView.getTag(R.id.videoView) as AdapterVideoView1911
                        }

                        if (secVideo != null) {
                            secVideo.stopPlay(false)
                            currentVideoView = null
                        }
                    }
                }

            } else {
                if (video != null) {
                    video.stopPlay(false)
                    currentVideoView = null
                }

            }

        }

    }

    /**
     * Scroll-to-top handler. Unlike onHeaderRefresh, it does not reset page, len or the adapter,
     * so getInfo requests page.pageNo as it stands and appends the result.
     */
    override fun handler() {

        if (listView != null) {
            listView!!.setSelection(0)
        }
        pullRefreshView!!.runHeaderRefreshAnimation()
        getInfo()
    }

    /**
     * Returns false when there is no answer yet or its list is empty, and true otherwise. An item
     * is removed only if value.index is within the latest answer's list and that item's
     * dynamicsCode equals value.code. Example: with index 3 and size 10, the item is removed when
     * the codes match.
     */
    override fun onActionChanged(value: DeleteVideo): Boolean {

        if (concernedModel == null) return false

        if (concernedModel!!.concernlist == null) return false

        if (concernedModel!!.concernlist.size == 0) return false

        if ((value.index >= 0 && value.index < concernedModel!!.concernlist.size)) {
            if (concernedModel!!.concernlist[value.index].dynamicsCode == value.code) {
                concernedModel!!.concernlist.removeAt(value.index)

                concernAdapter!!.notifyDataSetChanged()
            }
        }

        return true
    }

    /**
     * Returns the flag last passed to setRunMe.
     */
    override fun isRunSelf(): Boolean {
        return runMe
    }

    /**
     * An empty string shows the list and hides the prompt. "no_login" shows the sign-in prompt,
     * and any other value shows the follow prompt. Nothing happens before onViewCreated. Each call
     * replaces go_tv's click listener.
     */
    fun showNoDataView(type: String) {
        if (!isViewCreated) return
        if (type == "") {

            loginView!!.visibility = View.GONE
            pullRefreshView!!.visibility = View.VISIBLE
        } else {
            loginView!!.visibility = View.VISIBLE
            pullRefreshView!!.visibility = View.GONE
            if (type == "no_login") {
                //未登录
                noDataNotice_tv!!.setText(R.string.nodata_notice_1)
                go_tv!!.text = "去登录"
                go_tv!!.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {

                        Common.isLogin(activity)
                    }
                })
            } else {
                //未关注任何兴趣
                noDataNotice_tv!!.setText(R.string.nodata_notice_2)
                go_tv!!.text = "去关注"
                go_tv!!.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {

                        ActivityUtil.goMyFriendsActivity(context, 2)
                    }
                })
            }

        }
    }


    /**
     * Loads the feed if needed and becomes the scroll-to-top target again. It resumes the current
     * video at the saved seek position only if VideoManager has a model that has not finished
     * playing.
     */
    override fun onResume() {
        super.onResume()
        showScreen()

        setScrollTop()
        if (currentVideoView != null
                && VideoManager.getVideoSendModel() != null
                && !VideoManager.getVideoSendModel().isPlayOver()) {

            currentVideoView!!.setSeek(VideoManager.getVideoSendModel().getSeek())
            currentVideoView!!.startPlay()

        }
    }

    /**
     * Stops the current video without clearing it, so onResume can start it again.
     */
    override fun onPause() {
        super.onPause()

        if (currentVideoView != null) currentVideoView!!.stopPlay(false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Always returns false.
     */
    override fun isIntercept(): Boolean {
        return false
    }
}
