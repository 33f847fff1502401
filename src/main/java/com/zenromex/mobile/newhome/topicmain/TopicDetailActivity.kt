/*
 * Shows one topic's detail screen: a header filled from a detail request, and a paged feed of that
 * topic's items that four tabs filter and that auto-plays inline video. onCreate sizes the
 * collapsing title bar, wires the tabs, builds a ListControl around the shared params1 map, and
 * then requests the header and the first page. Tab clicks, deletes and pull-down refresh all
 * reload through initData, which resets paging and the running item count. Scroll events stop and
 * start video holders and record the playing one in currentVideoView. A network receiver,
 * registered in onResume and removed in onPause, forwards Wi-Fi changes to that holder.
 */
package com.zenromex.mobile.newhome.topicmain

import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.util.userIsBindPhone
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.AdapterVideoView1911
import com.zenromex.mobile.newhome.topicmain.model.TopicDetailModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.NetWorkChangReceiver
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog
import kotlin.math.abs

class TopicDetailActivity: LSBaseActivity() {
    /**
     * Read from the "topic_id" intent extra in onCreate and sent as "id" by both the header
     * request and the list request.
     */
    var topic_id = ""
    /**
     * Assigned only in setListControl, so setListControl must run before initData or any refresh
     * touches it; onCreate keeps that order.
     */
    lateinit var listControl : ListControl<RecommendHeaderModel, RecommendModel, Any, Any>
    private var recommendAdapter : LSRecommendAdapter1911? = null
    var linearLayoutManager : LinearLayoutManager? = null
    var noDataView : View? = null
    /**
     * Holds the tab filter as "1" to "4", equal to the tab index plus one, and is sent as "type"
     * on list requests.
     */
    var type = "1"
    /**
     * Running count of items received since the last reset, so each item gets an index that stays
     * unique across pages.
     */
    private var len = 0
    private var itemDecoration1 = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE).setHeaderCount(0).setHasHeader(true).setSpace(8f).build()
    private var netWorkChangReceiver: NetWorkChangReceiver? = null
    /**
     * Stops registerReceiver from registering twice and lets unregisterReceiver skip when nothing
     * is registered.
     */
    private var isRegister = false

    /**
     * Set by setPlayerItem, cleared by setStoperItem, and stopped in onPause; the network
     * callbacks act on it.
     */
    internal var currentVideoView: AdapterVideoView1911? = null// 当前播放的viewholder


    /**
     * Forwards network state to the playing holder and does nothing when no holder is recorded.
     */
    internal var receiver = object : NetWorkChangReceiver.NetWorkChange {
        override fun isWifi() {
            if (currentVideoView == null) {
                return
            }
            currentVideoView!!.hasWifi()
        }

        override fun isNotWifi() {
            if (currentVideoView == null) {
                return
            }
            currentVideoView!!.stopNoWifi()
        }

        override fun noNetWork() {
            if (currentVideoView == null) {
                return
            }
            currentVideoView!!.noNetWork()
        }
    }

    /**
     * One mutable map shared by getHeader, initData and the list control, so after the first list
     * load the header request also carries "type".
     */
    private val params1 = HashMap<String, Any>()

    /**
     * notifyScroll is true only while dragging or settling, so playback is stopped during real
     * scrolling and a new item is chosen once scrolling goes idle.
     */
    private var scrollListener = object : RecyclerView.OnScrollListener() {
        internal var notifyScroll = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    notifyScroll = false
                    setPlayerItem()
                }
                RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                    notifyScroll = true
                }
                else -> {
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (notifyScroll) {
                setStoperItem()
            }
        }
    }

    /**
     * Order matters here: noDataView exists before noData can use it, topic_id is read before any
     * request, and the adapter and layout manager are created before setListControl copies their
     * references into ListParam.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_detail_activity)
        StatusUtil.setStatusBarFontColor(this,false)
        StatusUtil.setStatusBar(this)
        noDataView = LayoutInflater.from(this).inflate(R.layout.topic_detail_listview_empty_alien, null)

        // setTabsView, called two lines below, replaces these two listeners with its own, so taps
        // on these views do not reach the activity's onClick.
        findViewById<ImageView>(R.id.leftback).setOnClickListener(this)
        findViewById<ImageView>(R.id.shareView).setOnClickListener(this)
        setTitleBg()
        setTabsView()
        // The !! throws when the intent has no "topic_id" extra.
        topic_id = intent.getStringExtra("topic_id")!!
        recommendAdapter = LSRecommendAdapter1911()
        linearLayoutManager = LinearLayoutManager(activity)
        findViewById<PullToRefreshView1>(R.id.pull_refresh_view).activeHeaderRefreshAnimation(true)
        findViewById<PullToRefreshView1>(R.id.pull_refresh_view).activeFooterRefreshAnimation(true)
        setListControl()
        getHeader()
        initData()
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(scrollListener)
        recommendAdapter!!.setAsFollowAdapter(true)/** 删除*/
        // After a delete succeeds the list reloads from the first page; on error the adapter only
        // redraws its current data.
        recommendAdapter!!.setDeleteCallback(object : CallBack(){
            override fun handler(mTask: MyTask?) {
                initData()
            }
            override fun handlerError(mTask: MyTask?) {
                super.handlerError(mTask)
                recommendAdapter!!.notifyDataSetChanged()
            }
        })
    }
    /**
     * Builds the ListParam that drives paging: setPage reads paging info from each response, and
     * returnList numbers and classifies items before the adapter gets them.
     */
    private fun setListControl() {
        val param : ListParam<RecommendHeaderModel, RecommendModel> = ListParam()
        param.url = C.COMMUNITY_COMMUNITYCARD_DYNAMICLIST
        param.lm = linearLayoutManager
        param.rv = findViewById(R.id.recyclerView)
        param.ptr = findViewById(R.id.pull_refresh_view)
        param.params = params1 as HashMap<String?, Any?>
        param.model = RecommendHeaderModel()
        param.adapter = recommendAdapter
        // Copies the server's totalPage string into page.pageSize; a value that is not numeric
        // makes toInt throw.
        param.setPage = {
                model: RecommendHeaderModel, page: Page ->
            val totalPage : String = model.totalPage
            page.pageSize = totalPage.toInt()
        }
        // Items are numbered from len. With a first page of 10 they get 0 to 9 and len becomes 10;
        // a second page of 10 then gets 10 to 19.
        param.returnList = {
                model: RecommendHeaderModel ->
            val size = model.list.size
            for(i in 0 until size ) {
                model.list[i].index = len + i
            }
            len += model.list.size
            model.list.forEach {
                // Items whose type is neither "dynamic" nor "community" keep whatever itemType
                // they already had.
                when(it.type) {
                    "dynamic" -> {
                        // Only a dynamic_type of exactly "0" gives FOLLOW_DYNAMIC; any other
                        // value, null included, gives FOLLOW_VIDEO.
                        if("0" == it.dynamic_type) {
                            it.itemType = RecommendModel.FOLLOW_DYNAMIC
                        } else {
                            it.itemType = RecommendModel.FOLLOW_VIDEO
                        }
                    }
                    "community" -> {
                        it.itemType = RecommendModel.FOLLOW_TOPIC
                    }
                }
            }
            model.list
        }
        param.itemDecoration = itemDecoration1
        listControl = ListControl(param, 1)
        // Pull-down refresh reloads both the header and the list; initData resets len again.
        listControl.defaultList.headerRefresh = {
                len = 0
                getHeader()
                initData()
            }
        // When there is no data, noDataView becomes the adapter's only header and the list is
        // emptied; otherwise it is just removed.
        listControl.noData = { show: Boolean ->
            if (show) {
                recommendAdapter?.apply {
                    // Any existing header triggers the removal call, not only when noDataView is
                    // the header.
                    if (headerLayoutCount > 0) {
                        removeHeaderView(noDataView)
                    }
                    // Android will not add a view that still has a parent, so the view is detached
                    // from its old parent first.
                    if (noDataView?.parent != null) {
                        (noDataView?.parent as ViewGroup).removeView(noDataView)
                    }
                    addHeaderView(noDataView)
                    setNewData(null)
                }

            } else {
                recommendAdapter?.apply {
                    if (headerLayoutCount > 0) {
                        removeHeaderView(noDataView)
                    }
                    if (noDataView?.parent != null) {
                        (noDataView?.parent as ViewGroup).removeView(noDataView)
                    }
                }
            }
        }
    }

    /**
     * On success it sets tagName and the title, and passes the header view an offset of 44dp plus
     * the status bar height, which matches the toolbar height set in setTitleBg. The error
     * callback is empty, so a failure leaves the header as it was.
     */
    private fun getHeader() {
        params1["id"] = topic_id
        params1["user_id"] = Common.getUserId()
        RequestManager.requestPost(C.COMMUNITY_COMMUNITYCARD_DYNAMICDETAIL, params1, TopicDetailModel(), {
            model: TopicDetailModel? ->
            model?.let {
                tagName = it.info.title
                findViewById<TextView>(R.id.titleTv)!!.text = it.info.title
                findViewById<TopicDetailHeader>(R.id.pinpaiDetailHeaderView)!!.setData(it, Common.dip2px(44f) + Common.getStatusBarHeight(this@TopicDetailActivity))
            }
        }, {

        })
    }

    /**
     * Stays empty until the header response arrives, so joining before then passes an empty tag
     * name.
     */
    var tagName = ""

    fun getReceiver(): NetWorkChangReceiver.NetWorkChange {
        return receiver
    }

    var currTab: LinearLayout? = null
    /**
     * The three arrays are aligned by index 0 to 3, and that index plus one gives the "type"
     * value.
     */
    var tabsLl : Array<LinearLayout?> =  arrayOfNulls(4)
    var tabsTv : Array<TextView?> = arrayOfNulls(4)
    var tabsView : Array<View?> = arrayOfNulls(4)

    private fun setTabsView() {
        tabsLl[0] = findViewById<LinearLayout>(R.id.zongheLl)
        tabsLl[1] = findViewById<LinearLayout>(R.id.realTimeLl)
        tabsLl[2] = findViewById<LinearLayout>(R.id.hotLl)
        tabsLl[3] = findViewById<LinearLayout>(R.id.videoLl)
        tabsTv[0] = findViewById<TextView>(R.id.zongheTv)
        tabsTv[1] = findViewById<TextView>(R.id.realTimeTv)
        tabsTv[2] = findViewById<TextView>(R.id.hotTv)
        tabsTv[3] = findViewById<TextView>(R.id.videoTv)
        tabsView[0] = findViewById<View>(R.id.zongheView)
        tabsView[1] = findViewById<View>(R.id.realTimeView)
        tabsView[2] = findViewById<View>(R.id.hotView)
        tabsView[3] = findViewById<View>(R.id.videoView)
        for(i in 0..3) {
            tabsLl[i]?.setOnClickListener(this)
        }
        // Starts on the first tab to match the default type "1".
        currTab = tabsLl[0]
        findViewById<TextView>(R.id.joinTopicTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nothing happens unless Common.isLogin returns true; the send screen opens only
                // through the success lambda given to userIsBindPhone.
                if (!Common.isLogin(this@TopicDetailActivity)) return/*需要登录*/
                val success = {
                    ActivityUtil.goDynamicSendTopic(this@TopicDetailActivity, "2", tagName, topic_id)
                }
                userIsBindPhone(this@TopicDetailActivity, success, {})

            }
        })
        findViewById<ImageView>(R.id.shareView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val statImageDialog = ShareImageDialog()
                val parentView = findViewById<RelativeLayout>(R.id.layoutMain)
                statImageDialog.showTopic(this@TopicDetailActivity, topic_id, parentView,null)
            }
        })
        findViewById<ImageView>(R.id.leftback).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }


    /**
     * Makes the title row 44dp high, makes the fading background and the toolbar 44dp plus the
     * status bar height, and sizes the status bar spacer to the status bar height.
     */
    private fun setTitleBg() {
        val statusBarHeight = Common.getStatusBarHeight(this)
        val layoutParamsTopStatusBar = findViewById<View>(R.id.viewAlpha).getLayoutParams()
        val titleParams = findViewById<RelativeLayout>(R.id.titlehead).getLayoutParams()
        titleParams.height = Common.dip2px(44f)
        findViewById<RelativeLayout>(R.id.titlehead).setLayoutParams(titleParams)
        val statusBarParams = findViewById<LinearLayout>(R.id.statusBar).getLayoutParams()
        layoutParamsTopStatusBar.height = statusBarHeight + Common.dip2px(44f)
        findViewById<View>(R.id.viewAlpha).setLayoutParams(layoutParamsTopStatusBar)
        var toolbarParams = findViewById<Toolbar>(R.id.toolbaretail).getLayoutParams()
        toolbarParams.height = statusBarHeight + Common.dip2px(44f)
        findViewById<Toolbar>(R.id.toolbaretail).setLayoutParams(toolbarParams)
        statusBarParams.height = statusBarHeight
        findViewById<LinearLayout>(R.id.statusBar).setLayoutParams(statusBarParams)
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                val barLayoutHeight = Common.dip2px(100f)
                // Collapse fraction is the offset divided by 100dp, capped at 1. If dip2px(100f)
                // is 300, an offset of -150 gives 0.5 and keeps the white icons at half alpha,
                // while -240 gives 0.8 and switches to the black icons.
                var percent = Math.abs(i).toFloat() / barLayoutHeight
                if (percent > 1) {
                    percent = 1f
                }
                if (percent > 0.5) {
                    findViewById<ImageView>(R.id.leftback)!!.setImageResource(R.drawable.brand_finish_black)
                    findViewById<ImageView>(R.id.shareView)!!.setImageResource(R.drawable.brand_share_black)
                } else {
                    findViewById<ImageView>(R.id.leftback)!!.setImageResource(R.drawable.brand_finish_white)
                    findViewById<ImageView>(R.id.shareView)!!.setImageResource(R.drawable.brand_share_white)
                }
                findViewById<View>(R.id.viewAlpha)!!.alpha = percent
                findViewById<TextView>(R.id.titleTv)!!.alpha =  percent
                findViewById<LinearLayout>(R.id.statusBar)!!.alpha = percent

            }
        })
    }

    /**
     * Every tab is first reset to grey, regular and without its indicator; only the tab matching v
     * is then restyled, so a view that is not a tab leaves all four unselected.
     */
    override fun onClick(v: View) {
        for(i in 0..3) {
            tabsTv[i]?.setTextColor(Color.parseColor("#7e7e7e"))
            tabsTv[i]?.setTypeface(Typeface.DEFAULT)
            tabsView[i]?.setVisibility(View.GONE)
            if(v === tabsLl[i]) {
                clickTabs(i)
            }
        }
    }

    private fun clickTabs(position: Int) {

        tabsTv[position]?.setTextColor(Color.parseColor("#000000"))
        tabsView[position]?.setVisibility(View.VISIBLE)
        tabsTv[position]?.setTypeface(Typeface.DEFAULT_BOLD)
        // Tapping the current tab again only restyles it and does not reload.
        if(currTab === tabsLl[position]) return
        // For example, position 2 gives type "3".
        type = "${position + 1}"
        initData()
        currTab = tabsLl[position]
    }

    /**
     * Always loads from the first page, with pageNo 0 and len 0, using the current id, user and
     * type.
     */
    private fun initData() {
        params1["id"] = topic_id
        params1["user_id"] = Common.getUserId()
        params1["type"] = type
        listControl.page.pageNo = 0
        len = 0
        listControl.defaultList.params = params1 as HashMap<String?, Any?>
        listControl.getList()
    }

    /**
     * Plays the first visible item's video if less than half of that item has scrolled off the
     * top; otherwise it plays the next item's video. With a height of 600, a top of -250 plays the
     * first item (250 < 300), while -400 plays the second.
     */
    private fun setPlayerItem() {

        var imgZero = 0
        var imgEnd = 0
        if (linearLayoutManager != null) {
            imgZero = linearLayoutManager!!.findFirstVisibleItemPosition() //第一个可见位置
            imgEnd = linearLayoutManager!!.findLastVisibleItemPosition() //最后一个可见位置
        }
        val view = linearLayoutManager?.findViewByPosition(imgZero)
        if (view == null) {
            Common.log("view is null$imgZero")
            return
        }
        val itemTop = abs(view.top)// 滑出去部分
        var viewHolder: AdapterVideoView1911? = null
        val fl_video_parent = view.findViewById<View>(R.id.videoView)
        if (fl_video_parent != null) {
            // The holder comes from the tag stored on the item's videoView child; items without
            // that child are skipped.
            viewHolder = fl_video_parent.getTag(R.id.videoView) as AdapterVideoView1911
        }
        if (itemTop < view.height / 2) {
            if (viewHolder != null) {
                viewHolder.startPlay()//开始播放
                // currentVideoView changes only when something starts playing; otherwise it keeps
                // its earlier value.
                currentVideoView = viewHolder
            }
        } else if (imgEnd > imgZero) {
            val view1 = linearLayoutManager?.findViewByPosition(imgZero + 1)
            if (view1 != null) {
                var viewHolder1: AdapterVideoView1911? = null
                val fl_video_parent1 = view1.findViewById<View>(R.id.videoView)
                if (fl_video_parent1 != null) {
                    viewHolder1 = fl_video_parent1.getTag(R.id.videoView) as AdapterVideoView1911
                }
                if (viewHolder1 != null) {
                    viewHolder1.startPlay()
                    currentVideoView = viewHolder1
                }
            }
        }
    }

    /**
     * Uses the same half-height test as setPlayerItem but stops the other item: the second one
     * when the first is mostly visible, otherwise the first one.
     */
    private fun setStoperItem() {
        var imgZero = 0
        var imgEnd = 0
        if (linearLayoutManager != null) {
            imgZero = linearLayoutManager!!.findFirstVisibleItemPosition() //第一个可见位置
            imgEnd = linearLayoutManager!!.findLastVisibleItemPosition() //最后一个可见位置
        }
        val view = linearLayoutManager?.findViewByPosition(imgZero)
        if (view == null) {
            Common.log("view is null$imgZero")
            return
        }
        val itemTop = abs(view.getTop())// 滑出去部分
        var viewHolder: AdapterVideoView1911? = null
        val fl_video_parent = view.findViewById<View>(R.id.videoView)
        if (fl_video_parent != null) {
            viewHolder = fl_video_parent.getTag(R.id.videoView) as AdapterVideoView1911
        }
        if (itemTop < view.height / 2) {
            if (imgEnd > imgZero) {
                val view1 = linearLayoutManager?.findViewByPosition(imgZero + 1)
                if (view1 != null) {
                    var viewHolder1: AdapterVideoView1911? =
                        null
                    val fl_video_parent1 = view1.findViewById<View>(R.id.videoView)
                    if (fl_video_parent1 != null) {
                        viewHolder1 =
                            fl_video_parent1.getTag(R.id.videoView) as AdapterVideoView1911
                    }
                    if (viewHolder1 != null) {
                        viewHolder1.stopPlay(false)
                    }
                }
            }
        } else {
            if (viewHolder != null) {
                viewHolder.stopPlay(false)
            }
        }
        // Cleared after every pass that finds a first visible view, even if no holder was stopped.
        currentVideoView = null
    }

    /**
     * The wrapper callback forwards each event to getReceiver(), which returns receiver and so
     * reaches currentVideoView.
     */
    @Synchronized
    private fun registerReceiver() {
        if(isRegister) return
        if(netWorkChangReceiver == null) {
            netWorkChangReceiver = NetWorkChangReceiver()
        }
        netWorkChangReceiver?.setShowFristInInspect(true)
        val filter = IntentFilter();
        // These are the platform broadcasts for Wi-Fi state, Wi-Fi network state and connectivity
        // changes.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netWorkChangReceiver, filter);
        isRegister = true
        netWorkChangReceiver?.setNetWorkChange(object : NetWorkChangReceiver.NetWorkChange {
            override fun isWifi() {
                if(getReceiver() != null) {
                    getReceiver().isWifi()
                }
            }

            override fun isNotWifi() {
                if(getReceiver() != null) {
                    getReceiver().isNotWifi()
                }
            }

            override fun noNetWork() {
                if(getReceiver() != null) {
                    getReceiver().noNetWork()
                }
            }
        })

    }

    /**
     * The flag is cleared before the call, so it stays false even if unregistering throws; any
     * exception is swallowed, and the callback is then detached.
     */
    private fun unregisterReceiver() {
        try {
            if (netWorkChangReceiver != null && isRegister) {
                isRegister = false
                unregisterReceiver(netWorkChangReceiver)
                netWorkChangReceiver?.setNetWorkChange(null)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Paired with onPause, so the receiver is registered only while the screen is in the
     * foreground.
     */
    override fun onResume() {
        registerReceiver()
        super.onResume()
    }

    override fun onPause() {
        unregisterReceiver()
        super.onPause()
        // Stops the recorded video after the receiver is gone and the pause has been passed up.
        currentVideoView?.stopPlay(false)
    }
}
