package com.zenromex.mobile.newhome.topicmain.tv.detail.fullscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel
import com.zenromex.mobile.newhome.video.view.gesture.MyGestureVideoPlayer
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.ShareManager
import com.zenromex.mobile.util.share.ShareRequestFullScreen
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

/**
 * Full-screen video control layer. The overlay and title timers run on handler, and initData binds
 * the collect, like, share and goods controls from a VideoInfoModel.
 */
class TvVideoFullScreenLayout : RelativeLayout {
    /**
     * 播放器
     */
    var myVideoPlayer: MyGestureVideoPlayer? = null
        private set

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
    /**
     * 节目ID
     */
    var programId: String? = null
        private set
    /**
     * 小视频id
     */
    var dynamicId: String? = null
        private set
    /**
     * 是否点赞
     */
    private var isLike: String? = null
    /**
     * 收藏按钮 1：收藏 0：取消收藏
     */
    var collectionType: String = "0"

    private var coupled_status: String? = null//带货状态，0否，1是
    private var is_coupled_disable: String? = null//是否禁用带货，0否，1是
    var isCloseBuy: Boolean = false//是否关闭购买

    fun setLike(id: String) {
    }

    constructor(context: Context) : super(context) {
        _init()
        _assignViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun _init() {
        LayoutInflater.from(context).inflate(R.layout.tv_video_full_screen_layout, this, true)
    }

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
        findViewById<View>(R.id.shareIv).setOnClickListener {
            if (isDynamicVideo()) {
                ShareRequestFullScreen.getInstance().init(ActivityPattern.activity, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        // Only the delete choice from the share sheet removes the video, and it
                        // needs the context to be a TvFullScreenVideoActivity.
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
        myVideoPlayer?.seekTo(videoPosition)
        myVideoPlayer?.playRate(videoInfo.playerNub.toFloat())
        initRateTv(videoInfo.playerNub.toFloat())
        findViewById<TextView>(R.id.videoControlDuration).text = set_video_time(findViewById(R.id.videoControlDuration), videoInfo.videoTime)
        val likeNum = string2int(videoInfo.likeNum)
        val comment = string2int(videoInfo.commentNum)
        shortVideoIsLike.isEnabled = videoInfo.isLike == "1"
        isLike = videoInfo.isLike
        payLevel = videoInfo.payLevel
        programId = videoInfo.programId
        dynamicId = videoInfo.dynamicId

        // Only a non-null dynamicId continues, so the collect, like, title, speed and goods setup
        // all apply only then. An empty dynamicId passes this check even though isDynamicVideo
        // treats it as not dynamic.
        if (dynamicId == null) {
            return
        }
        collectionType = videoInfo.isCollection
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
        collectionIv.setOnClickListener {
            // Without a login the click returns before any request is sent.
            if (!Common.isLogin(ActivityPattern.activity)) {
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["type"] = collectionType
            map["user_id"] = Common.getUserId()
            // Both ids are forced non-null here, so a null programId or dynamicId makes the click
            // throw.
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
        val call: (VideoInfoModel) -> Unit = { }
        likeIv.setOnClickListener {
            LSRequestManager.getInstance().clickDynamicLike(dynamicId, Common.getUserId(), object : CallBack() {
                override fun handler(mTask: MyTask?) {
                    // A like is applied only once. A tap when already liked changes neither the
                    // count nor the icon, though the request is still sent.
                    if (videoInfo.isLike != "1") {
                        videoInfo.isLike = "1"
                        setLike("1")
                        // Example: likeNum "12" becomes "13", with Common.string2int doing the
                        // parse.
                        videoInfo.likeNum = "" + (Common.string2int(videoInfo.likeNum) + 1)
                        likeIv.setImageResource(R.drawable.tv_full_detail_liked_iv)
                        // call here is the local lambda declared above, which shadows the property
                        // set through setCall.
                        call(videoInfo)
                    }
                }
            })
        }
        shortVideoTitle.text = videoInfo.title

        initSpeedRate(videoInfo)
        initGoodsInfo(videoInfo)

    }

    /**
     * Null or unparsable input yields 0 rather than throwing.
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
     * s is parsed as whole seconds. Null gives "00:00", and a non-numeric string throws.
     */
    fun getDuration(s: String?): String {
        return if (s == null) "00:00" else decodeDuration(Integer.parseInt(s))
    }

    fun getDurationTime(): String {
        val currentPosition = myVideoPlayer?.currentPosition ?: 0
        // The position is divided by 1000 before formatting. With no player it reads 0 and gives
        // "00:00".
        return decodeDuration(currentPosition / 1000)
    }

    fun getDurationRestTime(): String {
        val currentPosition = myVideoPlayer?.currentPosition ?: 0
        val s = getDuration((myVideoPlayer?.duration ?: 0).toString() + "")
        // The total comes first and the current position second, joined by a slash.
        return s + "/" + decodeDuration(currentPosition / 1000)
    }

    /**
     * time is in seconds, and the hour field appears only from 3600 up. Example: 125 gives "02:05"
     * and 3725 gives "01:02:05".
     */
    private fun decodeDuration(time: Int): String {
        return if (time >= 3600) {
            String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60)
        } else {
            String.format("%02d:%02d", time % 3600 / 60, time % 60)
        }
    }

    /**
     * datetime is whole seconds. A blank value gives "00:00", and a non-numeric one throws
     * NumberFormatException. Example: 75 gives "01:15" and 3725 gives "01:02:05".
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
        // While playing, each one-second tick moves the black overlay along through togglePlayBg.
        // Starting from visibleNum -1 it shows at 0, hides at 1, shows at 2 and hides at 3. On the
        // next tick the count is 3, so the overlay is forced GONE, the count resets to 0 and the
        // loop stops. While paused it keeps polling every second and walks the count back toward
        // 0.
        override fun run() {
            val flag = isPlaying()
            if (flag) {
                Log.d("TAGTAGTAGTAG", "======showPlayBgView==== $visibleNum")
                if (visibleNum >= 3) {
                    handler?.removeCallbacks(this)
                    findViewById<View>(R.id.showPlayBg).visibility = View.GONE
                    visibleNum = 0
                    return
                }
                togglePlayBg()
            } else {
                if (visibleNum > 0)
                    visibleNum--
                handler?.postDelayed(this, 1000)
            }
        }
    }

    private fun togglePlayBg() {
        visibleNum = 1 + visibleNum
        // Odd counts hide the overlay and even counts show it, so the parity of visibleNum alone
        // decides the state.
        findViewById<View>(R.id.showPlayBg).visibility = if (visibleNum and 1 == 1) View.GONE else View.VISIBLE
        if (handler != null) {
            handler?.postDelayed(mUsageUpdateRunnable, 1000)
        }
    }

    fun isPlaying(): Boolean {
        return myVideoPlayer != null && myVideoPlayer!!.isPlaying()
    }

    fun onKeyDown(event: Int): Boolean {
        if (event == KeyEvent.KEYCODE_BACK) {
            myVideoPlayer?.pause()
            if (handler != null) {
                handler?.removeCallbacks(mUsageUpdateRunnable)
                // Resetting to -1 means a later run would start the show/hide sequence from its
                // first step.
                if (visibleNum != -1) {
                    visibleNum = -1
                }
            }
            // The overlay is left visible as the screen closes. The context must be an Activity,
            // or the cast below throws.
            findViewById<View>(R.id.showPlayBg).visibility = View.VISIBLE

            (context as Activity).finish()
            return true
        }
        return false
    }

    var handler: Handler? = Handler()


    private var visibleNum = -1
    /**
     * 是否正在播放
     */
    private var mIsPlaying: Boolean = false

    val resumePausListener = object : MyGestureVideoPlayer.ResumePausListener {
        override fun clickResume() {
            onResume()
        }

        override fun clickPause() {
            onPause()
        }
    }

    fun onResume() {
        if (myVideoPlayer != null) {
            // Playback restarts from seekTime, which comes from setSeekTime or from the position
            // saved in clearHandler.
            myVideoPlayer?.seekTo(seekTime)
            myVideoPlayer?.start()
        }
        mIsPlaying = true
        if (handler != null) {
            // Removing before posting keeps a single copy of the overlay runnable queued per
            // resume.
            handler?.removeCallbacks(mUsageUpdateRunnable)
            handler?.post(mUsageUpdateRunnable)
            handler?.postDelayed(mHideTitleRunnable, 2000)
        }
    }

    fun onPause() {
        if (myVideoPlayer != null) {
            myVideoPlayer?.pause()
        }
        mIsPlaying = false
        if (handler != null) {
            handler?.removeCallbacks(mUsageUpdateRunnable)
        }
    }

    private var seekTime: Int = 0

    fun setSeekTime(seekTime: Int) {
        this.seekTime = seekTime
    }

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
        // An empty url leaves the current image unchanged.
        if (applogoUrl.isEmpty()) {
            return
        }
        Picasso.with(context)
                .load(applogoUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.placehold_normal_2)
                .error(R.drawable.more_icon)
                .into(findViewById<ImageView>(R.id.appLogoIv))
    }

    private var call: ((VideoInfoModel) -> Unit)? = null

    fun setCall(call: (VideoInfoModel) -> Unit) {
        this.call = call
    }


    fun clearHandler(isDestroy: Boolean) {
        // Once handler is null, every later handler?. post or remove in this class does nothing,
        // so the overlay and title loops cannot restart.
        if (handler != null) {
            // Saving the position here lets onResume seek back to it.
            seekTime = myVideoPlayer?.currentPosition ?: 0
            handler?.removeCallbacks(mUsageUpdateRunnable)
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /**
     * 是否是小视频
     */
    fun isDynamicVideo(): Boolean {
        return !TextUtils.isEmpty(dynamicId)
    }

    /**
     * 显示或者隐藏上方的title
     */
    private var visibleTitleNum = -1
    var mHideTitleRunnable: Runnable = object : Runnable {
        // While playing, the watermark layout is hidden on each tick until the count reaches 3.
        // Then showTitle makes it visible and re-posts this runnable with no delay. The count is
        // reset to 0 before that post runs, so the hide-and-count cycle starts over.
        override fun run() {
            val flag = isPlaying()
            if (flag) {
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
                // Paused ticks lower the count but never below 0, and the loop keeps running every
                // second.
                if (visibleTitleNum > 0) {
                    visibleTitleNum--
                }
                handler?.postDelayed(this, 1000)
            }
        }
    }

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

        var firstTv: TextView = view.findViewById(R.id.first_Tv)

        var secondTv: TextView = view.findViewById(R.id.second_Tv)

        var thirdTv: TextView = view.findViewById(R.id.third_Tv)

        var fourthTv: TextView = view.findViewById(R.id.fourth_Tv)

        var fifthTv: TextView = view.findViewById(R.id.fifth_Tv)

        firstTv.setOnClickListener {
            setQualityType(0)
            firstTv.setTextColor(Color.parseColor("#FFD538"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#ffffff"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
            findViewById<View>(R.id.speedLayout).visibility = View.GONE
            myVideoPlayer?.playRate(0.5f)
            initRateTv(myVideoPlayer?.rate ?: 1.0f)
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
            initRateTv(myVideoPlayer?.rate ?: 1.0f)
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
            initRateTv(myVideoPlayer?.rate ?: 1.0f)
        }

        fourthTv.setOnClickListener {
            setQualityType(3)
            firstTv.setTextColor(Color.parseColor("#ffffff"))
            secondTv.setTextColor(Color.parseColor("#ffffff"))
            thirdTv.setTextColor(Color.parseColor("#ffffff"))
            fourthTv.setTextColor(Color.parseColor("#FFD538"))
            fifthTv.setTextColor(Color.parseColor("#ffffff"))
            findViewById<View>(R.id.speedLayout).visibility = View.GONE
            myVideoPlayer?.playRate(1.25f)
            initRateTv(myVideoPlayer?.rate ?: 1.0f)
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
            initRateTv(myVideoPlayer?.rate ?: 1.0f)
        }

    }

    /**
     * Stores the chosen index under "type_of_quality". The speed items write 0, 1, 2, 3 and 5 for
     * 0.5x through 1.5x. When myPrfs is null nothing is written.
     */
    fun setQualityType(type_of_quality: Int) {
        myPrfs?.edit()?.putInt("type_of_quality", type_of_quality)?.apply()
    }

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

        // Highlighted item by playerNub: 2 marks the 0.5x item, 1 the 0.75x item, 0 the 1.0x item,
        // 4 the 1.25x item and 5 the 1.5x item. Any other value falls back to the 0.75x item.
        when (video_speed) {
            1 -> second_Tv.setTextColor(Color.parseColor("#FFD538"))
            0 -> third_Tv.setTextColor(Color.parseColor("#FFD538"))
            2 -> firstSpeed.setTextColor(Color.parseColor("#FFD538"))
            4 -> fourth_Tv.setTextColor(Color.parseColor("#FFD538"))
            5 -> fifth_Tv.setTextColor(Color.parseColor("#FFD538"))
            else -> second_Tv.setTextColor(Color.parseColor("#FFD538"))
        }
    }

    /**
     * 设置倍速文字
     */
    fun initRateTv(rate: Float) {
        // The text changes only when rate differs from myRate. Exactly 1.0 shows the plain "倍速"
        // label, and other rates use Common.getRateStr.
        if (myRate != rate) {
            if (rate == 1f) {
                playSpeedTv.text = "倍速"
            } else {
                playSpeedTv.text = Common.getRateStr(rate)
            }
        }
    }

    private var myRate: Float = 0f//倍速

    private var myPrfs: SharedPreferences? = null

    /**
     * 初始化商品
     */
    private fun initGoodsInfo(modelTemp: VideoInfoModel) {
        val goodsLayout = findViewById<View>(R.id.goodsLayout)
        val goodsView = goodsLayout.findViewById<View>(R.id.goodsView)
        val goods_num = modelTemp.goods_num
        // A zero or negative goods count hides the goods panel and skips the rest.
        if (goods_num <= 0) {
            goodsLayout.visibility = View.GONE
            return
        } else {
            goodsLayout.visibility = View.VISIBLE
        }
        val goods_num_tv = goodsView.findViewById<TextView>(R.id.goods_num_tv)
        if (goods_num_tv != null) {
            goods_num_tv.text = "共" + goods_num + "个"
            goods_num_tv.typeface = Typeface.createFromAsset(context.assets, "fonts/leishen-dingdingjinjiuti.otf")
        }

        goodsView.setOnClickListener {
            findViewById<View>(R.id.goodsLayout).visibility = View.VISIBLE
            // The first tap on goodsView replaces its own listener, so later taps hide the goods
            // panel.
            findViewById<View>(R.id.goodsLayout).findViewById<View>(R.id.goodsView).setOnClickListener {
                findViewById<View>(R.id.goodsLayout).visibility = View.GONE
            }
        }

    }

}
