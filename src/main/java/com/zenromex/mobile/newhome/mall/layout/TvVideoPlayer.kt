/*
 * Embeds a gesture-enabled video player in an inflated layout and drives the controls around it:
 * play button, full and thin seek bars, tip texts, and the no-network and invalid-video overlays.
 * After construction, setSendModel binds a VideoSendModel, configures sound, seek bar and wait
 * view, and installs a play-event listener that updates the controls and forwards every event to
 * txLivePlayerListener. Taps toggle the controls, and the InvisibleTopBottomBar runnable hides
 * them again after inVisibleTime. When playback ends or the user skips an invalid video, nextVideo
 * is handed to the hosting TvDetailActivity, which the context must be.
 */
package com.zenromex.mobile.newhome.mall.layout

import android.content.Context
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

import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListItem
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.util.VideoManager
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.newhome.video.view.gesture.MyGestureVideoPlayer
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.view.WaitView
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants

class TvVideoPlayer : RelativeLayout {

    /**
     * Current visibility of the controls overlay; taps toggle from this value.
     */
    var visiblePlay = false
    /**
     * Delay in milliseconds passed to postDelayed before the controls auto-hide.
     */
    val inVisibleTime = 3000.toLong()
    var enableCountDown = true
    /**
     * Gates both the full seek bar layout and the thin seekbarSmall1 bar in visibleSeekBar.
     */
    var seekbarUsed = true
    /**
     * Copied into the player only inside initMyPlayer, so it must be set before setSendModel to
     * take effect.
     */
    var enableGesture = true

    var myVideoPlayer: MyGestureVideoPlayer? = null

    var seekbar: SeekBar? = null
    var mySeekBarOnChanged: MyVideoPlayer.MySeekBarOnChanged? = null
    var sendModel: VideoSendModel? = null

    var seekBarStatus: SeekBarStatus? = null

    /**
     * A non-null period only rewrites the bottom tip text without showing it; visibility is
     * decided later in the progress callback. Without a period the tip is hidden.
     */
    var nextVideo: TvSeasonListItem? = null
        set(value) {
            field = value
            if (value?.period != null) {
                val tvTipsBottom = findViewById<TextView>(R.id.tvTipsBottom)
                tvTipsBottom.text = "即将播放：第${value.period}期"
            } else findViewById<TextView>(R.id.tvTipsBottom)?.visibility = View.GONE
        }

    /**
     * Remaining-progress threshold, in the player's progress units, at which the next-video tip
     * appears.
     */
    var tipsTime = 10

    var txLivePlayerListener: ITXLivePlayListener? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {

        // Inflation must come first because every findViewById below, and seekbar!! in
        // initMyPlayer, depends on these views.
        inflate(context, R.layout.tv_video_player, this)

        seekbar = findViewById(R.id.my_player_seekbar)

        // Property initializers run before a secondary constructor's body calls init(), so
        // resumePausListener and invisibleTopBottomBar already exist when addVideoView reads them.
        myVideoPlayer = MyGestureVideoPlayer(context)
        myVideoPlayer?.clickScreen = (object : MyGestureVideoPlayer.ClickScreen {
            override fun clickScreen() {
                visibleSeekBar(!visiblePlay)
                inVisibleSeekbar()
            }
        })
        myVideoPlayer?.let { addVideoView(it) }
        findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
        findViewById<TextView>(R.id.tvTipsCenter).visibility = View.GONE
        findViewById<TextView>(R.id.tvTipsBottom).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutInvalid).visibility = View.GONE
        findViewById<SeekBar>(R.id.seekbarSmall1).visibility = View.GONE
        onclick()

    }

    fun setPortrait() {
        myVideoPlayer?.setPortrait()
    }


    /**
     * The play-next button reuses playOver, so it only does something when nextVideo is set.
     */
    fun showVideoInvalid(show: Boolean) {

        if (show) {
            findViewById<LinearLayout>(R.id.layoutInvalid).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tvPlayNext).setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<LinearLayout>(R.id.layoutInvalid).visibility = View.GONE
                    playOver()
                }

            })

        } else findViewById<LinearLayout>(R.id.layoutInvalid).visibility = View.GONE

    }

    /**
     * Detaches the player from any previous parent first, since a View can be attached to only one
     * parent at a time.
     */
    private fun addVideoView(myVideoPlayer: MyGestureVideoPlayer) {

        this.myVideoPlayer = myVideoPlayer
        if (myVideoPlayer.parent != null) {
            val parent = myVideoPlayer.parent as ViewGroup
            parent.removeView(myVideoPlayer)
        }
        myVideoPlayer.init(context)
        myVideoPlayer.setSmallRateType(true)
        myVideoPlayer.resumePausListener = resumePausListener
        findViewById<FrameLayout>(R.id.layoutVideo).addView(myVideoPlayer)
    }

    /**
     * Reattaches a player handed back from another container, reinstalls the tap handler that
     * toggles this view's controls, and rebinds this view to the player's own send model.
     */
    fun addVideoViewFullScreen(myVideoPlayer: MyGestureVideoPlayer) {

        this.myVideoPlayer = myVideoPlayer
        if (myVideoPlayer.parent != null) {
            val parent = myVideoPlayer.parent as ViewGroup
            parent.removeView(myVideoPlayer)
        }
        myVideoPlayer.init(context)
        myVideoPlayer.setSmallRateType(true)
        myVideoPlayer.resumePausListener = resumePausListener
        findViewById<FrameLayout>(R.id.layoutVideo).addView(myVideoPlayer)

        myVideoPlayer.clickScreen = (object : MyGestureVideoPlayer.ClickScreen {
            override fun clickScreen() {
                visibleSeekBar(!visiblePlay)
                inVisibleSeekbar()
            }
        })
        myVideoPlayer.getSendModel().let {

            setSendModel(it, null)
            if (it.isPlayOver)
                return

        }

    }

    fun onclick() {
        // Saves the current pause state into the model before handing off, so the full-screen side
        // can restore it.
        findViewById<ImageView>(R.id.ivFullscreen).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                myVideoPlayer?.let {
                    sendModel?.setPause(it.isPause())
                }

                (context as TvDetailActivity).goFullScreen()

            }
        })

        findViewById<FrameLayout>(R.id.layoutVideo).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                myVideoPlayer?.let {
                    visibleSeekBar(!visiblePlay)
                    inVisibleSeekbar()
                }

            }
        })

        // A playing player toggles between pause and resume and records the choice in the model; a
        // player that is not playing restarts from scratch. Any tap restarts the auto-hide timer.
        findViewById<ImageView>(R.id.ivPlay).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                myVideoPlayer?.let {
                    if (it.isPlaying()) {
                        if (it.isPause()) {
                            onResume()
                            sendModel?.setPause(false)
                        } else {
                            onPause()
                            sendModel?.setPause(true)
                        }
                    } else {
                        startPlay()
                    }
                }
                inVisibleSeekbar()
            }
        })
    }

    /**
     * Calling this again reconfigures the player and replaces its play listener, and it always
     * ends with the controls hidden.
     */
    fun setSendModel(sendModel: VideoSendModel, callBack: MyVideoPlayer.CallBack?) {
        this.sendModel = sendModel
        myVideoPlayer?.setSendModel(sendModel)

        if (Common.notEmpty(sendModel.coverUrl)) {
            myVideoPlayer?.setCover(findViewById<ImageView>(R.id.videoCover), sendModel.coverUrl)
        }

        initMyPlayer()

        myVideoPlayer?.setLivePlayListener(object : ITXLivePlayListener {
            override fun onNetStatus(p0: Bundle?) {}
            override fun onPlayEvent(event: Int, param: Bundle?) {

                when (event) {
                    TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                    }
                    // At the end, the play icon is restored before playOver so it stays visible if
                    // there is no next video.
                    TXLiveConstants.PLAY_EVT_PLAY_END -> {
                        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_play)
                        playOver()
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                        findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                        findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                    }
                    // Event 2103 and a network disconnect both switch to the no-network overlay.
                    2103, TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                        connectTimeOut(true)
                    }
                }

                // Every event is forwarded after local handling, including ones not matched above.
                txLivePlayerListener?.onPlayEvent(event, param)
            }

        })
        visibleSeekBar(false)

    }

    fun playOver() {
        nextVideo?.let {
            (context as TvDetailActivity).startPlay(it.dynamicId, it.programId)
        }
    }

    fun invisibleSound() {
        findViewById<ImageView>(R.id.ivSound).visibility = View.GONE
    }

    private fun initMyPlayer() {

        myVideoPlayer?.enableGesture = enableGesture
        // Mute state comes from VideoManager.isVideoSoundMute, which VideoManager holds outside
        // this view.
        myVideoPlayer?.setSound(findViewById<ImageView>(R.id.ivSound), R.drawable.equip_banner_sound_mute, R.drawable.equip_banner_sound_on, false)

        myVideoPlayer?.setMute(VideoManager.isVideoSoundMute)

        myVideoPlayer?.setWaitView(findViewById<WaitView>(R.id.waitView))

        myVideoPlayer?.setSeekbar(seekbar!!, findViewById<TextView>(R.id.progress_time), findViewById<TextView>(R.id.current_progress_time))

        // Wraps the caller's mySeekBarOnChanged: each callback forwards first, then updates this
        // view. For example, with max 300, progress 291 and tipsTime 10, the gap 9 is at most 10,
        // so if nextVideo is set the bottom tip shows.
        myVideoPlayer?.setMySeekBarOnChanged(object : MyVideoPlayer.MySeekBarOnChanged {
            override fun OnChanged(progress: Int, max: Int) {

                mySeekBarOnChanged?.OnChanged(progress, max)
                findViewById<SeekBar>(R.id.seekbarSmall1).max = max
                findViewById<SeekBar>(R.id.seekbarSmall1).progress = progress

                if (max - progress <= tipsTime && nextVideo != null) {
                    findViewById<TextView>(R.id.tvTipsBottom).visibility = View.VISIBLE
                } else findViewById<TextView>(R.id.tvTipsBottom).visibility = View.GONE

                seekBarStatus?.seekbarProgress(progress)
            }

            // While dragging, the controls are shown without a new hide timer; releasing
            // reschedules it.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                mySeekBarOnChanged?.onStartTrackingTouch(seekBar)
                enableCountDown = false
                visibleSeekBar(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mySeekBarOnChanged?.onStopTrackingTouch(seekBar)
                enableCountDown = true
                inVisibleSeekbar()
            }

        })
    }

    /**
     * Removing the pending runnable first restarts the countdown instead of stacking it: taps at 0
     * s and 2 s hide the controls at about 5 s.
     */
    private fun inVisibleSeekbar() {
        removeCallbacks(invisibleTopBottomBar)
        postDelayed(invisibleTopBottomBar, inVisibleTime)
    }

    private var invisibleTopBottomBar: InvisibleTopBottomBar = InvisibleTopBottomBar()

    inner class InvisibleTopBottomBar : Runnable {

        override fun run() {
            visibleSeekBar(false)
        }

    }

    /**
     * Shown state makes the thin bar INVISIBLE rather than GONE, so it keeps its space. On hide,
     * the play icon disappears only while actively playing and not paused, so a paused or stopped
     * player keeps it visible.
     */
    fun visibleSeekBar(visible: Boolean) {
        visiblePlay = visible

        seekBarStatus?.seekBarVisible(visible)

        if (visible) {
            if (seekbarUsed)
                findViewById<RelativeLayout>(R.id.seekbarLayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
            findViewById<SeekBar>(R.id.seekbarSmall1).visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.seekbarLayout).visibility = View.GONE
            if (seekbarUsed)
                findViewById<SeekBar>(R.id.seekbarSmall1).visibility = View.VISIBLE

            myVideoPlayer?.let {
                if (it.isPlaying() && !it.isPause()) {
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                }

            }
        }
    }

    fun setSeek(seek: Int) {
        myVideoPlayer?.setSeek(seek)
    }

    /**
     * Shows the pause icon but hides it, matching the playing state.
     */
    fun startAtSeek(seek: Int) {
        showToast()
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_pause)
        findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
        myVideoPlayer?.startAtSeek(seek)
    }

    /**
     * Always stops and clears the frame first. A saved seek greater than zero (a null model counts
     * as 0) resumes there and flashes the centre tip for 3000 ms; otherwise playback starts from
     * the beginning.
     */
    fun startPlay() {
        showToast()
        stopPlay(true)
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_pause)
        if (sendModel?.seek ?: 0 > 0) {
            startAtSeek(sendModel!!.seek)
            findViewById<TextView>(R.id.tvTipsCenter).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTipsCenter).postDelayed(object : Runnable {
                override fun run() {
                    findViewById<TextView>(R.id.tvTipsCenter).visibility = View.GONE
                }
            }, 3000)
            return
        }
        myVideoPlayer?.startPlay()
    }

    /**
     * Reports false when no player is attached.
     */
    fun isPlayStatus(): Boolean {
        return myVideoPlayer?.isPlaying()
                ?: false
    }

    /**
     * Set on the first warning and not cleared in this class, so the non-wifi toast appears at
     * most once per instance unless a caller resets it.
     */
    var isShow = false
    private fun showToast() {
        val apnType = Common.getAPNType(context)
        if ("" != apnType && "wifi" != apnType && !isShow) {
            isShow = true
            ToastUtil.blackCenterToast(context, "您正在使用非wifi播放")
        }

    }

    /**
     * Stops without clearing the frame so the last picture stays under the overlay. Retry hides
     * the overlay and goes through startPlay, which may resume at the model's seek.
     */
    fun connectTimeOut(noNetWork: Boolean) {
        if (noNetWork) {
            sendModel?.setNoNetWork(true)
            myVideoPlayer?.stopPlay(false)
            findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.VISIBLE
            // consume clicks on the overlay
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {

                }
            })
            visibleSeekBar(false)
            findViewById<Button>(R.id.btnRetry).setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
                    startPlay()
                }
            })
        } else findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
    }

    /**
     * Safe calls let this run even when the play icon is not found.
     */
    fun stopPlay(cleanFrame: Boolean) {
        findViewById<ImageView>(R.id.ivPlay)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay)?.setImageResource(R.drawable.equip_banner_iv_play)
        myVideoPlayer?.stopPlay(cleanFrame)
    }

    /**
     * After resuming, the icon shows pause as the next action; onPause shows play.
     */
    fun onResume() {
        myVideoPlayer?.onResume()
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_pause)
    }

    fun onPause() {
        myVideoPlayer?.onPause()
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_play)
    }

    fun onDestroy() {
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        myVideoPlayer?.onDestroy()
    }

    fun setMute(mute: Boolean) {
        myVideoPlayer?.setMute(mute)
    }

    interface SeekBarStatus {
        fun seekBarVisible(visible: Boolean)
        fun seekbarProgress(progress: Int)
    }

    /**
     * Routes resume and pause triggered inside the gesture player through this view's onResume and
     * onPause, so the play icon stays in sync.
     */
    private var resumePausListener = object : MyGestureVideoPlayer.ResumePausListener {

        override fun clickResume() {
            onResume()
        }

        override fun clickPause() {
            onPause()
        }
    }

}
