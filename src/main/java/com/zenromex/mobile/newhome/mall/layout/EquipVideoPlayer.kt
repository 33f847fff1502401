/*
 * Wraps a MyVideoPlayer in an inflated layout with a play/pause button, a full and a compact seek
 * bar, sound, fullscreen and no-network controls. The constructor inflates the layout and attaches
 * a fresh player; addVideoView(player, model) can instead re-parent an existing player and restore
 * its pause, ended or offline state from the VideoSendModel. setSendModel wires the cover, sound,
 * seek bars and a play-event listener that updates the play button before forwarding each event to
 * txLivePlayerListener. The count and enableCountDown fields together drive auto-hiding of the
 * full seek bar, while sendModel records pause and no-network state for whoever shows the player
 * next.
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
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.EquipDetailActivity
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.util.VideoManager
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants

/**
 * The fullscreen click casts mContext to EquipDetailActivity, so this view must be created with
 * that activity as its context.
 */
class EquipVideoPlayer : RelativeLayout {
    var sendModel: VideoSendModel? = null
    lateinit var view: View
    /**
     * Number of pending hide timers: each inVisibleSeekbar call adds one, each expiry removes one,
     * and the full seek bar hides only when it reaches zero.
     */
    var count: Int = 0
    /**
     * Delay of 3000 ms before the full seek bar auto-hides.
     */
    val inVisibleTime: Long = 3 * 1000

    var myVideoPlayer: MyVideoPlayer? = null
    /**
     * Tracks whether the full seek bar is showing; a tap on the video area flips it.
     */
    var visiblePlay: Boolean
    var seekBarStatus: SeekBarStatus? = null
    var parentView: DetailHeaderLayout? = null

    var txLivePlayerListener: ITXLivePlayListener? = null
    /**
     * Set to false while the user drags the seek bar, so timers that expire mid-drag do not hide
     * it.
     */
    var enableCountDown = true

    var mContext: Context? = null;
    /**
     * Makes the non-wifi toast appear at most once per instance.
     */
    var isShow: Boolean = false

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        visiblePlay = false
        mContext = context
        // Runs after mContext is set, because inflation and the new player both use it.
        init()
    }

    private fun init() {
        view = View.inflate(mContext, R.layout.equip_video_player, null)
        myVideoPlayer = MyVideoPlayer(mContext)
        addView(view)
        myVideoPlayer?.let {
            addVideoView(it)
        }
        findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
        onclick()
    }

    private fun addVideoView(myVideoPlayer: MyVideoPlayer) {
        this.myVideoPlayer = myVideoPlayer
        // A View can have only one parent, so the player is detached first; adding it while it is
        // still attached elsewhere throws IllegalStateException.
        var parent = myVideoPlayer.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(myVideoPlayer)
        }
        findViewById<FrameLayout>(R.id.layoutVideo).addView(myVideoPlayer)
    }

    /**
     * Restores UI from the model. Example: isPlayOver true with seek 0 shows the cover and play
     * icon and zeroes both bars; isPlayOver true with seek 40 matches no branch and keeps only
     * setSendModel's compact-bar state.
     */
    fun addVideoView(myVideoPlayer: MyVideoPlayer, sendModel: VideoSendModel) {
        this.sendModel = sendModel
        addVideoView(myVideoPlayer)
        setSendModel(sendModel, null)

        if (sendModel.isNoNetWork) {
            connectTimeOut(sendModel.isNoNetWork)
        } else if (sendModel.isPlayOver && sendModel.seek == 0) {
            findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.videoCover).visibility = View.VISIBLE
            findViewById<SeekBar>(R.id.seekbar).progress = 0
            findViewById<SeekBar>(R.id.seekbarSmall).progress = 0
            findViewById<ImageView>(R.id.ivPlay)
                .setImageResource(R.drawable.equip_banner_iv_play)
        } else if (!sendModel.isPlayOver) {
            visibleSeekBar(false)
            if (sendModel.isPause) {
                findViewById<ImageView>(R.id.ivPlay)
                    .setImageResource(R.drawable.equip_banner_iv_play)
                findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE

                // onPause also shows the play icon, repeating the two lines above.
                onPause()
            } else {
                // onResume makes ivPlay visible, so it must run before the lines below that hide
                // it again.
                onResume()
                findViewById<ImageView>(R.id.ivPlay)
                    .setImageResource(R.drawable.equip_banner_iv_pause)
                findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                findViewById<ImageView>(R.id.videoCover).visibility = View.INVISIBLE
            }
        }
    }

    fun changeFullScreenIcon() {
        findViewById<ImageView>(R.id.ivFullscreen).setImageResource(R.drawable.equip_info_video_screen_icon)
    }

    fun onclick() {
        findViewById<ImageView>(R.id.ivFullscreen)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    myVideoPlayer?.let { player ->
                        sendModel?.let {
                            // Copies the player's pause state into the model before fullscreen
                            // takes over, so the other screen can restore it.
                            it.isPause = player.isPause
                        }
                    }

                    Statistics.setStatisticsEntitiyPositionAndId(
                        parentView?.model?.videoInfo?.pv_log,
                        parentView?.model?.videoInfo?.videoUrl
                    )
                    (mContext as EquipDetailActivity).goPreViewBanner()
                }
            })

        findViewById<FrameLayout>(R.id.layoutVideo)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    myVideoPlayer?.let {
                        visibleSeekBar(!visiblePlay)
                        // Each tap starts another hide timer, so repeated taps keep the bar
                        // visible longer.
                        inVisibleSeekbar()
                    }
                }
            })

        findViewById<ImageView>(R.id.ivPlay)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    myVideoPlayer?.let { player ->
                        if (player.isPlaying) {
                            if (player.isPause) {
                                onResume()
                                sendModel?.isPause = false
                            } else {
                                onPause()
                                sendModel?.isPause = true
                            }
                        } else
                            startPlay()
                    }
                    inVisibleSeekbar()
                }
            })

    }

    fun setSendModel(sendModel: VideoSendModel, videoCallBack: MyVideoPlayer.CallBack?) {
        this.sendModel = sendModel
        if (myVideoPlayer != null)
            myVideoPlayer!!.setSendModel(sendModel)

        // The cover is set only when the model has a non-empty URL.
        if (sendModel.coverUrl.isNotEmpty())
            myVideoPlayer?.setCover(
                findViewById<ImageView>(R.id.videoCover),
                sendModel.coverUrl
            )

        initMyPlayer()

        myVideoPlayer?.setLivePlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(playEvt: Int, param: Bundle?) {
                // Local button updates run first; the event is then forwarded to
                // txLivePlayerListener, if set, for every event code.
                when (playEvt) {
                    // 播放进度
                    TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                    }
                    // 播放结束
                    TXLiveConstants.PLAY_EVT_PLAY_END -> {
                        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivPlay)
                            .setImageResource(R.drawable.equip_banner_iv_play)
                    }
                    // 开始播放
                    TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                        findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                    }
                    // 加载中
                    TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                        findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                    }
                    // 重连 / 网络断开
                    2103, TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                        connectTimeOut(true)
                    }
                }
                txLivePlayerListener?.onPlayEvent(playEvt, param)
            }

            override fun onNetStatus(p0: Bundle?) {

            }
        })

        // A newly bound model always starts with the compact bar showing.
        visibleSeekBar(false)

    }

    private fun initMyPlayer() {
        myVideoPlayer?.setSound(
            findViewById(R.id.ivSound),
            R.drawable.equip_banner_sound_mute,
            R.drawable.equip_banner_sound_on,
            false
        )
        // Mute state comes from VideoManager.isVideoSoundMute, not from the model.
        myVideoPlayer?.setMute(VideoManager.isVideoSoundMute)
        myVideoPlayer?.setWaitView(findViewById(R.id.waitView))
        myVideoPlayer?.setSeekbar(
            findViewById<SeekBar>(R.id.seekbar),
            findViewById<TextView>(R.id.progress_time),
            findViewById<TextView>(R.id.current_progress_time)
        )
        myVideoPlayer?.setMySeekBarOnChanged(object : MyVideoPlayer.MySeekBarOnChanged {
            override fun OnChanged(progress: Int, max: Int) {
                // Mirrors the full bar's range and position onto the compact bar, so the compact
                // bar stays in step while the full one is hidden.
                findViewById<SeekBar>(R.id.seekbarSmall).max = max
                findViewById<SeekBar>(R.id.seekbarSmall).progress = progress
                seekBarStatus?.seekbarProgress(progress)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                enableCountDown = false
                visibleSeekBar(true)
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                enableCountDown = true
                inVisibleSeekbar()
            }

        })
    }


    private fun inVisibleSeekbar() {
        // Example: tap at 0 s makes count 1, tap at 1 s makes it 2; at 3 s it drops to 1 and
        // nothing hides; at 4 s it drops to 0 and the bar hides.
        count = setClickNum(count + 1)
        myVideoPlayer?.postDelayed({
            count = setClickNum(count - 1)
            if (count <= 0 && enableCountDown) {
                visibleSeekBar(false)
            }
        }, inVisibleTime)
    }

    /**
     * 计数不小于0
     */
    @Synchronized
    fun setClickNum(clickNum: Int): Int {
        return if (clickNum < 0) 0 else clickNum
    }

    /**
     * Showing the full bar also shows the play button and hides the compact bar; hiding it
     * reverses this, but hides the play button only while playback is running and not paused.
     */
    fun visibleSeekBar(visible: Boolean) {
        this.visiblePlay = visible
        seekBarStatus?.seekBarVisible(visible)
        if (visible) {
            findViewById<RelativeLayout>(R.id.seekbarLayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
            findViewById<SeekBar>(R.id.seekbarSmall).visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.seekbarLayout).visibility = View.GONE

            findViewById<SeekBar>(R.id.seekbarSmall).visibility = View.VISIBLE

            myVideoPlayer?.let {
                if (it.isPlaying && !it.isPause)
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
            }
        }
    }

    fun setSeek(seek: Int) {
        myVideoPlayer?.setSeek(seek)
    }

    /**
     * Hides the play button at once, before the player reports PLAY_EVT_PLAY_BEGIN.
     */
    fun startAtSeek(seek: Int) {
        showToast()
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_pause)
        findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
        myVideoPlayer?.startAtSeek(seek)
    }

    fun startPlay() {
        showToast()
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_pause)
        sendModel?.let {
            // A saved position above zero resumes there; startAtSeek calls showToast again, but
            // isShow keeps the toast from repeating.
            if (it.seek > 0) {
                startAtSeek(it.seek)
                return
            }
        }
        myVideoPlayer?.startPlay()
    }

    fun isPlayStatus(): Boolean {
        // Reports false when no player is attached.
        return myVideoPlayer?.isPlaying ?: false
    }

    /**
     * Lets the host follow seek bar visibility changes and progress updates.
     */
    interface SeekBarStatus {
        fun seekBarVisible(visible: Boolean)
        fun seekbarProgress(progress: Int)
    }

    private fun showToast() {
        val apnType = Common.getAPNType(mContext)
        // The toast appears only when Common.getAPNType reports a non-empty type other than wifi.
        if ("" != apnType && "wifi" != apnType) {
            if (!isShow) {
                isShow = true
                ToastUtil.blackCenterToast(mContext, "您正在使用非wifi播放")
            }
        }
    }

    fun connectTimeOut(timeOut: Boolean) {
        if (timeOut) {
            // Records the offline state in the model so addVideoView can show the overlay again
            // when the player is rebound.
            sendModel?.isNoNetWork = true
            count = 0
            myVideoPlayer?.stopPlay(false)
            findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.VISIBLE
            // An empty listener makes the overlay clickable, so taps on it are consumed rather
            // than reaching views behind it.
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).setOnClickListener{}
            visibleSeekBar(false)
            findViewById<Button>(R.id.btnRetry).setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
                    // Retry hides the overlay and starts again through startPlay, which resumes
                    // from the saved seek when it is above zero.
                    startPlay()
                }

            });
        } else {
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
        }
    }

    fun stopPlay(clearLastFrame: Boolean) {
        // Resetting count means hide timers that are still pending end at zero.
        count = 0
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_play)
        myVideoPlayer?.stopPlay(clearLastFrame)
    }

    fun onResume() {
        myVideoPlayer?.onResume()
        // Leaves the button visible with the pause icon; callers that want it hidden during
        // playback set GONE afterwards.
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_pause)
    }

    fun onPause() {
        // Clearing count lets any pending timer hide the full bar when it expires.
        count = 0
        myVideoPlayer?.onPause()
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_play)
    }

    fun onDestroy() {
        count = 0
        // Leaves the play button visible before the player is destroyed.
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        myVideoPlayer?.onDestroy()
    }

}
