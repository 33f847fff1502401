/*
 * Wraps an inflated MyVideoPlayer in a touch layer that turns gestures into player actions, and
 * forwards most playback calls straight to that player. Each touch reaches onTouchEvent, which
 * feeds a GestureDetector: onDown times taps for double-tap detection and resets
 * TCVideoGestureUtil with the view width and current percent progress, and onScroll hands drags to
 * it. TCVideoGestureUtil's callbacks then drive the brightness, volume or seek overlays. A long
 * press starts a timer-driven fast mode (2x on the right half, stepping back on the left), which
 * ends after ACTION_UP or ACTION_CANCEL clears isFastPlay. The public mLockScreen and
 * enableGesture flags gate the gestures, and seek bar changes pass through seekBarChangeListener
 * to an optional parent listener.
 */
package com.zenromex.mobile.newhome.video.view.gesture

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer.MySeekBarOnChanged
import com.tencent.rtmp.ITXLivePlayListener
import kotlinx.android.synthetic.main.my_gesture_video_play_view.view.*
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * 视频播放手势层：双击暂停/播放，长按右侧倍速、左侧快退，
 * 滑动调节亮度、音量和播放进度
 */

class MyGestureVideoPlayer : RelativeLayout {


    /**
     * Notified on a single tap that is not part of a double tap; set through clickScreen.
     */
    interface ClickScreen {
        fun clickScreen()
    }

    /**
     * When set, a double tap calls this instead of pausing or resuming the player itself.
     */
    interface ResumePausListener {
        fun clickResume()
        fun clickPause()
    }

    constructor(context: Context?) : super(context) {
        inflate(getContext(), R.layout.my_gesture_video_play_view, this)
        // Hooked up before any playback so the progress overlay's time texts follow every seek bar
        // change.
        myVideoPlayer.setMySeekBarOnChanged(seekBarChangeListener)
        mGestureDetector = GestureDetector(
            getContext(),
            object : GestureDetector.SimpleOnGestureListener() {

                override fun onDown(e: MotionEvent?): Boolean {
                    //无进度条 不让响应事件
                    if (myVideoPlayer.getSeekbar() == null) {
                        return true
                    }
                    isDoubleDown()
                    // Percent of the seek bar reached, by integer division: progress 30 of max 120
                    // gives 25; a zero max gives 0 rather than dividing by zero.
                    val curProgress = if (myVideoPlayer.getSeekbar().max == 0)
                        0
                    else
                        myVideoPlayer.getSeekbar().progress * 100 / myVideoPlayer.getSeekbar().max
                    if (mVideoGestureUtil != null)
                        mVideoGestureUtil?.reset(width, curProgress)
                    return true
                }

                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    // isDoubleClick is set in onDown when this down came within downLimit of the
                    // previous one, so such a tap is not reported as a screen click.
                    if (isDoubleClick) {
                        return true
                    }
                    clickScreen?.clickScreen()
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                    if (!mLockScreen && isDoubleClick && enableGesture) {    //屏幕锁定，或者不能移动不响应事件
                        // GestureDetector calls this for the down, moves and up of the second tap,
                        // so the flag is cleared to toggle pause only once per double tap.
                        isDoubleClick = false
                        //是否在播放之中
                        if (!myVideoPlayer.isPlaying()) {
                            return true
                        }
                        if (myVideoPlayer.isPause()) {
                            if (resumePausListener != null) {
                                resumePausListener!!.clickResume()
                                return true
                            }
                            myVideoPlayer.onResume()
                        } else {
                            if (resumePausListener != null) {
                                resumePausListener!!.clickPause()
                                return true
                            }
                            myVideoPlayer.onPause()
                        }
                    }
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // e1 is the down event that began the drag; TCVideoGestureUtil gets it with
                    // the current event, the deltas and the overlay height.
                    if (!mLockScreen && enableGesture) {    //屏幕锁定，或者不能移动不响应事件
                        e1?.let {

                            if (mVideoGestureUtil != null && mGestureVolumeBrightnessProgressLayout != null) {
                                mVideoGestureUtil?.check(
                                    mGestureVolumeBrightnessProgressLayout.height,
                                    it, e2, distanceX, distanceY
                                )
                            }
                        }
                    }
                    return true
                }

                override fun onLongPress(e: MotionEvent?) {
                    if (!mLockScreen && enableGesture && e != null) {    //锁屏不响应事件
                        //右快进,左快退
                        if (e.x > width / 2)
                            fastForward()
                        else
                            fastReverse()

                    }
                }
            })
        init(getContext())
        // Set after init because downLimit has no initializer and every constructor must assign
        // it.
        downLimit = 500
    }


    /**
     * Same setup as the one-argument constructor; this form is the one used when the view is
     * inflated from XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.my_gesture_video_play_view, this)
        myVideoPlayer.setMySeekBarOnChanged(seekBarChangeListener)
        mGestureDetector = GestureDetector(
            getContext(),
            object : GestureDetector.SimpleOnGestureListener() {

                override fun onDown(e: MotionEvent?): Boolean {
                    //无进度条 不让响应事件
                    if (myVideoPlayer.getSeekbar() == null) {
                        return true
                    }
                    isDoubleDown()
                    val curProgress = if (myVideoPlayer.getSeekbar().max == 0)
                        0
                    else
                        myVideoPlayer.getSeekbar().progress * 100 / myVideoPlayer.getSeekbar().max
                    if (mVideoGestureUtil != null)
                        mVideoGestureUtil?.reset(width, curProgress)
                    return true
                }

                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    if (isDoubleClick) {
                        return true
                    }
                    if (clickScreen != null)
                        clickScreen?.clickScreen()
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                    if (!mLockScreen && isDoubleClick && enableGesture) {    //屏幕锁定，或者不能移动不响应事件
                        isDoubleClick = false
                        //是否在播放之中
                        if (!myVideoPlayer.isPlaying()) {
                            return true
                        }
                        if (myVideoPlayer.isPause()) {
                            if (resumePausListener != null) {
                                resumePausListener!!.clickResume()
                                return true
                            }
                            myVideoPlayer.onResume()
                        } else {
                            if (resumePausListener != null) {
                                resumePausListener!!.clickPause()
                                return true
                            }
                            myVideoPlayer.onPause()
                        }
                    }
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    if (!mLockScreen && enableGesture) {    //屏幕锁定，或者不能移动不响应事件
                        e1?.let {
                            if (mVideoGestureUtil != null && mGestureVolumeBrightnessProgressLayout != null)
                                mVideoGestureUtil?.check(
                                    mGestureVolumeBrightnessProgressLayout.height, it, e2
                                    , distanceX, distanceY
                                )
                        }
                    }
                    return true
                }

                override fun onLongPress(e: MotionEvent?) {
                    if (!mLockScreen && enableGesture && e != null) {    //锁屏不响应事件
                        //右快进,左快退
                        if (e.x > width / 2)
                            fastForward()
                        else
                            fastReverse()
                    }
                }
            })
        // Creates TCVideoGestureUtil and its listener, which the onDown and onScroll callbacks
        // above rely on.
        init(getContext())
        downLimit = 500
    }

    private var mGestureDetector: GestureDetector? = null
    private var mVideoGestureUtil: TCVideoGestureUtil? = null
    /**
     * When true, double tap, drag and long press are ignored; single taps still reach clickScreen.
     */
    var mLockScreen = false
    var clickScreen: ClickScreen? = null
    var resumePausListener: ResumePausListener? = null
    /**
     * True while a drag-seek is in progress; onTouchEvent reads it on release to end the touch
     * seek.
     */
    private var mIsChangingSeekBarProgress = false

    //用来做seekbar修改事件回调
    private var seekBarChangeListenerParent: MySeekBarOnChanged? = null


    /**
     * When false, gestures are ignored in the detector callbacks and in the TCVideoGestureUtil
     * callbacks.
     */
    var enableGesture: Boolean = true  //false 不响应手势事件

    /**
     * Must run before any touch, since onDown and onScroll skip their work while mVideoGestureUtil
     * is null.
     */
    fun init(context: Context?) {
        mVideoGestureUtil = TCVideoGestureUtil(context)
        mVideoGestureUtil?.setVideoGestureListener(object : TCVideoGestureUtil.VideoGestureListener {
            override fun onBrightnessGesture(newBrightnessPercentage: Float) {
                if (!enableGesture) {
                    return
                }

                if (mGestureVolumeBrightnessProgressLayout != null) {
                    // The brightness arrives as a fraction: 0.45 shows as 45 on the overlay.
                    mGestureVolumeBrightnessProgressLayout.setProgress((newBrightnessPercentage * 100).toInt())
                    mGestureVolumeBrightnessProgressLayout.setImageResource(R.drawable.superplayer_ic_light_max)
                    mGestureVolumeBrightnessProgressLayout.show()
                }
            }

            override fun onVolumeGesture(volumePercentage: Float) {
                if (!enableGesture) {
                    return
                }
                if (mGestureVolumeBrightnessProgressLayout != null) {
                    mGestureVolumeBrightnessProgressLayout.setImageResource(R.drawable.superplayer_ic_volume_max)
                    // The volume arrives already in percent and is truncated; a value of 0 also
                    // mutes the player and swaps in the mute icon.
                    mGestureVolumeBrightnessProgressLayout.setProgress(volumePercentage.toInt())
                    mGestureVolumeBrightnessProgressLayout.show()
                    if (volumePercentage > 0) {
                        myVideoPlayer.setMute(false)
                    } else {
                        myVideoPlayer.setMute(true)
                        //这里面是图标修改
                        mGestureVolumeBrightnessProgressLayout.setImageResource(R.drawable.superplayer_ic_volume_mute)
                    }
                }
            }

            override fun onSeekGesture(progress: Int) {
                if (!enableGesture) {
                    return
                }
                //滑动过程中 不自动刷新
                mIsChangingSeekBarProgress = true
                if (myVideoPlayer.getSeekbar() == null) {
                    return
                }
                if (mGestureVideoProgressLayout != null) {
                    var mProgress = progress
                    if (mProgress > 100) {
                        mProgress = 100
                    }
                    if (mProgress < 0) {
                        mProgress = 0
                    }
                    mGestureVideoProgressLayout.setProgress(mProgress)
                    mGestureVideoProgressLayout.show()
                    // Maps the clamped percent onto the seek bar range: 40 percent of max 300
                    // gives 120, and a raw 150 is clamped to 100, giving max.
                    val playAt = mProgress * myVideoPlayer.getSeekbar().max / 100
                    myVideoPlayer.touchSeekAt(playAt)
                }
            }
        })
    }

    fun setSmallRateType(small: Boolean) {
        myVideoRateLayout.isSmallStyle = small
    }

    fun setPortrait() {
        myVideoRateLayout.setPortrait()
    }

    var downTime: Long = 0
    var isDoubleClick = false

    private var isFastPlay = false
    /**
     * Always returns true so this view keeps receiving the rest of each gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mGestureDetector?.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing the flag is what stops a running fast mode: its timer sees the change
                // on its next tick, at most timeLimit later.
                isFastPlay = false
                if (mIsChangingSeekBarProgress) {
                    mIsChangingSeekBarProgress = false
                    myVideoPlayer.stopTouchSeekAt()
                }
            }
        }
        return true
    }

    fun setMySeekBarOnChanged(mySeekBarOnChanged: MySeekBarOnChanged) {
        seekBarChangeListenerParent = mySeekBarOnChanged
    }

    /**
     * Progress and max are treated as seconds and shown as mm:ss; 125 gives 02:05, and minutes are
     * not wrapped, so 3725 gives 62:05.
     */
    private val seekBarChangeListener = object : MySeekBarOnChanged {
        override fun OnChanged(progress: Int, max: Int) {
            val totalTimeStr = String.format(Locale.CHINA, "%02d:%02d", max / 60, max % 60)
            val currentTimeStr = String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60)
            mGestureVideoProgressLayout.setTimeMax(totalTimeStr)
            mGestureVideoProgressLayout.setTimeText(currentTimeStr)
            // Every callback is passed on to the listener given to setMySeekBarOnChanged, if any.
            if(seekBarChangeListenerParent != null){
                seekBarChangeListenerParent!!.OnChanged(progress,max)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            if(seekBarChangeListenerParent != null){
                seekBarChangeListenerParent!!.onStartTrackingTouch(seekBar)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            if(seekBarChangeListenerParent != null){
                seekBarChangeListenerParent!!.onStopTrackingTouch(seekBar)
            }
        }
    }

    var currentSeek = 0
    fun setLivePlayListener(iTXLivePlayListener: ITXLivePlayListener) {
        myVideoPlayer.setLivePlayListener(iTXLivePlayListener)
    }

    fun isPause(): Boolean {
        return myVideoPlayer.isPause()
    }

    fun isPlaying(): Boolean {
        return myVideoPlayer.isPlaying()
    }

    fun setSendModel(sendModel: VideoSendModel) {
        myVideoPlayer.setSendModel(sendModel)
    }

    fun getSendModel(): VideoSendModel {
        return myVideoPlayer.sendModel
    }

    fun setUrlData(url: String) {
        myVideoPlayer.setUrlData(url)
    }

    fun setNativeData(path: String) {
        myVideoPlayer.setNativeData(path)
    }

    fun setSound(ivSound: ImageView, mute: Int, sound: Int, isNativeSound: Boolean) {
        myVideoPlayer.setSound(ivSound, mute, sound, isNativeSound)
    }

    fun setMute(mute: Boolean) {
        myVideoPlayer.setMute(mute)
    }

    fun setWaitView(waitView: View) {
        myVideoPlayer.setWaitView(waitView)
    }

    fun setCover(videoCover: ImageView, url: String, callBack: MyVideoPlayer.CallBack) {
        myVideoPlayer.setCover(videoCover, url, callBack)
    }

    fun setCover(videoCover: ImageView, url: String) {
        myVideoPlayer.setCover(videoCover, url)
    }

    fun setCover(videoCover: ImageView) {
        myVideoPlayer.setCover(videoCover)
    }

    fun setSeek(seek: Int) {
        myVideoPlayer.setSeek(seek)
    }

    fun startPlayQuality(url: String) {
        myVideoPlayer.startPlayQuality(url)
    }

    fun startAtSeek(seek: Int) {
        myVideoPlayer.startAtSeek(seek)
    }

    /** The playing position in milliseconds (the player counts seconds). */
    val currentPosition: Int
        get() = myVideoPlayer.sendModel?.seek?.times(1000) ?: 0

    /** The length in seconds, as the seek bar holds it. */
    val duration: Int
        get() = myVideoPlayer.getSeekbar()?.max ?: 0

    /** Moves to a position in milliseconds; start() plays from there. */
    fun seekTo(position: Int) {
        // Whole seconds only: seekTo(65500) stores 65, so the 500 ms remainder is dropped.
        myVideoPlayer.sendModel?.seek = position / 1000
        myVideoPlayer.setSeek(position / 1000)
    }

    fun start() {
        // Since currentPosition is seek times 1000, this restarts at sendModel.seek seconds: after
        // seekTo(65500), playback starts at 65.
        myVideoPlayer.startAtSeek(currentPosition / 1000)
    }


    fun setSeekbar(seekbar: SeekBar, progressTime: TextView, currentProgressTime: TextView) {
        myVideoPlayer.setSeekbar(seekbar, progressTime, currentProgressTime)
    }

    fun setIvPlay(ivPlay: ImageView, enable: Boolean) {
        myVideoPlayer.setIvPlay(ivPlay, enable)
    }

    fun getRate(): Float {
        return myVideoPlayer.getRate()
    }

    fun playRate(rate: Float) {
        myVideoPlayer.playRate(rate)
    }

    fun startPlay() {
        myVideoPlayer.startPlay()
    }

    fun stopPlay() {
        myVideoPlayer.stopPlay(false)
    }

    fun stopPlay(isWantCurrentPos: Boolean) {
        myVideoPlayer.stopPlay(isWantCurrentPos)
    }

    fun onPause() {
        myVideoPlayer.onPause()
    }

    fun onResume() {
        myVideoPlayer.onResume()
    }

    /**
     * The fast-play timer is stopped first so no tick posts work to a player that is being
     * destroyed.
     */
    fun onDestroy() {
        isFastPlay = false
        cancelFastPlay() //取消任务
        myVideoPlayer.onDestroy()
    }

    //=========================快进
    private var fastLimit = 1 //快进长度
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Period in milliseconds of both fast-play timers; the first tick runs at once.
     */
    private val timeLimit: Long = 500 //快进每份时间
    /**
     * Pauses playback and, every timeLimit ms, asks for a touch seek fastLimit before
     * sendModel.seek, until a release clears isFastPlay. Any running fast mode is cancelled first
     * so only one timer runs.
     */
    fun fastReverse() {
        if (!myVideoPlayer.isPlaying()) {
            return
        }
        cancelFastPlay() //取消任务
        myVideoPlayer.onPause()
        myVideoRateLayout.startLeftAnimator()
        isFastPlay = true
        timerTask = object : TimerTask() {
            // Runs on the Timer thread, so every player and view call is posted to the UI thread.
            override fun run() {
                if (!isFastPlay) {
                    cancelFastPlay() //取消任务
                    // On release, the touch seek is ended if playing and the left animation
                    // stopped.
                    post {
                        if (myVideoPlayer.isPlaying()) {
                            myVideoPlayer.stopTouchSeekAt()
                        }
                        myVideoRateLayout.stopLeftAnimator()
                    }
                    return
                }
                post { myVideoPlayer.touchSeekAt(myVideoPlayer.sendModel.seek - fastLimit) }
            }
        }
        timer = Timer()
        timer?.schedule(timerTask, 0, timeLimit)
    }

    //========================快进

    //==================快进 倍
    fun fastForward() {
        // Only while playing, and not again if the rate is already 2.
        if (!myVideoPlayer.isPlaying()) return
        if (myVideoPlayer.getRate() == 2f) return
        myVideoPlayer.playRateLongPress(2f)
        cancelFastPlay() //取消任务
        myVideoRateLayout.startRightAnimator()
        isFastPlay = true
        // The timer does no stepping; it only polls for isFastPlay going false, then re-applies
        // the rate getRate reports and stops the right animation.
        timerTask = object : TimerTask() {
            override fun run() {
                if (!isFastPlay) {
                    cancelFastPlay() //取消任务
                    post {
                        if (myVideoPlayer.isPlaying()) {
                            myVideoPlayer.playRate(myVideoPlayer.getRate())
                        }
                        myVideoRateLayout.stopRightAnimator()
                    }
                    return
                }
            }
        }
        timer = Timer()
        timer?.schedule(timerTask, 0, timeLimit)
    }

    //====================快进 倍


    private fun cancelFastPlay() {
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    var downLimit: Int //双击时间间隔
    /**
     * Called on every down. With downTime 1000, a down at 1400 is within 500 ms and marks a double
     * click, while one at 1600 does not; the first down compares against 0 and never counts.
     */
    fun isDoubleDown() {
        val current = System.currentTimeMillis()
        if (current - downTime > downLimit) {
            isDoubleClick = false
        } else {
            isDoubleClick = true
        }
        downTime = current
    }
}
