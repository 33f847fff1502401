/*
 * Shows one circle's detail screen: a collapsing header filled by a circle-detail request, three
 * tabs that reload one paged list, and autoplay for inline videos in that list. onCreate wires the
 * views, builds the ListControl around the shared params1 map, then requests the header and the
 * first page. A tab click changes `type` and calls initData, which resets paging and fetches
 * again. Scroll state runs setStoperItem while the list moves and setPlayerItem once it stops.
 * currentVideoView holds the last started player so that network callbacks and onPause can act on
 * it.
 */
package com.zenromex.mobile.newhome.topicmain

import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.AdapterVideoView1911
import com.zenromex.mobile.newhome.topicmain.model.CircleDetailModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.NetWorkChangReceiver
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.util.share.ShareRequest

import kotlinx.android.synthetic.main.circle_detail_activity.*

import java.util.HashMap

class CircleDetailActivity : LSBaseActivity() {

    /**
     * The same instance is reattached whenever a list tab is chosen. The play and stop helpers
     * query this field, not recyclerView.layoutManager.
     */
    var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Set by setPlayerItem when it starts a player and cleared by setStoperItem. The receiver
     * callbacks and onPause act on it.
     */
    internal var currentVideoView: AdapterVideoView1911? = null
    private var netWorkChangReceiver: NetWorkChangReceiver? = null
    /**
     * Lets registerReceiver register only once and lets unregisterReceiver skip when nothing is
     * registered.
     */
    private var isRegister = false
    lateinit var listControl: ListControl<RecommendHeaderModel, RecommendModel, Any, Any>
    private var recommendAdapter: LSRecommendAdapter1911? = null
    /**
     * Running count of items loaded since the last reset, used to give items indexes that continue
     * across pages. For example, after a first page of 10, the second page's items get 10, 11 and
     * so on.
     */
    private var len: Int = 0
    /**
     * Sent as "circle_id" to the header request and as "id" to the list request.
     */
    var circle_id = ""
    var tagName: String = ""
    var noDataView: View? = null
    /**
     * The list request's "type" value. It starts at "3", and the tab listeners set it to "3", "2"
     * or "5". When it is "5", returnList also maps items through setItemTye.
     */
    var type: String = "3"

    private val itemDecoration1 = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE).setHeaderCount(0).setHasHeader(true).setSpace(8f).build()
    /**
     * A single mutable map shared by getHeader and initData. Keys persist between calls, so after
     * the first initData the header request also carries "id", "type" and "from", and every list
     * request carries "circle_id".
     */
    private val params1 = HashMap<String, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_detail_activity)
        StatusUtil.setStatusBarFontColor(this, false)
        StatusUtil.setStatusBar(this)

        // Inflated with no parent so it can be attached later as an adapter header.
        noDataView = LayoutInflater.from(this).inflate(R.layout.topic_detail_listview_empty_alien, null)

        leftback.setOnClickListener(this)
        shareView.setOnClickListener(this)

        // setTabsView installs new click listeners on leftback and shareView, replacing the ones
        // set just above.
        setTitleBg()
        setTabsView()

        // The launching intent must carry a "circle_id" string extra, because both requests are
        // keyed by it.
        circle_id = intent.getStringExtra("circle_id")

        recommendAdapter = LSRecommendAdapter1911()

        // Must exist before setListControl, which reads it with !!.
        linearLayoutManager = LinearLayoutManager(activity)

        pull_refresh_view.activeHeaderRefreshAnimation(true)
        pull_refresh_view.activeFooterRefreshAnimation(true)

        // Must run before initData, which uses the lateinit listControl.
        setListControl()

        getHeader()
        initData()

        recyclerView.addOnScrollListener(scrollListener)

        // After the adapter reports a delete, the whole list reloads from page 0. If the delete
        // fails, the adapter only redraws.
        recommendAdapter!!.setAsFollowAdapter(true)
        recommendAdapter!!.setDeleteCallback(object : CallBack() {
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
     * Builds the ListParam that ties the endpoint, views, adapter and shared params1 together. It
     * also sets the paging, item-mapping, refresh and empty-state callbacks on the resulting
     * ListControl.
     */
    private fun setListControl() {
        val param = ListParam<RecommendHeaderModel, RecommendModel>()

        param.url = C.COMMUNITY_COMMUNITYCARD_DYNAMICLIST
        param.rv = recyclerView
        param.lm = linearLayoutManager!!
        param.ptr = pull_refresh_view
        param.params = params1 as HashMap<String?, Any?>
        param.model = RecommendHeaderModel()
        param.adapter = recommendAdapter

        // The model's totalPage string is parsed into page.pageSize, so pageSize holds the page
        // count here. The adapter is flagged as on its last page once pageNo reaches pageSize - 1.
        // For example, totalPage "3" sets the flag at pageNo 2.
        param.setPage = { model, page ->

            val totalPage = model.totalPage
            page.pageSize = Integer.parseInt(totalPage)
            if (page.pageNo >= page.pageSize - 1) {
                if (recommendAdapter != null)
                    recommendAdapter?.isLastPage = true
            }
        }

        // Numbers each item, sets the background colour and item types for the current tab, marks
        // every item isCircle, and returns the same list to ListControl.
        param.returnList = {
            for (i in 0 until it.list.size) {
                // Indexes start at len, so they keep counting across pages until initData or a
                // refresh sets len back to 0.
                it.list[i].index = len + i
            }

            len += it.list.size

            if (type == "5") {
                // On the "5" tab, each item chooses its own item type through setItemTye.
                recyclerView.setBackgroundColor(Color.parseColor("#f5f5f5"))
                for (resdata in it.list) {
                    resdata.setItemTye()
                    resdata.isCircle = true
                }
            } else {
                recyclerView.setBackgroundColor(Color.parseColor("#ffffff"))
                for (resdata in it.list) {
                    // A "dynamic" item with dynamic_type "0" becomes FOLLOW_DYNAMIC, and any other
                    // dynamic_type becomes FOLLOW_VIDEO. A "community" item becomes FOLLOW_TOPIC.
                    // Any other type keeps the itemType it already had.
                    when (resdata.type) {
                        "dynamic" ->
                            if ("0" == resdata.dynamic_type) {
                                resdata.itemType = RecommendModel.FOLLOW_DYNAMIC
                            } else {
                                resdata.itemType = RecommendModel.FOLLOW_VIDEO
                            }
                        "community" -> resdata.itemType = RecommendModel.FOLLOW_TOPIC
                    }

                    resdata.isCircle = true
                }
            }

            it.list
        }

        param.itemDecoration = itemDecoration1
        listControl = ListControl(param, 1)
        // Pull-to-refresh resets the index counter and reloads both the header and the list.
        listControl.defaultList.headerRefresh = {
            len = 0
            getHeader()
            initData()
        }

        // When there is no data, noDataView is attached as the adapter header and the data is set
        // to null. Otherwise the view is only removed. It is always removed from the adapter and
        // from any parent first, because a view can have only one parent and must not be added
        // twice.
        listControl.noData = { noData ->
            if (noData) {
                recommendAdapter?.run {
                    if (headerLayoutCount > 0) removeHeaderView(noDataView)
                    if (noDataView?.parent != null) {
                        (noDataView?.parent as ViewGroup).removeView(noDataView)
                    }
                    addHeaderView(noDataView)
                    setNewData(null)
                }
            } else {
                recommendAdapter?.run {
                    if (headerLayoutCount > 0) removeHeaderView(noDataView)
                    if (noDataView?.parent != null) {
                        (noDataView?.parent as ViewGroup).removeView(noDataView)
                    }
                }
            }
        }

    }

    /**
     * Posts circle_id and user_id to the circle-detail endpoint. On a non-null result it sets
     * tagName, which is later passed to the publish screen, and the title, and gives the header an
     * offset of the 44dp title bar plus the status bar height. The error lambda is empty, so a
     * failed request leaves the header as it was.
     */
    private fun getHeader() {

        params1["circle_id"] = circle_id
        params1["user_id"] = Common.getUserId()

        val url = C.COMMUNITY_CIRCLE_CIRCLE_DETAIL

        RequestManager.requestPost<CircleDetailModel?>(url, params1, CircleDetailModel(),
                {
                    if (it != null) {
                        tagName = it.circleData.title
                        titleTv.text = it.circleData.title
                        circleDetailHeader.setData(it, Common.dip2px(44f) + Common.getStatusBarHeight(this))
                    }
                }
        ) {

        }
    }

    /**
     * Returns the activity's receiver object, which the registered listener forwards every network
     * event to.
     */
    fun getReceiver(): NetWorkChangReceiver.NetWorkChange {
        return receiver
    }

    /**
     * Every tab listener sets `type`, picks a layout manager, makes its own label bold with its
     * indicator visible, dims the other two tabs, and then reloads through initData.
     */
    private fun setTabsView() {

        shareView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ShareRequest.getInstance().init(activity, null).getCircle(circle_id)
            }
        })

        leftback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        recommendLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                type = "3"
                recyclerView.layoutManager = linearLayoutManager
                recommendTv.setTextColor(Color.parseColor("#0f0f0f"))
                recommendTv.typeface = Typeface.DEFAULT_BOLD
                recommendView.visibility = View.VISIBLE

                newTv.setTextColor(Color.parseColor("#999999"))
                newTv.typeface = Typeface.DEFAULT
                newView.visibility = View.GONE

                jinghuaTv.setTextColor(Color.parseColor("#999999"))
                jinghuaTv.typeface = Typeface.DEFAULT
                jinghuaView.visibility = View.GONE

                initData()
            }
        })

        newLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                type = "2"
                recyclerView.layoutManager = linearLayoutManager
                recommendTv.setTextColor(Color.parseColor("#999999"))
                recommendTv.typeface = Typeface.DEFAULT
                recommendView.visibility = View.GONE

                newTv.setTextColor(Color.parseColor("#0f0f0f"))
                newTv.typeface = Typeface.DEFAULT_BOLD
                newView.visibility = View.VISIBLE

                jinghuaTv.setTextColor(Color.parseColor("#999999"))
                jinghuaTv.typeface = Typeface.DEFAULT
                jinghuaView.visibility = View.GONE

                initData()
            }
        })

        jinghuaLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                type = "5"
                // A new two-column staggered grid is created on every click of this tab.
                recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                jinghuaTv.setTextColor(Color.parseColor("#0f0f0f"))
                jinghuaTv.typeface = Typeface.DEFAULT_BOLD
                jinghuaView.visibility = View.VISIBLE

                recommendTv.setTextColor(Color.parseColor("#999999"))
                recommendTv.typeface = Typeface.DEFAULT
                recommendView.visibility = View.GONE

                newTv.setTextColor(Color.parseColor("#999999"))
                newTv.typeface = Typeface.DEFAULT
                newView.visibility = View.GONE

                initData()
            }
        })

        // tagName stays empty until a header request succeeds.
        sendDynamicIv.setOnClickListener {
            ActivityUtil.goPulishCircleDialogActivity(this, this, tagName, circle_id);
        };

    }

    /**
     * Sizes the status bar strip to the status bar height and titlehead to 44dp. viewAlpha and
     * toolbaretail get 44dp plus the status bar height so they cover both.
     */
    private fun setTitleBg() {

        val statusHeight = Common.getStatusBarHeight(this)

        val alphaLp = viewAlpha.layoutParams

        val titleLp = titlehead.layoutParams
        titleLp.height = Common.dip2px(44f)
        this.titlehead.layoutParams = titleLp

        val layoutParams = statusBar.layoutParams

        alphaLp.height = Common.dip2px(44f) + statusHeight
        viewAlpha.layoutParams = alphaLp

        val toolbarLp = toolbaretail.layoutParams
        toolbarLp.height = Common.dip2px(44f) + statusHeight
        toolbaretail.layoutParams = toolbarLp

        layoutParams.height = statusHeight
        statusBar.layoutParams = layoutParams

        // off is the collapse fraction over the first 100dp, capped at 1. For example, 150px
        // scrolled with 100dp equal to 300px gives 0.5. That still uses the white icons, since the
        // switch to black needs more than 0.5. The background, title and status bar fade in with
        // off.
        appBarLayout.addOnOffsetChangedListener { appBarLayout, i ->
            var off = Math.abs(i) / (Common.dip2px(100f)).toFloat()

            if (off > 1)
                off = 1f
            if (off > 0.5) {
                leftback.setImageResource(R.drawable.brand_finish_black)
                shareView.setImageResource(R.drawable.brand_share_black)
            } else {
                leftback.setImageResource(R.drawable.brand_finish_white)
                shareView.setImageResource(R.drawable.brand_share_white)
            }

            viewAlpha.alpha = off
            titleTv.alpha = off
            statusBar.alpha = off

        }

    }

    /**
     * Every tab switch and delete comes through here, so loads always restart at page 0 with the
     * index counter cleared. params1 is passed on again so ListControl sees the current type.
     */
    private fun initData() {
        params1["id"] = circle_id
        params1["user_id"] = Common.getUserId()
        params1["type"] = type
        params1["from"] = "2"
        len = 0
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1 as HashMap<String?, Any?>
        listControl.getList()
    }

    /**
     * Picks which visible item's player to start after scrolling stops. The player is found
     * through the tag stored under R.id.videoView on the item's videoView child. If the first
     * visible item has scrolled off by less than half its height, its player starts; otherwise the
     * next item's player starts. For example, with a 600px item, a top of -250 gives 250 < 300, so
     * the first item plays; a top of -350 moves play to the second item.
     */
    private fun setPlayerItem() {
//找到最顶部在屏幕内的item
        var curVideoV: AdapterVideoView1911? = null
        val firstItemPosition: Int
        var lastItemPosition = 0
        if (linearLayoutManager != null) {
            firstItemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
            lastItemPosition = linearLayoutManager!!.findLastVisibleItemPosition()
        } else {
            firstItemPosition = 0
        }
        // Returns when no view exists at that position, such as on an empty list where the
        // position is RecyclerView.NO_POSITION.
        val firstItem = linearLayoutManager?.findViewByPosition(firstItemPosition) ?: return
        val off = Math.abs(firstItem.top)

        val offset = firstItem.height / 2
        //第一条item是否滚动超过一半
        var videoView: View? = firstItem.findViewById<View>(R.id.videoView)
        if (videoView != null) {
            curVideoV = videoView.getTag(R.id.videoView) as AdapterVideoView1911
        }

        if (off < offset) {
            if (curVideoV != null) {
                curVideoV.startPlay()
                currentVideoView = curVideoV
            }
        } else {
            //如果第一个视频播放器已经滚动超过了一半，就尝试播放第二个
            if (lastItemPosition > firstItemPosition) {
                val secondItem = linearLayoutManager?.findViewByPosition(firstItemPosition + 1)
                        ?: return
                curVideoV = null
                videoView = secondItem.findViewById(R.id.videoView)
                if (videoView != null) {
                    curVideoV = videoView.getTag(R.id.videoView) as AdapterVideoView1911
                }

                if (curVideoV != null) {
                    curVideoV.startPlay()
                    currentVideoView = curVideoV
                }
            }
        }


    }


    /**
     * 停止播放
     */
    private fun setStoperItem() {
        var curVideoV: AdapterVideoView1911? = null
        val firstItemPosition: Int
        var lastItemPosition = 0
        if (linearLayoutManager != null) {
            firstItemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
            lastItemPosition = linearLayoutManager!!.findLastVisibleItemPosition()
        } else {
            firstItemPosition = 0
        }
        val firstItem = linearLayoutManager?.findViewByPosition(firstItemPosition) ?: return
        val off = Math.abs(firstItem.top)

        val offset = firstItem.height / 2
        //第一条item是否滚动超过一半
        var videoView: View? = firstItem.findViewById<View>(R.id.videoView)
        if (videoView != null) {
            curVideoV = videoView.getTag(R.id.videoView) as AdapterVideoView1911
        }

        if (off < offset) {
            if (lastItemPosition > firstItemPosition) {
                val secondItem = linearLayoutManager?.findViewByPosition(firstItemPosition + 1)
                if (secondItem != null) {
                    videoView = secondItem.findViewById<View>(R.id.videoView)
                    if (videoView != null) {
                        val videoItemView = videoView.getTag(R.id.videoView) as AdapterVideoView1911
                        if (videoItemView != null) {
                            videoItemView.stopPlay(false)
                        }
                    }
                }
            }

        } else if (curVideoV != null) {
            curVideoV.stopPlay(false)
        }


        currentVideoView = null
    }

    @Synchronized
    private fun registerReceiver() {
        if (isRegister)
            return

        if (netWorkChangReceiver == null)
            netWorkChangReceiver = NetWorkChangReceiver()

        netWorkChangReceiver?.setShowFristInInspect(true)
        val filter = IntentFilter()

        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        this.registerReceiver(netWorkChangReceiver, filter)
        this.isRegister = true
        // The forwarding listener is attached after registration and detached again in
        // unregisterReceiver.
        netWorkChangReceiver?.setNetWorkChange(object : NetWorkChangReceiver.NetWorkChange {
            override fun isWifi() {
                if (getReceiver() != null)
                    getReceiver().isWifi()

            }

            override fun isNotWifi() {
                if (getReceiver() != null)
                    getReceiver().isNotWifi()
            }

            override fun noNetWork() {
                if (getReceiver() != null)
                    getReceiver().noNetWork()
            }
        })
    }

    /**
     * Clears the flag first, then unregisters and detaches the listener. Exceptions are caught and
     * ignored so that onPause goes on.
     */
    private fun unregisterReceiver() {
        try {
            if (netWorkChangReceiver != null && isRegister) {
                this.isRegister = false
                this.unregisterReceiver(netWorkChangReceiver)
                netWorkChangReceiver?.setNetWorkChange(null)
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Each callback does nothing when no player is current. Otherwise it calls hasWifi, stopNoWifi
     * or noNetWork on that player.
     */
    internal var receiver: NetWorkChangReceiver.NetWorkChange = object : NetWorkChangReceiver.NetWorkChange {
        override fun isWifi() {
            if (currentVideoView == null)
                return
            currentVideoView!!.hasWifi()

        }

        override fun isNotWifi() {
            if (currentVideoView == null)
                return
            currentVideoView!!.stopNoWifi()
        }

        override fun noNetWork() {
            if (currentVideoView == null)
                return
            currentVideoView!!.noNetWork()
        }
    }

    /**
     * Registration here pairs with unregistration in onPause, so network events are handled only
     * while the screen is resumed.
     */
    override fun onResume() {
        registerReceiver()
        super.onResume()

    }

    override fun onPause() {
        unregisterReceiver()
        super.onPause()
        // Stops the last started player, but currentVideoView still refers to it afterwards.
        if (currentVideoView != null)
            currentVideoView!!.stopPlay(false)
    }

    /**
     * notifyScroll is true while dragging or settling, so each onScrolled call stops players.
     * Reaching idle resets it and chooses a player to start.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        internal var notifyScroll = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    notifyScroll = false
                    setPlayerItem()
                }
                RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> notifyScroll = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (notifyScroll) {
                setStoperItem()
            }
        }
    }

}
