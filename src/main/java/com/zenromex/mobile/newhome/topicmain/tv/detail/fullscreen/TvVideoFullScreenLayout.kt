/*
 * Full-screen video control layer built on a LinearLayout: addVideoView moves a
 * MyGestureVideoPlayer into its video frame, then setSendModel binds the cover, the seek bars and
 * a play-event listener that routes playback end and network loss into playOver and
 * connectTimeOut. playOver either asks the hosting TvFullScreenVideoActivity to start the pending
 * nextVideo or shows the recommendation layer, which loads a horizontal list through ListControl.
 * Side panels for speed, quality, episode selection and goods open from the control buttons and
 * close on taps on their backgrounds, while the title and seek bar hide themselves 3000 ms after
 * the last interaction through one shared runnable. The one-argument constructor also inflates a
 * second control layout, which initData fills with like, collect, speed and goods data and whose
 * overlays are cycled by Handler-posted runnables. State such as myVideoPlayer, sendModel,
 * dynamicId, programId, isLike and collectionType is shared by both groups of members.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.fullscreen

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvFullOverRecommendAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvQualityAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvSeasonPopAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvSmallSeasonAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvEquipListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListItem
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoImageQualityModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.request.TvRequest
import com.zenromex.mobile.newhome.topicmain.tv.detail.view.TvListBottom
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvSearchModel
import com.zenromex.mobile.newhome.video.adapter.FullScreenGoodsListAdapter
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.util.VideoManager
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.newhome.video.view.gesture.MyGestureVideoPlayer
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.share.ShareRequestFullScreen
import com.zenromex.mobile.view.WaitView
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.ShareManager
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso




/**
 * 屏频全屏页面
 */
class TvVideoFullScreenLayout : LinearLayout {

    /**
     * The init block has already run when this body starts, so the first layout is in place; this
     * constructor then inflates the second layout after it and binds the lateinit views that
     * initData needs.
     */
    constructor(context: Context?) : super(context) {
        _init()
        _assignViews()
    }

    /**
     * Runs only the init block, so the second layout is never inflated and the lateinit views
     * bound in _assignViews stay unset; initData, initSpeedRate and any other code touching them
     * need the one-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * With only secondary constructors, this block runs after the superclass constructor and
     * before either constructor body, and also before the property initializers written below it,
     * so it must not read those fields; it only looks up views and installs listeners, which read
     * fields later at tap time.
     */
    init {
        View.inflate(context, R.layout.tv_full_screen_video_layout, this)
        findViewById<WaitView>(R.id.waitView).visibleText()
        findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
        findViewById<TextView>(R.id.tvTipsCenter).visibility = View.GONE
        findViewById<TextView>(R.id.tvTipsBottom).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutInvalid).visibility = View.GONE
        findViewById<SeekBar>(R.id.seekbarSmall).visibility = View.GONE
        setMengCengYindaoInfo()
        onclick()
    }

    /**
     * Playback state shared with the player: isPause mirrors the play button, seek is the resume
     * point used by startPlay, and isNoNetWork is raised by connectTimeOut.
     */
    var sendModel:VideoSendModel? = null
    /**
     * Receives every play event after the local handling in setSendModel has run, including end
     * and disconnect events.
     */
    var txLivePlayerListener:ITXLivePlayListener? = null

    /**
     * Each call posts another 10000 ms icon swap, loads the cover only when coverUrl is non-empty,
     * configures the player and attaches a new play listener; it ends by showing the bars and
     * scheduling their hide, so a fresh binding always starts with the controls visible for 3000
     * ms.
     */
    fun setSendModel(sendModel: VideoSendModel, videoCallBack: MyVideoPlayer.CallBack?) {
        this.sendModel = sendModel
        myVideoPlayer?.setSendModel(sendModel)
        (findViewById<ImageView>(R.id.shareIv)).setImageResource(R.drawable.tv_detail_share_iv)
        // The share icon starts as one drawable and switches to the other after 10000 ms; the
        // posted runnable is not cancelled, so it fires even if setSendModel is called again
        // before then.
        findViewById<ImageView>(R.id.shareIv).postDelayed(object : Runnable {
            override fun run() {
                findViewById<ImageView>(R.id.shareIv).setImageResource(R.drawable.tv_full_screen_wx_icon)
            }
        }, 10000)

        if (Common.notEmpty(sendModel.coverUrl)) {
            GlideUtil.getInstance().getDefualtNoBg(
                context as Activity,
                sendModel.coverUrl,
                findViewById<ImageView>(R.id.videoCover)
            )
            // With an empty coverUrl both the image load and setCover are skipped.
            myVideoPlayer?.setCover(findViewById<ImageView>(R.id.videoCover))
        }

        initMyPlayer()
        // Only PLAY_EVT_PLAY_END and the reconnect or disconnect codes act here; progress, begin
        // and loading fall through to the forwarding at the end.
        myVideoPlayer?.setLivePlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, bundle: Bundle?) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                }
                else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // The play icon is restored before playOver, which may immediately hand
                    // control to the host activity.
                    findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.tv_full_play_icon)
                    playOver()
                }
                else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                }
                else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                }
                else if (event == 2103 || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    // 重连或断网
                    connectTimeOut(true)
                }
                // Forwarding happens after playOver or connectTimeOut, so an outside listener sees
                // the layer already updated.
                txLivePlayerListener?.onPlayEvent(event, bundle)
            }

            override fun onNetStatus(p0: Bundle?) {
            }

        })

        // Shows the title and seek bar, then inVisibleSeekbar schedules the hide 3000 ms later.
        visibleSeekBar(true)
        inVisibleSeekbar()
    }

    fun setSeekBarThume(drawable: Drawable) {
    }

    /**
     * With show true the recommendation layer appears with its no-data panel and the bars are
     * hidden; with show false the layer is hidden. Either way setOverRecommendData starts a new
     * recommendation request.
     */
    fun showVideoInvalid(show: Boolean) {
        setOverRecommendData(false, show)
    }

    /**
     * The quality label takes the name of the entry whose isDefult() is true; with several
     * defaults the last one wins, and with none or a null list the label is left as it was.
     */
    var videoInfoModel: VideoInfoModel? = null
        set(value) {
            field = value
            value?.image_quality?.let {
                for (model in it) {
                    if (model.isDefult()) {
                        findViewById<TextView>(R.id.tvQuality).text = model.name
                    }
                }
            }
        }
    var isDynamicVideo: Boolean = false
    /**
     * A non-null item shows the next button and, when period is present, prepares the bottom tip
     * text; whether that tip is visible is decided in OnChanged near the end of playback. Null
     * hides both, and playOver then shows the recommendation layer instead of starting a next
     * item.
     */
    var nextVideo: TvSeasonListItem? = null
        set(value) {
            field = value
            if (value != null) {
                if (value.period != null) {
                    findViewById<TextView>(R.id.tvTipsBottom)?.text = "即将播放：第" + value.period + "期"
                }
                findViewById<ImageView>(R.id.ivNext)?.visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvTipsBottom)?.visibility = View.GONE
                findViewById<ImageView>(R.id.ivNext)?.visibility = View.GONE
            }
        }

    /**
     * Like and collect taps only flip local state and icons here; the like change is handed to
     * call with videoInfo.isLike updated, while the collect change stays in collectionType. It
     * finishes with setGoodsInfo, which requests goods for the current dynamicId, so dynamicId
     * must be set before this is called.
     */
    fun setTitle(videoInfo: VideoInfoModel, isDynamic: Boolean, call:(VideoInfoModel)-> Unit) {
        isDynamicVideo = isDynamic
        findViewById<View>(R.id.title).findViewById<TextView>(R.id.titleTv).text = videoInfo.title
        var likeIv = findViewById<View>(R.id.title).findViewById<ImageView>(R.id.likeIv)
        var collectIv = findViewById<View>(R.id.title).findViewById<ImageView>(R.id.collectIv)
        // isLike is kept as the string "1" for liked and "0" otherwise; any other value from the
        // model counts as not liked.
        if (videoInfo.isLike == "1") {
            isLike = "1"
            likeIv.setImageResource(R.drawable.tv_full_detail_liked_iv)
        } else {
            isLike = "0"
            likeIv.setImageResource(R.drawable.tv_full_detail_like_iv)
        }
        likeIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                isLike = if (isLike == "1") {
                    "0"
                } else {
                    "1"
                }
                // The model is updated before call runs, so the callback receives the new state,
                // e.g. "0" becomes "1" on the first tap.
                videoInfo.isLike = isLike
                call(videoInfo)
                if (isLike == "1") {
                    likeIv.setImageResource(R.drawable.tv_full_detail_liked_iv)
                } else {
                    likeIv.setImageResource(R.drawable.tv_full_detail_like_iv)
                }
            }
        })
        // Dynamic videos clear nextVideo and hide the share card, episode button, collect and
        // next, so playOver takes its dynamic branch and never starts a season item.
        if (isDynamicVideo) {
            nextVideo = null
            findViewById<LinearLayout>(R.id.shareCardLl).visibility = View.GONE
            findViewById<TextView>(R.id.tvSeason).visibility = View.GONE
            collectIv.visibility = View.GONE
            findViewById<ImageView>(R.id.ivNext).visibility = View.GONE
        } else {
            collectIv.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSeason).visibility = View.VISIBLE
            // An empty is_collect hides the collect button entirely; "1" shows the collected icon
            // and any other non-empty value the uncollected one.
            collectionType = videoInfo.is_collect
            if (Common.notEmpty(videoInfo.is_collect)) {
                collectIv.visibility = View.VISIBLE
                if (videoInfo.is_collect == "1") {
                    collectIv.setImageResource(R.drawable.tv_full_detail_collection_iv)
                } else {
                    collectIv.setImageResource(R.drawable.tv_full_detail_uncollection_iv)
                }
            } else {
                collectIv.visibility = View.GONE
            }
            // No request is made on this tap; only collectionType and the icon change.
            collectIv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    collectionType = if (collectionType == "1") "0" else "1"
                    if (collectionType == "1") {
                        collectIv.setImageResource(R.drawable.tv_full_detail_collection_iv)
                    } else {
                        collectIv.setImageResource(R.drawable.tv_full_detail_uncollection_iv)
                    }
                }
            })
        }
        setGoodsInfo()
    }

    /**
     * Set only by addVideoView; every use before then is a null-safe call, so control taps do
     * nothing until a player is attached.
     */
    var myVideoPlayer : MyGestureVideoPlayer? = null
    /**
     * Runs on each setSendModel; it hands the full seek bar and its two time labels to the player
     * and listens for progress so the small bar and the next-item tip follow playback.
     */
    private fun initMyPlayer() {
        myVideoPlayer?.setMute(VideoManager.isVideoSoundMute)
        myVideoPlayer?.setWaitView(findViewById<WaitView>(R.id.waitView))
        myVideoPlayer?.setSeekbar(
            findViewById<SeekBar>(R.id.seekbar),
            findViewById<TextView>(R.id.progress_time),
            findViewById<TextView>(R.id.current_progress_time)
        );
        myVideoPlayer?.setMySeekBarOnChanged(object : MyVideoPlayer.MySeekBarOnChanged {
            // Mirrors player progress into the small bar and shows the bottom tip when the
            // remaining amount is within tipsTime and a next item exists, e.g. max 300 and
            // progress 292 leave 8, which is at most 10, so the tip shows; at progress 280 it
            // hides.
            override fun OnChanged(progress: Int, max: Int) {
                findViewById<SeekBar>(R.id.seekbarSmall).max = max
                findViewById<SeekBar>(R.id.seekbarSmall).progress = progress
                val surplus = max - progress
                if (surplus <= tipsTime && nextVideo != null) {
                    findViewById<TextView>(R.id.tvTipsBottom).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvTipsBottom).visibility = View.GONE
                }
            }

            // While the user drags, the bars are shown and no hide is pending; the hide timer
            // starts again only on release.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                enableCountDown = false
                visibleSeekBar(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                enableCountDown = true
                inVisibleSeekbar()
            }
        })
    }

    /**
     * Cleared during seek-bar dragging and set again on release.
     */
    var enableCountDown = true

    /**
     * Threshold compared with max minus progress in OnChanged, in the same units the player
     * reports progress in.
     */
    var tipsTime = 10
    /**
     * Id used for sharing, the goods request, the recommendation request and the collect and like
     * requests; empty until initData or the host sets it.
     */
    var dynamicId = ""
    var programId = ""
    /**
     * Footer shown under the goods list once paging reaches the last page; created anew by each
     * setGoodsInfo.
     */
    private var listBottom:TvListBottom?=null
    /**
     * isLike and collectionType hold "1" or "0" once set by setTitle, initData or _assignViews;
     * they start empty.
     */
    var isLike = ""
    var collectionType = ""


    /**
     * A single instance is needed so removeCallbacks in inVisibleSeekbar can cancel the pending
     * hide before posting a new one.
     */
    private val invisibleTopBottomBar:InvisibleTopBottomBar = InvisibleTopBottomBar()

    /**
     * Called once from init; these listeners read fields such as myVideoPlayer, isDynamicVideo and
     * dynamicId at tap time, so later changes to them take effect without rewiring.
     */
    fun onclick() {
        // 拦截点击
        findViewById<View>(R.id.recommendLayout).setOnClickListener { }
        findViewById<ImageView>(R.id.ivLock).setOnClickListener(object :OnClickListener{
            override fun onClick(p0: View?) {
                val player = myVideoPlayer ?: return
                // Lock state lives on the player, and visibleSeekBar checks it before showing any
                // bars.
                player.mLockScreen = !player.mLockScreen
                if (player.mLockScreen) {
                    findViewById<View>(R.id.viewLock).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivLock).setImageResource(R.drawable.full_screen_lock)
                    // visibleSeekBar(false) also hides the lock button, so visibleLock(true) must
                    // come after it to keep the unlock control reachable while viewLock swallows
                    // taps.
                    visibleSeekBar(false)
                    visibleLock(true)
                } else {
                    findViewById<View>(R.id.viewLock).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivLock).setImageResource(R.drawable.full_screen_unlock)
                    // No hide is scheduled after unlocking, so the bars stay until the next tap or
                    // seek.
                    visibleSeekBar(true)
                }

            }})
        // 锁屏时拦截点击
        findViewById<View>(R.id.viewLock).setOnClickListener { }
        // Both branches pass dynamicId, also for TV content.
        findViewById<ImageView>(R.id.shareIv).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                if (isDynamicVideo) {
                    ShareRequestFullScreen.getInstance()
                        .init(ActivityPattern.activity, null)
                        .showDynamicShareWXFrends(dynamicId)
                } else {
                    ShareRequestFullScreen.getInstance()
                        .init(ActivityPattern.activity, null)
                        .showTvShareWXFrends(dynamicId)
                }
            }
        })
        // Goes straight to the same path as natural playback end.
        findViewById<ImageView>(R.id.ivNext).setOnClickListener(object: OnClickListener {
            override fun onClick(p0: View?) {
                playOver()
            }
        })
        // Toggles the bars from visiblePlay and then always reschedules a hide, which only hides
        // again when the bars were just hidden.
        findViewById<FrameLayout>(R.id.layoutVideo).setOnClickListener(object:OnClickListener {
            override fun onClick(p0: View?) {
                if (myVideoPlayer != null) {
                    visibleSeekBar(!visiblePlay)
                    inVisibleSeekbar()
                }
            }
        })
        findViewById<ImageView>(R.id.ivPlay).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                if (myVideoPlayer != null) {
                    // A started but paused player is resumed, a playing one paused, and
                    // sendModel.isPause records which; a player that is not playing at all goes
                    // through startPlay, which may resume from sendModel.seek.
                    if (myVideoPlayer!!.isPlaying()) {
                        if (myVideoPlayer!!.isPause()) {
                            onResume()
                            sendModel?.isPause = false
                        } else {
                            onPause()
                            sendModel?.isPause = true
                        }
                    } else {
                        startPlay()
                    }
                }
                // Runs even without a player, restarting the 3000 ms hide countdown.
                inVisibleSeekbar()
            }
        })

        findViewById<TextView>(R.id.tvRate).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                setSpeedInfo()
            }
        })

        findViewById<TextView>(R.id.tvQuality).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                setQualityInfo()
            }
        })

        findViewById<TextView>(R.id.tvSeason).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                setSelectInfo()
            }
        })
        findViewById<ImageView>(R.id.ivEquip).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                findViewById<View>(R.id.goodsLayout).visibility = View.VISIBLE
            }
        })

        // The cast means this layout must be hosted by TvFullScreenVideoActivity; any other
        // context throws ClassCastException here and in the other finish and startPlay calls.
        findViewById<View>(R.id.title).findViewById<ImageView>(R.id.back_iv)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                    (context as TvFullScreenVideoActivity).finish()
                }
            })

        findViewById<LinearLayout>(R.id.weiChatFriendLl).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                if (isDynamicVideo) {
                    ShareRequestFullScreen.getInstance()
                        .init(ActivityPattern.activity, null)
                        .showDynamicShareWXFrends(dynamicId)
                } else {
                    ShareRequestFullScreen.getInstance()
                        .init(ActivityPattern.activity, null)
                        .showTvShareWXFrends(dynamicId)
                }
            }
        })
        findViewById<LinearLayout>(R.id.friendCircleLl).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                if (isDynamicVideo) {
                    ShareRequestFullScreen.getInstance()
                        .init(ActivityPattern.activity, null)
                        .showDynamicShareWXCircle(dynamicId)
                } else {
                    ShareRequestFullScreen.getInstance()
                        .init(ActivityPattern.activity, null)
                        .showTvShareWXCircle(dynamicId)
                }
            }
        })
        // Not branched on isDynamicVideo because setTitle hides this card for dynamic videos.
        findViewById<LinearLayout>(R.id.shareCardLl).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                ShareRequestFullScreen.getInstance()
                    .init(ActivityPattern.activity, null)
                    .showTvShareCard(dynamicId)
            }
        })

        // Passing isEnd true and showNoData false hides the recommendation layer and refetches its
        // list, then playback restarts at 0.
        findViewById<TextView>(R.id.tvReplay).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                setOverRecommendData(true, false)
                startAtSeek(0)
            }
        })

    }

    /**
     * Wraps the chosen ids in a TvSeasonListItem assigned through the nextVideo setter, which also
     * shows the next button, then reuses playOver so the host activity starts it and the
     * recommendation layer is hidden.
     */
    private fun playProgram(dynimicId: String, programId: String, dynamicCode: String) {
        nextVideo = TvSeasonListItem().apply {
            dynamicId = dynimicId
            this.programId = programId
            dynamicsCode = dynamicCode
        }
        playOver()

    }

    /**
     * Stops with cleanFrame false, so the last frame stays, then hands off to the host; the host's
     * startPlay is reached for every dynamic video and for others only when nextVideo is set.
     */
    fun playOver() {
        stopPlay(false)
        // For dynamic videos a fixed first argument and null ids go to the host, and the method
        // returns before nextVideo or the recommendation layer are consulted.
        if (isDynamicVideo) {
            (context as TvFullScreenVideoActivity).startPlay("123shangshan", null, null)
            return
        }
        val next = nextVideo
        next?.let {
            (context as TvFullScreenVideoActivity).startPlay(it.dynamicId, it.programId, it.dynamicsCode)
        }
        // With a next item the recommendation layer is hidden; without one it is shown with the
        // ended panel, e.g. the last episode finishing leads to setOverRecommendData(true, true).
        setOverRecommendData(true, next == null)
    }

    /**
     * Index of the last item chosen in the speed panel, 0 for 0.5x through 4 for 2.0x; starts at
     * 3.
     */
    private var qualityType = 3

    /**
     * Returns the small bar's progress, which OnChanged copies from the player, so it is the last
     * progress reported rather than a fresh query.
     */
    fun getSeek() : Int {
        return findViewById<SeekBar>(R.id.seekbarSmall).progress
    }

    /**
     * Builds a fresh adapter over videoInfoModel.image_quality each time the panel opens, so
     * is_default changes made here are seen by the next opening.
     */
    private fun setQualityInfo() {
        findViewById<View>(R.id.qualityLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.qualityLayout).findViewById<View>(R.id.qualityView)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                    findViewById<View>(R.id.qualityLayout).visibility = View.GONE
                }
            })
        val qualityRecyclerView =
            findViewById<View>(R.id.qualityLayout).findViewById<RecyclerView>(R.id.qualityRecyclerView)
        qualityRecyclerView.layoutManager = LinearLayoutManager(com.zenromex.mobile.entry.ActivityPattern.activity)
        val tvQualityAdapter = TvQualityAdapter()
        qualityRecyclerView.adapter = tvQualityAdapter
        tvQualityAdapter.setNewData(videoInfoModel?.image_quality)
        tvQualityAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // All entries are cleared first so only the tapped one stays default; the tapped item
            // is an element of the same list the adapter was given.
            override fun onItemClick(p0: BaseQuickAdapter<Any, BaseViewHolder>, p1: View, position: Int) {
                videoInfoModel?.image_quality?.run {
                    for (i in this) {
                        i.is_default = "0"
                    }
                }
                val qualityModel = tvQualityAdapter.getItem(position) as VideoInfoImageQualityModel
                qualityModel.is_default = "1";
                findViewById<TextView>(R.id.tvQuality).text = qualityModel.name
                // Switches the stream to the chosen URL and then closes the panel.
                myVideoPlayer?.startPlayQuality(qualityModel.video_url)
                findViewById<View>(R.id.qualityLayout).visibility = View.GONE
            }
        })
    }

    /**
     * Highlights the item matching the player's current rate among 0.5, 0.75, 1.0, 1.5 and 2.0;
     * any other rate, such as 1.25 set by initData, leaves the colours as they were. Each item
     * then sets its rate, closes the panel and relabels the button.
     */
    private fun setSpeedInfo() {
        findViewById<View>(R.id.speedLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.speedLayout).findViewById<View>(R.id.speedView)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                    findViewById<View>(R.id.speedLayout).visibility = View.GONE
                }
            })
        val firstTv = findViewById<View>(R.id.speedLayout).findViewById<TextView>(R.id.firstTv)
        val secondTv = findViewById<View>(R.id.speedLayout).findViewById<TextView>(R.id.secondTv)
        val thirdTv = findViewById<View>(R.id.speedLayout).findViewById<TextView>(R.id.thirdTv)
        val fourthTv = findViewById<View>(R.id.speedLayout).findViewById<TextView>(R.id.fourthTv)
        val fifthTv = findViewById<View>(R.id.speedLayout).findViewById<TextView>(R.id.fifthTv)
        // Exact float equality matches only when the player returns the same literal values that
        // playRate was given.
        if (myVideoPlayer?.getRate() == 0.5f) {
            firstTv.setTextColor(Color.parseColor("#FFD538"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#ffffff"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
        } else if (myVideoPlayer?.getRate() == 0.75f) {
            firstTv.setTextColor(Color.parseColor("#ffffff"))
            secondTv.setTextColor(Color.parseColor("#FFD538"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#ffffff"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
        } else if (myVideoPlayer?.getRate() == 1.0f) {
            firstTv.setTextColor(Color.parseColor("#ffffff"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#FFD538"))
            fourthTv.setTextColor(Color.parseColor("#ffffff"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
        } else if (myVideoPlayer?.getRate() == 1.5f) {
            firstTv.setTextColor(Color.parseColor("#ffffff"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#FFD538"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
        } else if (myVideoPlayer?.getRate() == 2.0f) {
            firstTv.setTextColor(Color.parseColor("#ffffff"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#ffffff"))
            fifthTv.setTextColor(Color.parseColor("#FFD538"))
        }
        firstTv.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                qualityType = 0
                firstTv.setTextColor(Color.parseColor("#FFD538"))
                secondTv.setTextColor(Color.parseColor("#ffffff"))
                thirdTv.setTextColor(Color.parseColor("#ffffff"))
                fourthTv.setTextColor(Color.parseColor("#ffffff"))
                fifthTv.setTextColor(Color.parseColor("#ffffff"))

                findViewById<View>(R.id.speedLayout).visibility = View.GONE

                myVideoPlayer?.playRate(0.5f)
                // The label follows the rate the player reports back, falling back to 1f when no
                // player is attached.
                initRateTv(myVideoPlayer?.getRate() ?: 1f)
            }
        })
        secondTv.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                qualityType = 1
                firstTv.setTextColor(Color.parseColor("#ffffff"))
                secondTv.setTextColor(Color.parseColor("#FFD538"))
                thirdTv.setTextColor(Color.parseColor("#ffffff"))
                fourthTv.setTextColor(Color.parseColor("#ffffff"))
                fifthTv.setTextColor(Color.parseColor("#ffffff"))

                findViewById<View>(R.id.speedLayout).visibility = View.GONE

                myVideoPlayer?.playRate(0.75f)
                initRateTv(myVideoPlayer?.getRate() ?: 1f)
            }
        })
        thirdTv.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                qualityType = 2
                firstTv.setTextColor(Color.parseColor("#ffffff"))
                secondTv.setTextColor(Color.parseColor("#ffffff"))
                thirdTv.setTextColor(Color.parseColor("#FFD538"))
                fourthTv.setTextColor(Color.parseColor("#ffffff"))
                fifthTv.setTextColor(Color.parseColor("#ffffff"))

                findViewById<View>(R.id.speedLayout).visibility = View.GONE

                myVideoPlayer?.playRate(1.0f)
                initRateTv(myVideoPlayer?.getRate() ?: 1f)
            }
        })
        fourthTv.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                qualityType = 3
                firstTv.setTextColor(Color.parseColor("#ffffff"))
                secondTv.setTextColor(Color.parseColor("#ffffff"))
                thirdTv.setTextColor(Color.parseColor("#ffffff"))
                fourthTv.setTextColor(Color.parseColor("#FFD538"))
                fifthTv.setTextColor(Color.parseColor("#ffffff"))

                findViewById<View>(R.id.speedLayout).visibility = View.GONE

                myVideoPlayer?.playRate(1.5f)
                initRateTv(myVideoPlayer?.getRate() ?: 1f)
            }
        })
        fifthTv.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                qualityType = 4
                firstTv.setTextColor(Color.parseColor("#ffffff"))
                secondTv.setTextColor(Color.parseColor("#ffffff"))
                thirdTv.setTextColor(Color.parseColor("#ffffff"))
                fourthTv.setTextColor(Color.parseColor("#ffffff"))
                fifthTv.setTextColor(Color.parseColor("#FFD538"))

                findViewById<View>(R.id.speedLayout).visibility = View.GONE

                myVideoPlayer?.playRate(2.0f)
                initRateTv(myVideoPlayer?.getRate() ?: 1f)
            }
        })
    }

    /**
     * Rate 1.0 shows the plain speed word instead of a number; a rate not listed, such as 1.25,
     * leaves the current text unchanged.
     */
    fun initRateTv(rate:Float) {
        if (rate == 0.5f) {
            findViewById<TextView>(R.id.tvRate).text = "0.5x"
        } else if (rate == 0.75f) {
            findViewById<TextView>(R.id.tvRate).text = "0.75x"
        } else if (rate == 1.0f) {
            findViewById<TextView>(R.id.tvRate).text = "倍速"
        } else if (rate == 1.5f) {
            findViewById<TextView>(R.id.tvRate).text = "1.5x"
        } else if (rate == 2.0f) {
            findViewById<TextView>(R.id.tvRate).text = "2.0x"
        }
    }

    /**
     * A View can have only one parent, so the player is removed from its previous container before
     * addView, which would otherwise throw IllegalStateException.
     */
    fun addVideoView(myVideoPlayer: MyGestureVideoPlayer) {
        this.myVideoPlayer = myVideoPlayer
        myVideoPlayer.parent?.let {
            (it as ViewGroup).removeView(myVideoPlayer)
        }
        // The player is configured for this layer before it is added; resumePausListener, though
        // declared late in the class, is initialized by now because construction has finished, and
        // it keeps the play icon in step with pauses started inside the player.
        myVideoPlayer.init(context)
        myVideoPlayer.setSmallRateType(false)
        myVideoPlayer.resumePausListener = resumePausListener
        findViewById<FrameLayout>(R.id.layoutVideo).addView(myVideoPlayer)

        myVideoPlayer.clickScreen = (object : MyGestureVideoPlayer.ClickScreen {
            override fun clickScreen() {
                visibleSeekBar(!visiblePlay)
                inVisibleSeekbar()
            }
        })

        // The layer adopts the player's own sendModel, and setSendModel wires the listeners and
        // cover.
        val sendModel = myVideoPlayer.getSendModel()
        setSendModel(sendModel, null)
        this.sendModel = sendModel
        // A player that is already playing keeps going; a stopped one restarts from 0 unless this
        // is a dynamic video, so isDynamicVideo must be set through setTitle before this call to
        // take effect.
        if (!isPlayStatus() && !isDynamicVideo) {
            startAtSeek(0)
        }
        initRateTv(myVideoPlayer.getRate())
        showToast()
    }

    /**
     * The icon switches to the stop drawable, the playing state, before the player is asked to
     * seek and start.
     */
    fun startAtSeek(seek:Int) {
        initRateTv(myVideoPlayer?.getRate() ?: 1f)
        showToast()
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.tv_full_stop_icon)
        myVideoPlayer?.startAtSeek(seek)
    }

    fun setSeek(seek: Int) {
        myVideoPlayer?.setSeek(seek)
    }

    fun startPlayQuality(url:String) {
        myVideoPlayer?.startPlayQuality(url)
    }

    /**
     * Clears the frame, then resumes from sendModel.seek when it is above 0 and flashes the center
     * tip for 3000 ms; only a seek of 0 or less, or a missing sendModel, starts from the
     * beginning. The early return keeps the player from being started twice.
     */
    fun startPlay() {
        stopPlay(true)
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.tv_full_stop_icon)
        sendModel?.let {
            if (it.seek > 0) {
                startAtSeek(it.seek)
                findViewById<TextView>(R.id.tvTipsCenter).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTipsCenter).postDelayed({
                    findViewById<TextView>(R.id.tvTipsCenter).visibility = View.GONE
                }, 3000)
                return
            }
        }
        initRateTv(myVideoPlayer?.getRate() ?: 1f)
        showToast()
        myVideoPlayer?.startPlay()
    }

    fun isPlayStatus():Boolean {
        return myVideoPlayer?.isPlaying() ?: false
    }

    /**
     * Warns only when a network type is reported and it is not "wifi"; an empty type gives no
     * toast.
     */
    private fun showToast() {
        val apnType = Common.getAPNType(context)
        if ("" != apnType && "wifi" != apnType) {
            ToastUtil.blackCenterToast(context, "您正在使用非wifi播放")
        }
    }

    /**
     * With true, the player stops but keeps its last frame, the retry overlay is shown with an
     * empty listener so taps do not reach the video, and the bars are hidden; retry hides it and
     * goes through startPlay, which resumes from sendModel.seek. With false only the overlay is
     * hidden; isNoNetWork is not reset here.
     */
    fun connectTimeOut(noNetWork:Boolean){
        if (noNetWork) {
            sendModel?.let{
                it.isNoNetWork = true
            }
            myVideoPlayer?.stopPlay(false)
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).setOnClickListener { }
            visibleSeekBar(false)
            findViewById<Button>(R.id.btnRetry).setOnClickListener(object :OnClickListener{
                override fun onClick(p0: View?) {
                    findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
                    startPlay()
                }
            })
        } else {
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
        }
    }

    /**
     * Debounced hide: each call cancels the pending runnable and posts a new one, e.g. taps at 0
     * ms and 2000 ms hide the bars at 5000 ms, not 3000 ms.
     */
    private fun inVisibleSeekbar() {
        removeCallbacks(invisibleTopBottomBar)
        postDelayed(invisibleTopBottomBar,inVisibleTime)
    }

    fun visibleLock(visible:Boolean) {
        findViewById<RelativeLayout>(R.id.layoutLock)?.run {
            if (visible) visibility = View.VISIBLE else visibility = View.GONE
        }
    }

    /**
     * Last value passed to visibleSeekBar, used by screen taps to toggle.
     */
    var visiblePlay = false

    /**
     * visiblePlay and the lock button are updated before the lock check, so while the screen is
     * locked a show request only reveals the lock button and leaves title and seek bar hidden. The
     * small bar is the opposite of the full bar and uses INVISIBLE rather than GONE while the full
     * bar shows, so it keeps its space.
     */
    fun visibleSeekBar(visible:Boolean) {
        this.visiblePlay = visible
        visibleLock(visible)
        if (visible) {
            if (myVideoPlayer != null && myVideoPlayer!!.mLockScreen){
                return
            }
            findViewById<View>(R.id.title)?.run { visibility = View.VISIBLE }
            findViewById<LinearLayout>(R.id.seekbarLayout)?.run { visibility = View.VISIBLE }
            findViewById<SeekBar>(R.id.seekbarSmall)?.run { visibility = View.INVISIBLE }
        } else {
            findViewById<View>(R.id.title)?.run { visibility = View.GONE }
            findViewById<LinearLayout>(R.id.seekbarLayout)?.run { visibility = View.GONE }
            findViewById<SeekBar>(R.id.seekbarSmall)?.run { visibility = View.VISIBLE }
        }
    }

    /**
     * Posted by inVisibleSeekbar; hides the title and seek bar and shows the small bar.
     */
    inner class InvisibleTopBottomBar: Runnable {
        override fun run() {
            visibleSeekBar(false)
        }
    }

    /**
     * Delay in milliseconds before the bars hide.
     */
    val inVisibleTime:Long = 3000

    /**
     * Both also set the play icon, since calls from the host bypass the ivPlay handler.
     */
    fun onResume() {
        myVideoPlayer?.onResume()
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.tv_full_stop_icon)
    }

    fun onPause() {
        myVideoPlayer?.onPause()
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.tv_full_play_icon)
    }

    /**
     * Only the player is released; runnables posted on this view or on handler are not removed
     * here.
     */
    fun onDestroy() {
        myVideoPlayer?.onDestroy()
    }

    /**
     * The icon is reset even when no player is attached; cleanFrame is passed through to the
     * player.
     */
    fun stopPlay(cleanFrame:Boolean) {
        findViewById<ImageView>(R.id.ivPlay)?.run {
            setImageResource(R.drawable.tv_full_play_icon)
        }
        myVideoPlayer?.stopPlay(cleanFrame)
    }

    /**
     * Assigned by setGoodsInfo, so getGoodsInfoList must not run before setTitle has called it.
     */
    lateinit var fullScreenGoodsListAdapter: FullScreenGoodsListAdapter
    /**
     * Replaced on each setGoodsInfo and each pull-to-refresh, which restarts paging.
     */
    var page: Page = Page()
    /**
     * True while a goods request is in flight; both success and failure clear it, and only the
     * footer refresh checks it.
     */
    private var loadingGoods = false
    /**
     * Each call replaces adapter, footer and page and rebinds the refresh listeners, then loads
     * the first page.
     */
    private fun setGoodsInfo() {
        page = Page()
        listBottom = TvListBottom(ActivityPattern.activity)
        fullScreenGoodsListAdapter = FullScreenGoodsListAdapter(null)
        var rv = findViewById<View>(R.id.goodsLayout).findViewById<RecyclerView>(R.id.rv)
        var refreshView = findViewById<View>(R.id.goodsLayout).findViewById<PullToRefreshView>(R.id.pullToRefreshView)
        rv.layoutManager = LinearLayoutManager(ActivityPattern.activity)
        var layoutParams = rv.layoutParams
        // Width is 41% of Common.HEIGHT, e.g. 1080 gives 442 after toInt truncates 442.8.
        layoutParams.width = (Common.HEIGHT * 0.41).toInt()
        rv.layoutParams = layoutParams
        rv.adapter = fullScreenGoodsListAdapter
        refreshView.setOnHeaderRefreshListener(object : PullToRefreshView.OnHeaderRefreshListener {
            override fun onHeaderRefresh(view: PullToRefreshView?) {
                // The refresh indicator is closed at once instead of when the response arrives.
                refreshView.refreshCompleteWithNoCareAnything()
                page = Page()
                // The end footer is removed so it can be added again if the new paging reaches the
                // last page.
                if (fullScreenGoodsListAdapter != null && fullScreenGoodsListAdapter.footerLayoutCount != 0) {
                    fullScreenGoodsListAdapter.removeFooterView(listBottom)
                }
                getGoodsInfoList()
            }
        })

        refreshView.setOnFooterRefreshListener(object : PullToRefreshView.OnFooterRefreshListener {
            override fun onFooterRefresh(view: PullToRefreshView?) {
                refreshView.refreshCompleteWithNoCareAnything()
                if (!loadingGoods) getGoodsInfoList()
            }
        })
        getGoodsInfoList()
    }

    /**
     * Past the last page it only adds the end footer, once, guarded by footerLayoutCount.
     */
    private fun getGoodsInfoList() {
        if (page.isLastPage) {
            if (fullScreenGoodsListAdapter != null && fullScreenGoodsListAdapter.footerLayoutCount == 0) {
                fullScreenGoodsListAdapter.addFooterView(listBottom)
            }
            return
        }
        // On the first page the goods button stays hidden until a non-empty page arrives. An
        // empty list leaves it as it is and does not advance the page.
        if (page.isFirstPage()) {
            findViewById<ImageView>(R.id.ivEquip).visibility = View.GONE
        }
        loadingGoods = true
        TvRequest()
            .getEquipMore(page.pageNo, dynamicId, { it: TvEquipListModel ->
                loadingGoods = false
                if (Common.isEmpty(it.goddslist))
                    return@getEquipMore
                findViewById<ImageView>(R.id.ivEquip).visibility = View.VISIBLE
                if (page.isFirstPage()) {
                    // The first non-empty response sets pageSize from totalPage, converted with
                    // Common.string2int, and replaces the list; later pages append.
                    page.pageSize = Common.string2int(it.totalPage)
                    fullScreenGoodsListAdapter.setNewData(it.goddslist)
                } else {
                    fullScreenGoodsListAdapter.addData(it.goddslist)
                }
                // The page advances only after a non-empty response; a failure leaves it, so the
                // next footer refresh asks for the same page.
                page.nextPage()
            }, { loadingGoods = false })
    }


    /**
     * Does nothing until the host sets tvSeasonListModel.
     */
    private fun setSelectInfo() {
        if (tvSeasonListModel == null) {
            return
        }
        findViewById<View>(R.id.selectLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.selectLayout).findViewById<View>(R.id.selectView)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                    findViewById<View>(R.id.selectLayout).visibility = View.GONE
                }
            })
        setSelectData(tvSeasonListModel!!)
    }

    /**
     * display_type "1" shows a 5-column grid, any other value a vertical list 41% of Common.HEIGHT
     * wide; both start hidden so only one is visible. Each call builds a new adapter and header
     * view.
     */
    fun setSelectData(tvSeasonListModel: TvSeasonListModel) {
        val smallSelectRecyclerView = findViewById<View>(R.id.selectLayout)
            .findViewById<RecyclerView>(R.id.smallSelectRecyclerView)
        val selectRecyclerView =
            findViewById<View>(R.id.selectLayout).findViewById<RecyclerView>(R.id.selectRecyclerView)
        selectRecyclerView.visibility = View.GONE
        smallSelectRecyclerView.visibility = View.GONE
        if (tvSeasonListModel.display_type == "1") {
            val tvSeasonSmallAdapter = TvSmallSeasonAdapter()
            smallSelectRecyclerView.visibility = View.VISIBLE
            smallSelectRecyclerView.layoutManager =
                GridLayoutManager(com.zenromex.mobile.entry.ActivityPattern.activity, 5)
            smallSelectRecyclerView.adapter = tvSeasonSmallAdapter
            tvSeasonSmallAdapter.setNewData(tvSeasonListModel.list)
            tvSeasonSmallAdapter.isAll = true
            var inflate = View.inflate(context, R.layout.tv_detail_select_top_null_view, null)
            tvSeasonSmallAdapter.addHeaderView(inflate)
            tvSeasonSmallAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(p0: BaseQuickAdapter<Any, BaseViewHolder>, p1: View, position: Int) {
                    findViewById<View>(R.id.selectLayout).visibility = View.GONE
                    // position indexes tvSeasonListModel.list directly, so the adapter must be fed that
                    // same list.
                    val model: TvSeasonListItem = tvSeasonListModel.list[position]
                    playProgram(model.dynamicId, model.programId, model.dynamicsCode)
                }
            }
        } else {
            val tvSeasonAdapter = TvSeasonPopAdapter()

            selectRecyclerView.visibility = View.VISIBLE
            var layoutParams = selectRecyclerView.layoutParams
            var d = Common.HEIGHT * 0.41
            layoutParams.width = d.toInt()
            selectRecyclerView.layoutParams = layoutParams
            selectRecyclerView.layoutManager = LinearLayoutManager(com.zenromex.mobile.entry.ActivityPattern.activity)
            selectRecyclerView.adapter = tvSeasonAdapter
            tvSeasonAdapter.setNewData(tvSeasonListModel.list)
            var inflate = View.inflate(context, R.layout.tv_detail_select_top_null_view, null)
            tvSeasonAdapter.addHeaderView(inflate)
            tvSeasonAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(p0: BaseQuickAdapter<Any, BaseViewHolder>, p1: View, position: Int) {
                    findViewById<View>(R.id.selectLayout).visibility = View.GONE
                    val model: TvSeasonListItem = tvSeasonListModel.list.get(position)
                    playProgram(model.dynamicId, model.programId, model.dynamicsCode)
                }
            })
        }
    }

    lateinit var tvRecommendSearchAdapter: TvFullOverRecommendAdapter
    /**
     * isEnd chooses the ended panel over the no-data panel, and showNoData decides whether the
     * whole layer is visible, hiding the bars when it is. The list is refetched on every call,
     * including when the layer ends hidden.
     */
    private fun setOverRecommendData(isEnd:Boolean, showNoData:Boolean){
        if (showNoData) {
            visibleSeekBar(false)
        }
        // The recommendLayout tap listener set in onclick stays, so taps on the layer do not reach
        // the video.
        findViewById<View>(R.id.recommendLayout).visibility = if (showNoData) View.VISIBLE else View.GONE
        var overLl = findViewById<View>(R.id.recommendLayout).findViewById<LinearLayout>(R.id.overLl)
        var noDataLl = findViewById<View>(R.id.recommendLayout).findViewById<LinearLayout>(R.id.noDataLl)
        findViewById<View>(R.id.recommendLayout).findViewById<View>(R.id.back_iv)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                    (context as TvFullScreenVideoActivity).finish()
                }
            })
        overLl.visibility = View.GONE
        noDataLl.visibility = View.GONE
        if (isEnd) {
            overLl.visibility = View.VISIBLE
        } else {
            noDataLl.visibility = View.VISIBLE
        }
        tvRecommendSearchAdapter =
            TvFullOverRecommendAdapter()
        // The click listener is assigned after the request starts but on the same adapter object,
        // so it applies to items that arrive later.
        getOverRecommendData()
        tvRecommendSearchAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, p1: View, position: Int) {
                findViewById<View>(R.id.recommendLayout).visibility = View.GONE
                // Items come from ListControl through returnList, so they are ListEntity values;
                // the program id is read from its program_id field.
                adapter.data[position].let {
                    it as TvDetailSeasonListModel.ListEntity
                    playProgram(it.dynamicId, it.program_id, it.dynamicsCode)
                }
            }
        }
    }

    /**
     * Rebuilt on every getOverRecommendData, so no paging state carries over between openings of
     * the layer.
     */
    lateinit var listControlRecommend: ListControl<TvSearchModel, TvDetailSeasonListModel.ListEntity, Any, Any>
    /**
     * Builds a ListParam for a horizontal list, wraps it in a new ListControl and loads from page
     * 0 with the user, place, dynamic and program ids.
     */
    private fun getOverRecommendData(){
        val p =
            ListParam<TvSearchModel, TvDetailSeasonListModel.ListEntity>()
        p.url = C.TV_DETAIL_RECOMMEND_LIST
        p.rv = findViewById<View>(R.id.recommendLayout).findViewById<RecyclerView>(R.id.recommendRecyclerView)
        p.adapter = tvRecommendSearchAdapter
        p.lm = 
            LinearLayoutManager(
                com.zenromex.mobile.entry.ActivityPattern.activity,
                RecyclerView.HORIZONTAL,
                false
            )
        
        p.model = TvSearchModel()
        // returnList takes the items from the response; setPage passes its totalPage to the page
        // size.
        p.returnList = { it.list }
        p.setPage = { model, page -> page.setPageSize(model.totalPage) }
        listControlRecommend =
            ListControl(p)

        val map = HashMap<String?, Any?>()
        val userId = Common.getUserId()
        map["user_id"] = userId
        if (isDynamicVideo) {
            // place is "6" for dynamic videos and "7" otherwise; the values are sent as given.
            map["place"] = "6"
        } else {
            map["place"] = "7"
        }
        map["dynamic_id"] = dynamicId
        map["program_id"] = programId
        // Sets page 0 before the request is issued.
        listControlRecommend.page.pageNo = 0
        listControlRecommend.defaultList.params = map
        listControlRecommend.getList()
    }

    /**
     * Set by the host; setSelectInfo returns at once while it is null.
     */
    var tvSeasonListModel: TvSeasonListModel?=null
    /**
     * The guide overlay shows until tapped once; the tap stores "1", and later inflations read it
     * and keep the overlay hidden.
     */
    private fun setMengCengYindaoInfo() {
        if (SharedPreferencesHelper.getTvFullDetailYindaoCollectionShow() == "1") {
            findViewById<View>(R.id.mengcengLayout).visibility = View.GONE
        } else {
            findViewById<View>(R.id.mengcengLayout).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.mengcengLayout).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                findViewById<View>(R.id.mengcengLayout).visibility = View.GONE
                SharedPreferencesHelper.setTvFullDetailYindaoCollectionShow("1")
            }
        })
    }

    // 播放器暂停/恢复时同步播放按钮图标
    private val resumePausListener = object : MyGestureVideoPlayer.ResumePausListener {
        override fun clickResume() {
            findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.tv_full_stop_icon)
        }

        override fun clickPause() {
            findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.tv_full_play_icon)
        }
    }


    // The control layer of the older full-screen player, kept with the one above.

    /**
     * 播放时间
     */
    private lateinit var playTimeTv: TextView
    /**
     * 播放倍速
     */
    private lateinit var playSpeedTv: TextView
    /**
     * 全屏下显示的黑色蒙窗
     */
    private lateinit var showPlayBgView: View

    /**
     * 倍速布局的layout
     */
    private lateinit var speedLayout: View
    /**
     * 小视频标题
     */
    private lateinit var shortVideoTitle: TextView
    /**
     * 小视频点赞数量
     */
    private lateinit var shortVideoLikeNum: TextView
    /**
     * 小视频评论数量
     */
    private lateinit var shortVideoCommentNum: TextView
    /**
     * 小视频点赞按钮
     */
    private lateinit var shortVideoIsLike: ImageView
    /**
     * 小视频收藏按钮
     */
    private lateinit var shortVideoCollectionTv: ImageView


    /**
     * 付费等级
     */
    private var payLevel: String? = null

    private var coupled_status: String? = null//带货状态，0否，1是
    private var is_coupled_disable: String? = null//是否禁用带货，0否，1是
    var isCloseBuy: Boolean = false//是否关闭购买


    /**
     * Inflates the second control layout and attaches it after the first, so where the two layouts
     * share an id, findViewById returns the first layout's view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun _init() {
        LayoutInflater.from(context).inflate(R.layout.tv_video_full_screen_layout, this, true)
    }

    /**
     * Binds the short-video views and hides the comment count; the empty click listeners keep taps
     * on those views from reaching views underneath.
     */
    private fun _assignViews() {

        shortVideoTitle = findViewById(R.id.shortVideoTitle)
        shortVideoLikeNum = findViewById(R.id.shortVideoLikeNum)
        shortVideoCommentNum = findViewById(R.id.shortVideoCommentNum)
        shortVideoIsLike = findViewById(R.id.shortVideoIsLike)
        shortVideoCollectionTv = findViewById(R.id.shortVideoCollectionTv)
        shortVideoCommentNum.visibility = View.GONE


        findViewById<View>(R.id.handleVideoIv).setOnClickListener { }
        findViewById<View>(R.id.startVideoIv).setOnClickListener { }
        val personPage = findViewById<View>(R.id.personPage)
        personPage.visibility = View.GONE
        personPage.setOnClickListener { }
        // If the first layout also has a shareIv, this lookup finds that view and this listener
        // replaces the one set in onclick. For dynamic videos the share sheet's callback asks the
        // host to delete the video when the chosen item's name equals the delete item.
        findViewById<View>(R.id.shareIv).setOnClickListener {
            if (isDynamicVideo) {
                ShareRequestFullScreen.getInstance().init(ActivityPattern.activity, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        if (ShareManager.shareValues.ITEM_NAME_DELETE == ShareManager.shareTypeName) {
                            (this@TvVideoFullScreenLayout.context as TvFullScreenVideoActivity).deleteVideo()
                        }
                    }
                }).getVideoDynamics(dynamicId)
            } else {
                ShareRequestFullScreen.getInstance().init(ActivityPattern.activity, null).showTvShare(dynamicId)
            }
        }
        playTimeTv = findViewById(R.id.playTimeTv)
        playSpeedTv = findViewById(R.id.playSpeedTv)
        showPlayBgView = findViewById(R.id.showPlayBg)

        findViewById<View>(R.id.backIv).setOnClickListener { }
        // Property initializers have already run by now, so these replace the empty starting
        // values with "0".
        isLike = "0"
        collectionType = "0"
        speedLayout = findViewById(R.id.speedLayout)

    }

    fun getIs_coupled_disable(): String? {
        return is_coupled_disable
    }

    fun setIs_coupled_disable(is_coupled_disable: String?) {
        this.is_coupled_disable = is_coupled_disable
    }

    fun getCoupled_status(): String? {
        return coupled_status
    }

    fun setCoupled_status(coupled_status: String?) {
        this.coupled_status = coupled_status
    }

    /**
     * 初始化数据
     *
     * @param videoInfo
     * @param videoPlayer
     * @param videoPosition
     */
    fun initData(videoInfo: VideoInfoModel, videoPlayer: String?, videoPosition: Int) {
        // Seeks, sets the rate from playerNub through speedRateOf and labels it, e.g. playerNub 0
        // gives 1.0 and the plain speed label, while 4 gives 1.25 and leaves the label unchanged.
        myVideoPlayer?.seekTo(videoPosition)
        myVideoPlayer?.playRate(speedRateOf(videoInfo.playerNub))
        initRateTv(speedRateOf(videoInfo.playerNub))
        // set_video_time parses videoTime as a whole number of seconds and throws
        // NumberFormatException on any other non-blank text.
        findViewById<TextView>(R.id.videoControlDuration).text = set_video_time(findViewById(R.id.videoControlDuration), videoInfo.videoTime)
        val likeNum = string2int(videoInfo.likeNum)
        val comment = string2int(videoInfo.replyNum)
        // Once liked, the like button is disabled, so likes only move from not liked to liked
        // here.
        shortVideoIsLike.isEnabled = videoInfo.isLike != "1"
        isLike = videoInfo.isLike
        payLevel = videoInfo.payLevel
        programId = videoInfo.programId
        dynamicId = videoInfo.dynamicId

        // When this returns, the collect, like and title views and the speed and goods setup below
        // are left untouched.
        if (dynamicId == null) {
            return
        }
        collectionType = videoInfo.is_collect
        // "0" shows uncollected; any other value, including empty, shows collected.
        shortVideoCollectionTv.setImageResource(if (collectionType == "0")
            R.drawable.tv_full_detail_uncollection_iv
        else
            R.drawable.tv_full_detail_collection_iv)
        shortVideoLikeNum.text = likeNum.toString() + ""
        shortVideoCommentNum.text = comment.toString() + ""

        shortVideoIsLike.setImageResource(if (videoInfo.isLike == "1")
            R.drawable.tv_full_detail_liked_iv
        else
            R.drawable.tv_full_detail_like_iv)
        val collectionIv = shortVideoCollectionTv
        // Requires login; sends the current collectionType as type, and only a non-null response
        // toasts its msg and flips the state, e.g. "0" is sent and then becomes "1". A failure
        // changes nothing.
        collectionIv.setOnClickListener {
            if (!Common.isLogin(ActivityPattern.activity)) {
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["type"] = collectionType
            map["user_id"] = Common.getUserId()
            map["program_id"] = programId!!
            map["dynamic_id"] = dynamicId!!
            RequestManager.requestPost(C.TV_DETAIL_VIDEOCOLLECT, map, BaseModel(), { model: BaseModel? ->
                if (model != null) {
                    Common.toastInMiddle(ActivityPattern.activity, model.msg)
                    if (collectionType == "0") {
                        collectionType = "1"
                        collectionIv.setImageResource(R.drawable.tv_full_detail_collection_iv)
                    } else {
                        collectionType = "0"
                        collectionIv.setImageResource(R.drawable.tv_full_detail_uncollection_iv)
                    }
                }
            }, { })
        }
        val likeIv = shortVideoIsLike
        // The local lambda reads this.call when it runs, so a callback set through setCall after
        // initData is still used.
        val call: (VideoInfoModel) -> Unit = { this.call?.invoke(it) }
        likeIv.setOnClickListener {
            // The state changes only in the request callback, and only from not liked to liked,
            // adding 1 to likeNum, e.g. "12" becomes "13".
            LSRequestManager.getInstance().clickDynamicLike(dynamicId, Common.getUserId(), object : CallBack() {
                override fun handler(mTask: MyTask?) {
                    if (videoInfo.isLike != "1") {
                        videoInfo.isLike = "1"
                        isLike = "1"
                        videoInfo.likeNum = "" + (Common.string2int(videoInfo.likeNum) + 1)
                        likeIv.setImageResource(R.drawable.tv_full_detail_liked_iv)
                        // call here is the local lambda declared above, which forwards to the
                        // callback set through setCall.
                        call(videoInfo)
                    }
                }
            })
        }
        shortVideoTitle.text = videoInfo.title

        // Speed highlight and goods count come last, after the early return above.
        initSpeedRate(videoInfo)
        initGoodsInfo(videoInfo)

    }

    /**
     * Maps the playerNub speed index to a rate, matching the items highlighted in initSpeedRate.
     */
    private fun speedRateOf(nub: Int): Float {
        // Unknown indexes, such as 3, fall back to 0.75, the same item initSpeedRate highlights
        // for them.
        return when (nub) {
            2 -> 0.5f
            1 -> 0.75f
            0 -> 1.0f
            4 -> 1.25f
            5 -> 1.5f
            else -> 0.75f
        }
    }

    /**
     * null or any text Integer.parseInt rejects gives 0, e.g. "12a" and " 5" both give 0.
     */
    private fun string2int(str: String?): Int {
        if (str == null) {
            return 0
        }
        return try {
            Integer.parseInt(str)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * null gives "00:00"; any other text must parse as an integer or parseInt throws.
     */
    fun getDuration(s: String?): String {
        return if (s == null) "00:00" else decodeDuration(Integer.parseInt(s))
    }

    /**
     * currentPosition is divided by 1000 before formatting, e.g. 125000 becomes "02:05".
     */
    fun getDurationTime(): String {
        val currentPosition = myVideoPlayer?.currentPosition ?: 0
        return decodeDuration(currentPosition / 1000)
    }

    /**
     * The first part formats the player's duration as given and the second the elapsed time from
     * currentPosition divided by 1000, joined as "total/elapsed".
     */
    fun getDurationRestTime(): String {
        val currentPosition = myVideoPlayer?.currentPosition ?: 0
        val s = getDuration((myVideoPlayer?.duration ?: 0).toString() + "")
        return s + "/" + decodeDuration(currentPosition / 1000)
    }

    /**
     * Hours appear only from 3600 up, e.g. 3725 gives "01:02:05" and 125 gives "02:05".
     */
    private fun decodeDuration(time: Int): String {
        return if (time >= 3600) {
            String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60)
        } else {
            String.format("%02d:%02d", time % 3600 / 60, time % 60)
        }
    }

    /**
     * Zero-pads each part by hand; blank input counts as 0, e.g. "" gives "00:00", 59 gives
     * "00:59", 605 gives "10:05" and 3661 gives "01:01:01".
     */
    private fun set_video_time(v: View, datetime: String): String {
        var time = 0
        if (!TextUtils.isEmpty(datetime.trim()))
            time = Integer.parseInt(datetime.trim())
        var videoTimes = "00:00"
        if (time < 60) {
            videoTimes = if (time >= 10) "00:$time" else "00:0$time"
        } else if (time < 3600) {
            val min = if (time / 60 >= 10) (time / 60).toString() + "" else "0" + time / 60
            videoTimes = if (time % 60 >= 10) min + ":" + time % 60 else min + ":0" + time % 60
        } else {
            val hour = if (time / 3600 >= 10) (time / 3600).toString() + "" else "0" + time / 3600
            val min = if (time / 60 % 60 >= 10) (time / 60 % 60).toString() + "" else "0" + time / 60 % 60
            videoTimes = if (time % 60 >= 10) hour + ":" + min + ":" + time % 60 else hour + ":" + min + ":0" + time % 60
        }
        return videoTimes
    }

    fun setFullScreen(fullScreen: Boolean) {
    }

    /**
     * 播放时定时切换黑色蒙窗的显示
     */
    var mUsageUpdateRunnable: Runnable = object : Runnable {
        // While playing, each run toggles the dark overlay and reposts after 1000 ms until
        // visibleNum reaches 3, then hides the overlay, resets the count to 0 and stops. While not
        // playing it lowers the count toward 0 and polls every 1000 ms. Starting from -1, the
        // overlay goes visible, gone, visible, gone and then stops gone.
        override fun run() {
            if (isPlaying()) {
                Log.d("TAGTAGTAGTAG", "======showPlayBgView==== $visibleNum")
                if (visibleNum >= 3) {
                    handler?.removeCallbacks(this)
                    findViewById<View>(R.id.showPlayBg).visibility = View.GONE
                    visibleNum = 0
                    return
                }
                togglePlayBg()
            } else {
                // After clearHandler sets handler to null these posts are skipped and the loop
                // ends.
                if (visibleNum > 0)
                    visibleNum--
                handler?.postDelayed(this, 1000)
            }
        }
    }

    private fun togglePlayBg() {
        visibleNum = 1 + visibleNum
        // Odd counts hide the overlay and even counts show it; -1 counts as odd since -1 and 1 is
        // 1.
        findViewById<View>(R.id.showPlayBg).visibility = if (visibleNum and 1 == 1) View.GONE else View.VISIBLE
        if (handler != null) {
            handler?.postDelayed(mUsageUpdateRunnable, 1000)
        }
    }

    fun isPlaying(): Boolean {
        return myVideoPlayer != null && myVideoPlayer!!.isPlaying()
    }

    /**
     * The parameter is a key code; only KEYCODE_BACK is consumed, returning true, and every other
     * key returns false.
     */
    fun onKeyDown(event: Int): Boolean {
        if (event == KeyEvent.KEYCODE_BACK) {
            myVideoPlayer?.onPause()
            if (handler != null) {
                handler?.removeCallbacks(mUsageUpdateRunnable)
                // -1 is the starting count, so a later run of mUsageUpdateRunnable begins its
                // cycle afresh.
                if (visibleNum != -1) {
                    visibleNum = -1
                }
            }
            // The overlay is shown before the activity finishes; the cast requires an Activity
            // context.
            findViewById<View>(R.id.showPlayBg).visibility = View.VISIBLE

            (context as Activity).finish()
            return true
        }
        return false
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view; once
     * clearHandler sets it to null, every handler?. call in this class is skipped.
     */
    private var handler: Handler? = Handler()


    /**
     * Counts overlay toggles; -1 is the starting and reset value.
     */
    private var visibleNum = -1
    /**
     * 是否正在播放
     */
    private var mIsPlaying: Boolean = false


    /**
     * Filled by setSeekTime or, in clearHandler, with the player's position at that moment.
     */
    private var seekTime: Int = 0

    fun setSeekTime(seekTime: Int) {
        this.seekTime = seekTime
    }

    /**
     * Hides the pause icon only when it is not already gone.
     */
    fun setStop() {
        if (findViewById<View>(R.id.pauseVideoIv).visibility != View.GONE)
            findViewById<View>(R.id.pauseVideoIv).visibility = View.GONE
    }

    /**
     * 设置logo图片
     *
     * @param applogoUrl applogoUrl
     */
    fun setVideoImage(applogoUrl: String) {
        // An empty URL returns before any Picasso request, leaving the logo view as it is.
        if (applogoUrl.isEmpty()) {
            return
        }
        // NO_CACHE skips the memory cache lookup for this request; the placeholder shows while
        // loading and more_icon on failure.
        Picasso.get()
                .load(applogoUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.placehold_normal_2)
                .error(R.drawable.more_icon)
                .into(findViewById<ImageView>(R.id.appLogoIv))
    }

    /**
     * Callback for like changes made through initData; null until setCall.
     */
    private var call: ((VideoInfoModel) -> Unit)? = null

    fun setCall(call: (VideoInfoModel) -> Unit) {
        this.call = call
    }


    /**
     * Runs its body only while handler is set: records the current position in seekTime, removes
     * the posted runnables and all messages, and drops the handler, so later calls do nothing and
     * neither overlay loop in this class can be posted again.
     */
    fun clearHandler(isDestroy: Boolean) {
        if (handler != null) {
            seekTime = myVideoPlayer?.currentPosition ?: 0
            handler?.removeCallbacks(mUsageUpdateRunnable)
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
    }


    /**
     * 显示或者隐藏上方的title
     */
    private var visibleTitleNum = -1
    var mHideTitleRunnable: Runnable = object : Runnable {
        override fun run() {
            // While playing, each tick hides waterMarkLayout and adds 1; on reaching 3, showTitle
            // makes it visible and posts this runnable again at once, and the count is reset to 0,
            // so that next run hides it again and the cycle repeats. While not playing the count
            // falls toward 0 and the check repeats every 1000 ms.
            if (isPlaying()) {
                Log.d("TAGTAGTAGTAG", "======showTitle==== $visibleTitleNum")
                if (visibleTitleNum >= 3) {
                    handler?.removeCallbacks(this)
                    showTitle()
                    visibleTitleNum = 0
                    return
                }
                findViewById<View>(R.id.waterMarkLayout).visibility = View.GONE
                visibleTitleNum = 1 + visibleTitleNum
                if (handler != null) {
                    handler?.postDelayed(this, 1000)
                }
            } else {
                if (visibleTitleNum > 0) {
                    visibleTitleNum--
                }
                handler?.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Removing before posting keeps at most one pending copy of the runnable.
     */
    private fun showTitle() {
        findViewById<View>(R.id.waterMarkLayout).visibility = View.VISIBLE
        if (handler != null) {
            handler?.removeCallbacks(mHideTitleRunnable)
            handler?.post(mHideTitleRunnable)
        }
    }


    /**
     * 设置播放倍速
     *
     * @param view
     */
    private fun setSpeedInfo(view: View) {

        // These ids carry underscores and are looked up inside the view passed in.
        var firstTv: TextView = view.findViewById(R.id.first_Tv)

        var secondTv: TextView = view.findViewById(R.id.second_Tv)

        var thirdTv: TextView = view.findViewById(R.id.third_Tv)

        var fourthTv: TextView = view.findViewById(R.id.fourth_Tv)

        var fifthTv: TextView = view.findViewById(R.id.fifth_Tv)

        // The five items set 0.5, 0.75, 1.0, 1.25 and 1.5 and store 0, 1, 2, 3 and 5 through
        // setQualityType; those stored numbers differ from the playerNub indexes that speedRateOf
        // and initSpeedRate use.
        firstTv.setOnClickListener {
            setQualityType(0)
            firstTv.setTextColor(Color.parseColor("#FFD538"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#ffffff"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
            findViewById<View>(R.id.speedLayout).visibility = View.GONE
            myVideoPlayer?.playRate(0.5f)
            initRateTv(myVideoPlayer?.getRate() ?: 1.0f)
        }

        secondTv.setOnClickListener {
            setQualityType(1)
            firstTv.setTextColor(Color.parseColor("#ffffff"))
            secondTv.setTextColor(Color.parseColor("#FFD538"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#ffffff"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
            findViewById<View>(R.id.speedLayout).visibility = View.GONE
            myVideoPlayer?.playRate(0.75f)
            initRateTv(myVideoPlayer?.getRate() ?: 1.0f)
        }


        thirdTv.setOnClickListener {
            setQualityType(2)
            firstTv.setTextColor(Color.parseColor("#ffffff"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#FFD538"))
            fourthTv.setTextColor(Color.parseColor("#ffffff"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
            findViewById<View>(R.id.speedLayout).visibility = View.GONE
            myVideoPlayer?.playRate(1.0f)
            initRateTv(myVideoPlayer?.getRate() ?: 1.0f)
        }

        fourthTv.setOnClickListener {
            setQualityType(3)
            firstTv.setTextColor(Color.parseColor("#ffffff"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#FFD538"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
            findViewById<View>(R.id.speedLayout).visibility = View.GONE
            // initRateTv has no label for 1.25, so the button keeps its previous text after this
            // item.
            myVideoPlayer?.playRate(1.25f)
            initRateTv(myVideoPlayer?.getRate() ?: 1.0f)
        }

        fifthTv.setOnClickListener {
            setQualityType(5)
            firstTv.setTextColor(Color.parseColor("#ffffff"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#ffffff"))
            fifthTv.setTextColor(Color.parseColor("#FFD538"))
            findViewById<View>(R.id.speedLayout).visibility = View.GONE
            myVideoPlayer?.playRate(1.5f)
            initRateTv(myVideoPlayer?.getRate() ?: 1.0f)
        }

    }

    /**
     * Writes asynchronously through apply under "type_of_quality"; while myPrfs is null nothing is
     * written.
     */
    fun setQualityType(type_of_quality: Int) {
        myPrfs?.edit()?.putInt("type_of_quality", type_of_quality)?.apply()
    }

    /**
     * playSpeedTv shows the raw playerNub index followed by the speed word, e.g. 4 gives "4 倍速".
     * All five items are reset to white before the matching one turns yellow, in the same index
     * order as speedRateOf: 2 first, 1 second, 0 third, 4 fourth, 5 fifth, and any other index the
     * second.
     */
    private fun initSpeedRate(videoInfo: VideoInfoModel) {

        playSpeedTv.text = videoInfo.playerNub.toString() + " 倍速"


        val firstSpeed = findViewById<TextView>(R.id.first_Tv)
        firstSpeed.setTextColor(Color.parseColor("#ffffff"))
        val second_Tv = findViewById<TextView>(R.id.second_Tv)
        second_Tv.setTextColor(Color.parseColor("#ffffff"))
        val third_Tv = findViewById<TextView>(R.id.third_Tv)
        third_Tv.setTextColor(Color.parseColor("#ffffff"))
        val fourth_Tv = findViewById<TextView>(R.id.fourth_Tv)
        fourth_Tv.setTextColor(Color.parseColor("#ffffff"))
        val fifth_Tv = findViewById<TextView>(R.id.fifth_Tv)
        fifth_Tv.setTextColor(Color.parseColor("#ffffff"))
        val video_speed = videoInfo.playerNub

        when (video_speed) {
            1 -> second_Tv.setTextColor(Color.parseColor("#FFD538"))
            0 -> third_Tv.setTextColor(Color.parseColor("#FFD538"))
            2 -> firstSpeed.setTextColor(Color.parseColor("#FFD538"))
            4 -> fourth_Tv.setTextColor(Color.parseColor("#FFD538"))
            5 -> fifth_Tv.setTextColor(Color.parseColor("#FFD538"))
            else -> second_Tv.setTextColor(Color.parseColor("#FFD538"))
        }
    }


    private var myRate: Float = 0f//倍速

    /**
     * Stays null unless assigned, and setQualityType writes nothing while it is.
     */
    private var myPrfs: SharedPreferences? = null

    /**
     * 初始化商品
     */
    private fun initGoodsInfo(modelTemp: VideoInfoModel) {
        // The player layout above has a goodsLayout too and is found first, so this layer's one is
        // reached through its goodsView.
        val goodsView = findViewById<View>(R.id.goodsView)
        // A zero or negative count hides the whole goods layout and returns before the count label
        // and tap listener are set.
        val goodsLayout = goodsView.parent as View
        val goods_num = modelTemp.goods_num
        if (goods_num <= 0) {
            goodsLayout.visibility = View.GONE
            return
        } else {
            goodsLayout.visibility = View.VISIBLE
        }
        val goods_num_tv = goodsView.findViewById<TextView>(R.id.goods_num_tv)
        if (goods_num_tv != null) {
            goods_num_tv.text = "共" + goods_num + "个"
            // The count label uses a font loaded from the app's assets on each call.
            goods_num_tv.typeface = Typeface.createFromAsset(context.assets, "fonts/leishen-dingdingjinjiuti.otf")
        }

        // The first tap shows the layout and swaps in a listener that only hides it; that listener
        // is not swapped back, so later taps on goodsView only hide.
        goodsView.setOnClickListener {
            goodsLayout.visibility = View.VISIBLE
            goodsView.setOnClickListener {
                goodsLayout.visibility = View.GONE
            }
        }

    }

}
