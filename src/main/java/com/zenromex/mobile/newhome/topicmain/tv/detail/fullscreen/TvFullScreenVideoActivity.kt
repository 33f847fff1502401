/*
 * Runs a full-screen player for either one TV program episode or a feed of dynamic videos. In
 * onCreate it takes its starting state from the shared FullScreenModel, and sendResult (called
 * from finish) writes the updated state back so the opening screen can pick it up. For a program,
 * switching episode runs a chain of requests (season list, recommendations, detail info,
 * recommended seasons), and each request is started from the previous one's success callback. For
 * dynamic videos, startPlay steps through the list in dynamicModel and fetches another page when
 * few items remain. A network-change receiver is registered in onResume and unregistered in
 * onPause, with isRegister guarding both.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.fullscreen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.newtopic.DetialModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.FullScreenModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvInfoModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvRecommendModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListItem
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.request.TvRequest
import com.zenromex.mobile.newhome.topicmain.tv.detail.view.TvListBottom
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvSearchModel
import com.zenromex.mobile.newhome.video.adapter.FullScreenGoodsListAdapter
import com.zenromex.mobile.newhome.video.model.DynamicVideoInfoModel
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.request.RequestVideoInfo
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.NetWorkChangReceiver

class TvFullScreenVideoActivity : LSBaseActivity() {

    /**
     * One TvRequest instance serves every request in the program chain and the seek update.
     */
    private var request: TvRequest = TvRequest()
    private var programId: String? = null
    private var dynamicId: String? = null

    /**
     * These models start as copies from FullScreenModel. They are replaced only when a request
     * returns non-null data, and they are handed back in sendResult.
     */
    var tvSeasonListModel: TvSeasonListModel? = null
    var tvInfoModel: TvInfoModel? = null
    var tvRecommendModel: TvRecommendModel? = null
    var tvDetailSeasonListModel: TvDetailSeasonListModel ? = null

    var videoModel: VideoSendModel = VideoSendModel()
    /**
     * Set by setVideoInfo: true when the response has no videoInfo or the chosen video URL is
     * empty. It is passed to showVideoInvalid.
     */
    var isInvalid: Boolean = false
    var showReplyList: Boolean = false
    /**
     * Fixed once in onCreate from FullScreenModel.isDynamicVideo. It selects the dynamic-feed
     * branch in startPlay and sendResult.
     */
    private var isDynamic: Boolean = false
    private var dynamicsCode: String? = null
    var playerItem: VideoInfoModel? = null

    /**
     * Feed of dynamic videos. The entry at dyPosition is the one playing, and getVideoInfo appends
     * further pages to its list.
     */
    private var dynamicModel: DynamicVideoInfoModel? = null
    lateinit var listControlRecommend: ListControl<TvSearchModel, TvDetailSeasonListModel.ListEntity, Any, Any>
    lateinit var fullScreenGoodsListAdapter: FullScreenGoodsListAdapter
    private var dyPosition = 0
    /**
     * Prevents overlapping page requests. Both the success callback and the error callback of
     * getVideoInfo clear it.
     */
    private var loadingVideoInfo = false
    var qualityType = 3
    private var listBottom: TvListBottom ?= null
    /**
     * Set only by deleteVideo(). sendResult reads it once, adds the "delete" extra, then resets
     * it.
     */
    private var deleteVideo = false

    var tvList = arrayOfNulls<TextView>(5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen flags are set before setContentView so the layout is measured without
        // the status bar.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.tv_full_screen_video)
        // The caller must fill the shared model before launching. videoPlayer, dynamicId and
        // tvInfoModel are read with !! below, and so is programId in program mode; if any is
        // missing, onCreate throws a NullPointerException.
        val fullScreenModel = FullScreenModel.get()
        fullScreenModel.videoPlayer?.enableGesture = true

        programId = fullScreenModel.programId
        dynamicId = fullScreenModel.dynamicId
        tvSeasonListModel = fullScreenModel.tvSeasonListModel
        tvInfoModel = fullScreenModel.tvInfoModel
        tvRecommendModel = fullScreenModel.tvRecommendModel
        tvDetailSeasonListModel = fullScreenModel.tvDetailSeasonListModel

        // This must follow the dynamicId assignment above, because setSeasonList finds the next
        // episode by comparing list items with dynamicId.
        setSeasonList(fullScreenModel.tvSeasonListModel)

        isDynamic = fullScreenModel.isDynamicVideo
        if (!fullScreenModel.isDynamicVideo) {
            val programId = programId
            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).programId = programId!!
            // Copies the caller's collection state into videoInfo before the layout reads
            // videoInfoModel.
            fullScreenModel.tvInfoModel!!.videoInfo.is_collect = fullScreenModel.collectionType
        }
        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).isDynamicVideo = fullScreenModel.isDynamicVideo
        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer)
            .dynamicId = fullScreenModel.dynamicId!!
        val tvInfoModel = tvInfoModel
        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).videoInfoModel = tvInfoModel?.videoInfo
        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer)
            .tvSeasonListModel = fullScreenModel.tvSeasonListModel

        fullScreenModel.tvInfoModel!!.videoInfo.isLike = fullScreenModel.isLike
        // The player instance passed in through FullScreenModel is attached to this layout rather
        // than a new one being created.
        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer)
            .addVideoView(fullScreenModel.videoPlayer!!)

        val videoInfo = fullScreenModel.tvInfoModel!!.videoInfo
        // The callback copies like status and count into the feed entry at the starting position.
        // It reads dynamicModel when it runs, so it does nothing in program mode, where
        // dynamicModel stays null.
        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).setTitle(
            videoInfo,
            fullScreenModel.isDynamicVideo
        ) {
            dynamicModel?.let { model ->
                model.list[fullScreenModel.positionDynamic].likeStatus = it.isLike
                model.list[fullScreenModel.positionDynamic].likeNum = it.likeNum
            }
        }

        // The logo loads asynchronously as a rounded 60 by 30 bitmap and becomes the seek bar
        // thumb once it arrives. No thumb is set if programInfo or logoUrl is null.
        tvInfoModel?.programInfo?.logoUrl?.let { logo ->
            GlideUtil.getInstance().getRoundDrawable(this, logo, 60, 30, object : GlideUtil.CallBack {
                override fun handler(bitmap: Bitmap) {
                    findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer)
                        .setSeekBarThume(BitmapDrawable(bitmap))
                }
            })
        }
        // Dynamic mode restores the paging state and list position from the caller. It then
        // replaces the player's dynamicId with the one in videoInfo, or an empty string if there
        // is none, and starts playback straight away.
        if (isDynamic) {
            page = fullScreenModel.pageDynamic
            dynamicsCode = fullScreenModel.dynamicsCode
            dynamicModel = fullScreenModel.dynamicModel
            dyPosition = fullScreenModel.positionDynamic
            val videoDynamicId = tvInfoModel?.videoInfo?.dynamicId ?: ""
            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).dynamicId = videoDynamicId
            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).startPlay()
        }
    }

    /**
     * When a code is already known, this skips straight to getVideoInfo. Otherwise it first asks
     * for the code by dynamicsId and continues only if the returned objCode is non-empty. A failed
     * lookup finishes the activity only when the error carries an errorBaseModel.
     */
    private fun getDynamicsCode(dynamics_code: String?, dynamicsId: String) {
        if (Common.notEmpty(dynamics_code)) {
            getVideoInfo(dynamics_code!!, dynamicsId)
            return
        }
        LSRequestManager.getInstance().getDynamicCode(dynamicsId, object : CallBack() {
            override fun handler(mTask: MyTask) {
                val resultModel = mTask.resultModel as DetialModel
                val objCode = resultModel.list.objCode
                if (Common.notEmpty(objCode))
                    getVideoInfo(objCode, dynamicsId)
            }

            override fun handlerError(mTask: MyTask) {
                super.handlerError(mTask)
                if (mTask.errorBaseModel != null)
                    finish()
            }
        });
    }

    /**
     * An empty code shows a toast and stops before any request is made.
     */
    private fun getVideoInfo(dynamics_code: String, dynamicsId: String) {
        if (!Common.notEmpty(dynamics_code)) {
            Common.toast(ActivityPattern.activity, "Code不能为空")
            return
        }

        if (loadingVideoInfo) return
        loadingVideoInfo = true
        val info = RequestVideoInfo()
        // Requests the page numbered page.pageNo. On success the new items are appended to
        // dynamicModel's list and the page advances; if dynamicModel is null, the items are
        // dropped but the page still advances.
        info.getDynamicVideoInfo(dynamics_code, page.pageNo, {
            loadingVideoInfo = false
            dynamicModel?.let { model ->
                model.list.addAll(it.list)
            }
            page.nextPage()
        }) { loadingVideoInfo = false }
    }


    /**
     * The first step of the program chain. Missing ids show the no-network view and hide the
     * pull-to-refresh list instead of requesting. Every step in the chain has an empty error
     * callback, so a failure stops the chain quietly.
     */
    fun getSeasonList() {
        val p_id = programId
        val d_id = dynamicId
        if (p_id == null || d_id == null) {
            findViewById<View>(R.id.no_net_work).visibility = View.VISIBLE
            findViewById<PullToRefreshView>(R.id.pullToRefresh).visibility = View.GONE
            return
        }
        request.getTvInfoSeasonList(p_id, d_id,{
            setSeasonList(it)
            getRecommendList()
        }){}
    }

    fun getInfo() {
        // The !! operators rely on getSeasonList having already checked both ids, because this is
        // reached only through the chain it starts.
        request.getTvDetailInfo(programId!!, dynamicId!!,{
            setVideoInfo(it)
            getRecommendSeasonList()
        }){}
    }

    fun getRecommendSeasonList() {
        request.getTvDetailRecommendSeasonList(programId!!, dynamicId!!,{
            setProgramList(it)
        }){}
    }

    fun getRecommendList() {
        request.getTvDetailRecommendList(programId!!, dynamicId!!,{
            setRecommendList(it)
            getInfo()
        }){}
    }

    private fun setSeasonList(tvSeasonListModel: TvSeasonListModel?) {
        // nextVideo is cleared first, so a null model or a current episode that is last or absent
        // leaves no next video.
        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).nextVideo = null
        if (tvSeasonListModel != null) {
            this.tvSeasonListModel = tvSeasonListModel
            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).tvSeasonListModel = tvSeasonListModel
            // the episode that follows the current dynamic in the season list
            val list = tvSeasonListModel.list
            var nextItem: TvSeasonListItem? = null
            if (list != null && !Common.isListEmpty(list)) {
                for ((index, item) in list.withIndex()) {
                    // For example, with list dynamicIds [a, b, c] and dynamicId b, the next video
                    // is c. With dynamicId c, index + 1 equals the size, so nothing is chosen.
                    if (item.dynamicId == dynamicId && index + 1 < list.size) {
                        nextItem = list[index + 1]
                        break
                    }
                }
            }
            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).nextVideo = nextItem

        }
    }

    private fun setVideoInfo(tvInfoModel: TvInfoModel?) {
        if (tvInfoModel != null) {
            this.tvInfoModel = tvInfoModel

            tvInfoModel.programInfo?.logoUrl?.let { logo ->
                GlideUtil.getInstance().getRoundDrawable(this, logo, 60, 30, object : GlideUtil.CallBack {
                    override fun handler(bitmap: Bitmap) {
                        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer)
                            .setSeekBarThume(BitmapDrawable(bitmap))
                    }
                })
            }

            // run yields true when the selected URL is empty, and ?: yields true when videoInfo is
            // null. Either way the invalid overlay is shown.
            isInvalid = tvInfoModel.videoInfo?.run {
                playerItem = this
                videoModel.apply {
                    videoUrl = this@run.videoUrl
                    // The last quality entry marked is_default "1" overrides videoUrl. For
                    // example, videoUrl u0 with qualities [(0, u1), (1, u2)] ends with u2.
                    this@run.image_quality?.forEach { model ->
                        if (model.is_default == "1") {
                            videoUrl = model.video_url
                        }
                    }
                    coverUrl = this@run.videoImage
                    // timelong is converted to an int seek position with Common.string2int.
                    seek = Common.string2int(this@run.timelong)
                    pv_log = this@run.pv_log
                }

                findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).setSendModel(videoModel, null)
                findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).setTitle(this, isDynamic) { }

                findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).videoInfoModel = this
                // Playback starts here, before the URL-emptiness result is computed and passed to
                // showVideoInvalid.
                findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).startPlay()
                !Common.notEmpty(videoModel.videoUrl)
            } ?: true

            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).showVideoInvalid(isInvalid)
        }
    }

    private fun setRecommendList(tvRecommendModel: TvRecommendModel?) {
        // A null result keeps the previous recommendations. setProgramList below follows the same
        // rule.
        if (tvRecommendModel != null) {
            this.tvRecommendModel = tvRecommendModel
        }
    }

    private fun setProgramList(tvDetailSeasonListModel: TvDetailSeasonListModel?) {
        if (tvDetailSeasonListModel != null) {
            this.tvDetailSeasonListModel = tvDetailSeasonListModel
        }
    }

    /**
     * Called to move to another video. An empty dynamicId is ignored in both modes.
     */
    fun startPlay(dynamicId: String?, programId: String?, dynamicCode: String?) {
        if (!Common.notEmpty(dynamicId)) return
        if (isDynamic) {
            dynamicModel?.let { itModel ->
                if (itModel.list != null) {
                    // Advances only when another item exists. At the end of the list, the position
                    // stays put and only the paging check runs.
                    if (itModel.list.size > dyPosition + 1) {
                        dyPosition++
                        itModel.list[dyPosition].let { info ->
                            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).dynamicId = info.id
                            videoModel.videoUrl = info.video_url

                            // A quality entry with isDefult set replaces the base video_url; the
                            // last such entry wins.
                            info.image_quality?.forEach {
                                if (it.isDefult) {
                                    videoModel.videoUrl = it.video_url
                                }
                            }
                            // Assumes the entry has at least one image, because the first one
                            // becomes the cover.
                            videoModel.coverUrl = info.img[0]
                            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).setSendModel(videoModel, null)
                            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).videoInfoModel = info.videoInfoModel
                            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).setTitle(info.videoInfoModel, isDynamic) {
                                info.likeStatus = it.isLike
                                info.likeNum = it.likeNum
                            }
                            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).startPlay()
                        }
                    }
                    // load the next page when few videos are left
                    if (itModel.list.size - dyPosition <= 3) {
                        getDynamicsCode(dynamicsCode, this.dynamicId ?: "0")
                    }
                }
            }

        } else {
            // Reports the seek of the current program video before the ids can change.
            updataSeek()
            // The same ids replay the current video. Different ids are stored and the whole
            // program chain is reloaded for them.
            if (this.dynamicId == dynamicId && this.programId == programId) {
                findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).startPlay()
            } else {
                this.dynamicId = dynamicId
                this.programId = programId
                getSeasonList()
            }
        }
    }

    fun updataSeek() {
        // Dynamic videos never report seek.
        if (findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).isDynamicVideo) {
            return
        }
        tvInfoModel?.videoInfo?.let {
            // Sends the videoInfo browseId with the player's current seek as a string, or "0" when
            // the player or its sendModel is unavailable. The response is ignored.
            request.updataVideoSeek(it.browseId, "" + (findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer)?.sendModel?.getSeek() ?: 0),{})
        }
    }

    private fun registerReceiver() {
        // isRegister stops a second registration when onResume runs again. The receiver object is
        // created once and reused.
        if (isRegister) {
            return
        }
        if (netWorkChangReceiver == null) {
            netWorkChangReceiver = NetWorkChangReceiver()
        }
        netWorkChangReceiver!!.setShowFristInInspect(true)
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(netWorkChangReceiver, intentFilter)
        isRegister = true
        // All three network callbacks are empty, so the receiver currently triggers no action in
        // this screen.
        netWorkChangReceiver!!.setNetWorkChange(object : NetWorkChangReceiver.NetWorkChange {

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
            if (netWorkChangReceiver != null && isRegister) {
                // The flag is cleared before unregistering. Any exception from unregisterReceiver
                // is swallowed, so the flag stays false either way.
                isRegister = false
                unregisterReceiver(netWorkChangReceiver)
                netWorkChangReceiver!!.setNetWorkChange(null)
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).onResume()
        // This pairs with unregisterReceiver in onPause, so the receiver is registered only while
        // the screen is in the foreground.
        registerReceiver()
    }

    override fun onPause() {
        super.onPause()
        findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).onPause()
        unregisterReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun finish() {
        // setResult must run before super.finish for the caller to receive the result and the
        // updated FullScreenModel.
        sendResult()
        super.finish()
    }

    private var netWorkChangReceiver: NetWorkChangReceiver? = null
    private var isRegister = false

    fun deleteVideo() {
        deleteVideo = true
        finish()
    }

    fun sendResult() {
        // Writes the current ids, the player, the models and the layout's collection and like
        // state back into the shared model for the opening screen.
        FullScreenModel.get().setInfo(
            programId,
            dynamicId,
            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).myVideoPlayer,
            tvSeasonListModel,
            tvInfoModel,
            tvRecommendModel,
            tvDetailSeasonListModel,
            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).collectionType,
            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).isLike
        )
        val intent = Intent()
        if (deleteVideo) {
            intent.putExtra("delete", "delete")
            deleteVideo = false
        }
        // Only dynamic mode saves paging state, list position and seek, and destroys the layout's
        // player. In program mode the player is handed back through setInfo instead.
        if (isDynamic) {
            FullScreenModel.get().pageDynamic = page
            FullScreenModel.get().dynamicModel = dynamicModel
            FullScreenModel.get().positionDynamic = dyPosition
            FullScreenModel.get().seek = findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).getSeek()
            findViewById<TvVideoFullScreenLayout>(R.id.tvPlayer).onDestroy()
        }

        // RESULT_OK is sent on every finish; the caller tells a deletion apart by the "delete"
        // extra.
        setResult(Activity.RESULT_OK, intent)
    }

}
