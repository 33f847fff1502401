/*
 * Shows a vertically paged feed of videos for one dynamics code and plays only the item that
 * DouYinLayoutManager reports as current. onCreate reads the extras; getDynamicsCode first
 * resolves the code from dynamicsId when none was passed, then getVideoInfo fetches a page through
 * RequestVideoInfo, and initVideoModel either replaces or appends the adapter data. When scrolling
 * settles, the playing view is swapped and more pages are fetched near the end of the list.
 * Opening full screen parks the list, page and position in the FullScreenModel singleton, and
 * onActivityResult reads them back to resume at the returned seek. A goods-list overlay is cached
 * per code and closes before the back key finishes the screen.
 */
package com.zenromex.mobile.newhome.video.activity

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.newtopic.DetialModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.FullScreenModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvInfoModel
import com.zenromex.mobile.newhome.video.adapter.DynamicVideoInfoAdapter
import com.zenromex.mobile.newhome.video.adapter.FullScreenGoodsListAdapter
import com.zenromex.mobile.newhome.video.model.DynamicVideoInfoModel
import com.zenromex.mobile.newhome.video.model.VideoFullScreenGoodsListModel
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.request.RequestVideoInfo
import com.zenromex.mobile.newhome.video.view.gesture.MyGestureVideoPlayer
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DouYinLayoutManager
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.NetWorkChangReceiver
import com.zenromex.mobile.util.StatusUtil

/**
 * Every lifecycle and playback call is forwarded to currenPlay, which stays null until a page has
 * loaded and a delayed lookup has found the current item's view.
 */
class FullScreenVideoInfoNewActivity : LSBaseActivity() {

    var adapter: FullScreenGoodsListAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var recyclerViewGoods: RecyclerView? = null
    private var layoutGoodsList: View? = null
    var btnClose: View? = null
    var goodsListModel: VideoFullScreenGoodsListModel? = null
    private var recyclerAdapter: DynamicVideoInfoAdapter? = null
    /**
     * backPosition, backSeek and isBackForFullScreen are set together in onActivityResult and
     * consumed once by initVideoModel, which resets them after restoring.
     */
    private var backPosition: Int = 0
    private var backSeek: Int = 0
    private var isBackForFullScreen = false

    private var layoutManager: DouYinLayoutManager? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var dynamics_code: String? = null
    private var dynamicsId: String? = null
    private var dynamicVideoInfoModel: DynamicVideoInfoModel? = null
    private var currenPlay: FullScreenVideoInfoView? = null
    private var request: RequestVideoInfo? = null

    /**
     * Request code passed to ActivityUtil.goTvDetailFullScreen and matched again in
     * onActivityResult.
     */
    private val FULLSCREEN_VIDEO = 998
    private var netWorkChangReceiver: NetWorkChangReceiver? = null
    /**
     * Keeps registerReceiver and unregisterReceiver balanced across repeated onResume and onPause
     * calls.
     */
    private var isRegister = false
    private val urlGoodsList = C.VIDEO_FULL_SCREEN_GOODS_LIST
    /**
     * Code of the most recent goods-list request, compared in getGoodsGroupList to decide whether
     * goodsListModel can be reused.
     */
    private var dc: String? = ""
    /**
     * Distance from the end that triggers a prefetch in playNext; the scroll listener uses its own
     * literal 3.
     */
    private var pageLimit = 3
    /**
     * Set while a page request is in flight and cleared in both the success and failure callbacks,
     * so overlapping triggers send one request.
     */
    private var isLoadingVideo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        StatusUtil.setStatusBarFontColor(ActivityPattern.activity, false)
        StatusUtil.setStatusBar(this)
        setContentView(R.layout.activity_video_full_screen_info_main)
        initViews()
        setRightView(R.drawable.video_full_share_icon)
        // initViews must run before showGoodsList, which dereferences layoutGoodsList, and request
        // must exist before getDynamicsCode can reach getVideoInfo.
        dynamics_code = intent.getStringExtra("dynamics_code")
        dynamicsId = intent.getStringExtra("dynamicsId")
        request = RequestVideoInfo()
        showGoodsList(false)
        getDynamicsCode()
    }

    override fun initViews() {
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        layoutManager =
            DouYinLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerAdapter = DynamicVideoInfoAdapter()
        recyclerView!!.setAdapter(recyclerAdapter)

        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the player switch happens once, after
                // the snap finishes, not on every frame.
                if (newState == 0) {
                    val current: FullScreenVideoInfoView? = getCurrentPlayer()
                    // Landing back on the same item keeps it playing instead of stopping and
                    // restarting it.
                    if (currenPlay == current)
                        return
                    currenPlay?.stopPlay(false)

                    currenPlay = current
                    currenPlay?.setWifiAvailable()

                    val position = layoutManager!!.position

                    val itemCount = recyclerAdapter?.itemCount ?: 0
                    // For example, with 10 items loaded and position 7, 10 - 7 = 3 triggers the
                    // next page; position 6 gives 4 and does not.
                    if (itemCount - position <= 3)
                        getVideoInfo()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })


        layoutGoodsList = findViewById(R.id.layoutGoodsList)
        layoutGoodsList!!.setOnClickListener(this)
        btnClose = findViewById(R.id.btnClose)

        recyclerViewGoods = findViewById(R.id.recyclerViewGoods)
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerViewGoods!!.setLayoutManager(linearLayoutManager)
        adapter = FullScreenGoodsListAdapter(null)
        recyclerViewGoods!!.setAdapter(adapter)
    }

    /**
     * Returns null when the layout manager has no current view or that view has no fullVideoInfo
     * child.
     */
    fun getCurrentPlayer(): FullScreenVideoInfoView? {
        var current: FullScreenVideoInfoView? = null
        val view = layoutManager?.currentView
        if (view != null) {
            current = view.findViewById<FullScreenVideoInfoView>(R.id.fullVideoInfo)
        }

        return current
    }


    override fun onResume() {
        super.onResume()
        currenPlay?.onResume()
        registerReceiver()
    }

    /**
     * false is what the scroll listener passes when leaving an item; the meaning of the flag
     * belongs to FullScreenVideoInfoView.
     */
    protected fun stopPlay(isResultCode: Boolean) {
        currenPlay?.stopPlay(isResultCode)
    }

    override fun onPause() {
        super.onPause()
        currenPlay?.onPause()
        unregisterReceiver()
    }

    fun pause() {
        currenPlay?.pause()
    }

    fun resume() {
        // The companion instance is assigned here and cleared only in onDestroy, so it is null
        // until resume has been called.
        instance = this
        currenPlay?.resume()
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    /**
     * Scrolls one item ahead and waits 500 ms for layout before looking up the new player. The
     * prefetch test uses the position before the scroll: with 5 items at position 2, 5 - 2 = 3 <=
     * pageLimit, so the next page is fetched.
     */
    fun playNext() {
        val position = layoutManager!!.position
        recyclerView?.scrollToPosition(position + 1)
        recyclerView?.postDelayed({
            currenPlay = getCurrentPlayer()
            currenPlay?.setWifiAvailable()
        }, 500)
        val itemCount = recyclerAdapter?.itemCount ?: 0
        if (itemCount - position <= pageLimit)
            getVideoInfo()
    }

    private fun getDynamicsCode() {

        // A code passed in the intent skips the lookup by dynamicsId.
        if (Common.notEmpty(dynamics_code)) {
            getVideoInfo()
            return
        }

        val callBack = object : CallBack() {
            override fun handler(task: MyTask) {
                val model = task.resultModel as DetialModel
                dynamics_code = model.list.objCode
                getVideoInfo()
            }

            override fun handlerError(task: MyTask) {
                super.handlerError(task)
                val errorBaseModel = task.errorBaseModel
                // The screen closes only when the failure carries an error model; other failures
                // leave it open and empty.
                if (errorBaseModel != null)
                    finish()
            }
        }

        LSRequestManager.getInstance().getDynamicCode(dynamicsId, callBack)
    }

    private fun getVideoInfo() {

        // No request is sent without a code; the user sees a toast instead.
        if (!Common.notEmpty(dynamics_code)) {
            Common.toast(ActivityPattern.activity, "Id不能为空")
            return
        }
        if (isLoadingVideo)
            return
        isLoadingVideo = true
        request!!.getDynamicVideoInfo(dynamics_code!!, page.pageNo,
            { result ->
                isLoadingVideo = false
                dynamicVideoInfoModel = result
                initVideoModel()
                // The page advances only after success, so a failed load retries the same page
                // number next time.
                page.nextPage()
            },
            { task ->
                isLoadingVideo = false
                if (task?.errorBaseModel != null) {
                    finish()
                }
            })

    }

    private fun initVideoModel() {

        // The first page, or a return from full screen, replaces the whole list; later pages are
        // appended.
        if (page.isFirstPage || isBackForFullScreen) {
            recyclerAdapter?.setNewData(dynamicVideoInfoModel!!.list)

            if (isBackForFullScreen) {
                // Scrolls to the returned position, then waits 500 ms so the item is laid out
                // before starting it at backSeek.
                recyclerView?.scrollToPosition(backPosition)
                backPosition = 0
                recyclerView?.postDelayed({
                    currenPlay = getCurrentPlayer()
                    currenPlay?.startAtSeek(backSeek)
                    backSeek = 0
                }, 500)
                isBackForFullScreen = false
            } else {
                recyclerView?.postDelayed({
                    currenPlay = getCurrentPlayer()
                    currenPlay?.setWifiAvailable()
                }, 500)
            }

        } else
            recyclerAdapter!!.addData(dynamicVideoInfoModel!!.list)
    }

    /**
     * Builds a fresh DynamicVideoInfoModel from the adapter's current data and takes the entry at
     * the current position. The plain video_url is overridden by any quality flagged isDefult; if
     * several are flagged, the last one wins.
     */
    fun goFullScreenDetail(seek: Int) {

        val fullScreenModel = FullScreenModel.get()

        val tvModel = VideoSendModel()
        var listInfo: VideoFullScreenModel.DynamicEntity? = null
        val mAdapter = recyclerAdapter
        if (mAdapter != null) {
            val model = DynamicVideoInfoModel()
            model.list = mAdapter.data
            listInfo = model.list[layoutManager!!.position]
            dynamicVideoInfoModel = model
        }
        if (listInfo != null) {
            val videoModule = MyGestureVideoPlayer(this)
            tvModel.setVideoUrl(listInfo.video_url)
            val settingInfo = listInfo.image_quality
            if (settingInfo != null) {
                for (model in settingInfo) {
                    if (model.isDefult)
                        tvModel.setVideoUrl(model.video_url)
                }
            }
            tvModel.setSeek(seek)
            videoModule.setSendModel(tvModel)

            val tvInfoModel = TvInfoModel()
            tvInfoModel.videoInfo = (listInfo.videoInfoModel)
            fullScreenModel.isLike = listInfo.likeStatus
            fullScreenModel.dynamicsCode = dynamics_code
            // The page and model are handed over so the full-screen screen can return them through
            // FullScreenModel.
            fullScreenModel.setDynamicVideoInfo(
                dynamicsId,
                videoModule,
                tvInfoModel,
                layoutManager!!.position,
                page,
                dynamicVideoInfoModel!!,
                true
            )

            ActivityUtil.goTvDetailFullScreen(this, FULLSCREEN_VIDEO)
        }
    }

    override fun onClick(arg0: View) {}

    fun showGoodsList(isShow: Boolean) {
        layoutGoodsList!!.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun getGoodsGroupList(dynamics_code: String) {

        // Reuses the cached list without a request only when the code matches, a model exists and
        // its goddslist is not empty.
        if (dc == dynamics_code && goodsListModel != null && adapter != null) {
            if (!Common.isEmpty(goodsListModel?.goddslist)) {
                showGoodsList(true)
                return
            }
        }

        dc = dynamics_code
        // Cleared before the request so the cache check cannot match stale data while the new
        // response is pending.
        goodsListModel = null
        val requestParams = HashMap<String, Any?>()
        requestParams.put("dynamics_code", dynamics_code)

        MyRequestManager.getInstance().requestPost(this.urlGoodsList, requestParams, VideoFullScreenGoodsListModel(), object : CallBack() {
                override fun handler(mTask: MyTask) {
                    goodsListModel = mTask.resultModel as VideoFullScreenGoodsListModel
                    if (goodsListModel == null)
                        return
                    if (adapter != null && !Common.isEmpty(goodsListModel!!.goddslist)) {
                        adapter!!.setNewData(goodsListModel!!.goddslist)

                        // The close listener is attached again on each successful load; setting it
                        // replaces the previous one.
                        btnClose!!.setOnClickListener {
                            showGoodsList(false)
                        }
                        showGoodsList(true)
                    }
                }
            })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results are handled; a cancelled full-screen screen leaves the list and
        // player unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == FULLSCREEN_VIDEO) {

                isBackForFullScreen = true

                val fullScreenModel = FullScreenModel.get()
                // Taking the page object from FullScreenModel makes later fetches continue from
                // wherever the full-screen screen left paging.
                page = fullScreenModel.pageDynamic
                dynamicVideoInfoModel = fullScreenModel.dynamicModel
                backPosition = fullScreenModel.positionDynamic
                backSeek = fullScreenModel.seek

                initVideoModel()
            }

            val isdelete = "delete" == data?.getStringExtra("delete")
        }
    }

    fun setResult() {
        currenPlay?.setResult()
    }

    /**
     * The toolbar back action follows the same path as the hardware back key.
     */
    override fun leftAction() {
        onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The first back press hides an open goods overlay; only a press with no overlay open
            // sets the result and finishes. Returning true consumes the key either way.
            if (layoutGoodsList!!.visibility == View.VISIBLE)
                showGoodsList(false)
            else {
                setResult()
                finish()
            }

            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * The player is told to finish after the activity's own finish call.
     */
    override fun finish() {
        super.finish()
        currenPlay?.finish()
    }

    /**
     * Listens for Wi-Fi state and connectivity broadcasts, reusing one receiver instance; repeated
     * calls while registered return early.
     */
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
        registerReceiver(netWorkChangReceiver, filter)
        isRegister = true
        netWorkChangReceiver?.setNetWorkChange(object : NetWorkChangReceiver.NetWorkChange {
            override fun noNetWork() {

            }

            override fun isWifi() {

            }

            override fun isNotWifi() {

            }
        })
    }

    private fun unregisterReceiver() {
        try {
            // The flag is cleared before unregistering, so a thrown exception, which is swallowed,
            // still leaves the screen marked unregistered.
            if (netWorkChangReceiver != null && isRegister) {
                isRegister = false
                unregisterReceiver(netWorkChangReceiver)
                netWorkChangReceiver?.setNetWorkChange(null)
            }

        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Points at the resumed screen and is cleared on destroy, so callers must expect null.
         */
        var instance: FullScreenVideoInfoNewActivity? = null
    }
}
