/*
 * A RelativeLayout that hosts a MyVideoPlayer inside an inflated banner layout and drives its play
 * button, two seek bars, sound icon, cover image and no-network panel around it. The constructors
 * run init, which builds the view tree and wires the play button; setSendModel then binds a
 * VideoSendModel, hooks the controls through initMyPlayer and installs the play-event listener.
 * Hiding the controls works as a countdown: each interaction posts a 3-second task on the player,
 * and only the last pending task, with the countdown enabled, hides them. Play events are passed
 * on to txLivePlayerListener, and seek progress and visibility are passed on to seekBarStatus.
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
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.util.VideoManager
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.view.WaitView
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants

class TvFindBannerVideoPlayer : RelativeLayout {

    var mContext: Context? = null
    var myVideoPlayer: MyVideoPlayer? = null
    /**
     * Set once a non-wifi toast has been shown and never cleared here, so that toast appears at
     * most once per instance.
     */
    var isShow: Boolean = false

    /**
     * Delay in milliseconds before each posted hide task runs.
     */
    val inVisibleTime: Long = 3000//倒计时结束隐藏时间
    var sendModel: VideoSendModel? = null
    /**
     * Counts posted hide tasks that have not run yet and is clamped at 0 by setClickNum. When
     * stop, pause, destroy or a network error resets it to 0, any still-pending task finds count
     * <= 0 and hides the controls when it runs.
     */
    var count: Int = 0//尚未结束的隐藏倒计时数
    /**
     * Holds the flag last passed to visibleSeekBar.
     */
    var visiblePlay: Boolean = false
    var txLivePlayerListener: ITXLivePlayListener? = null
    var parentView: TvFindBannerLayout? = null
    /**
     * False while the user drags the seek bar, so hide tasks that run during a drag leave the
     * controls shown.
     */
    var enableCountDown: Boolean = true//是否开启倒计时

    /**
     * Callbacks through which an outside owner follows playback progress and the visibility of the
     * controls.
     */
    interface SeekBarStatus {

        fun seekbarProgress(progress: Int)//当前播放进度

        fun seekBarVisible(visible: Boolean)//seekbar显示隐藏状态
    }

    /**
     * Optional; while it is null, progress and visibility callbacks are skipped.
     */
    var seekBarStatus: SeekBarStatus? = null

    constructor(context: Context?) : super(context) {
        this.mContext = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.mContext = context
        init()
    }

    /**
     * Root of the inflated layout, assigned in init before anything else can use it.
     */
    lateinit var view: View

    /**
     * The inflated layout must be added to this view before findViewById can reach layoutVideo or
     * layoutNoNetWork, so the steps run in this order.
     */
    private fun init() {
        view = View.inflate(mContext, R.layout.tv_find_banner_video_player, null)
        myVideoPlayer = MyVideoPlayer(mContext)
        addView(view)
        addVideoView(myVideoPlayer!!)
        val layoutNoNetWork = findViewById<View>(R.id.layoutNoNetWork) as RelativeLayout
        layoutNoNetWork.visibility = View.GONE
        onclick()
    }

    /**
     * An Android view can have only one parent, and adding one that already has a parent throws,
     * so the player is first detached from any previous parent.
     */
    private fun addVideoView(myVideoPlayer: MyVideoPlayer) {
        this.myVideoPlayer = myVideoPlayer
        //先移出父控件，然后再添加
        val parent = myVideoPlayer.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(myVideoPlayer)
        }

        val layConetetType = findViewById<View>(R.id.layoutVideo) as FrameLayout
        layConetetType.addView(myVideoPlayer)
    }

    /**
     * INVISIBLE rather than GONE keeps the small bar's space in the layout when it is hidden.
     */
    fun setSeekBarVisible(seekBar: Boolean) {
        if (seekBar) {
            findViewById<SeekBar>(R.id.seekbarSmall).visibility = View.VISIBLE
        } else {
            findViewById<SeekBar>(R.id.seekbarSmall).visibility = View.INVISIBLE
        }
    }

    /**
     * The play button toggles playback. If the player reports playing, a paused video is resumed
     * and a running one is paused, with the pause state copied into sendModel. Otherwise playback
     * starts. Every click then schedules a new hide countdown.
     */
    fun onclick() {
        findViewById<ImageView>(R.id.ivPlay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (myVideoPlayer != null) {
                    if (myVideoPlayer!!.isPlaying()) {
                        if (myVideoPlayer!!.isPause()) {
                            onResume()
                            if (sendModel != null) {
                                sendModel?.setPause(false)
                            }
                        } else {
                            onPause()
                            if (sendModel != null)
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
     * 设置视频数据源
     */
    fun setSendModel(sendModel: VideoSendModel, videoCallBack: MyVideoPlayer.CallBack?) {
        // The model is stored first so that startPlay and connectTimeOut can read its seek and
        // flags. The cover is set only when the cover URL has characters.
        this.sendModel = sendModel
        if (myVideoPlayer != null) {
            myVideoPlayer!!.setSendModel(sendModel)
        }
        if (sendModel.coverUrl.length != 0) {
            myVideoPlayer?.setCover(findViewById<View>(R.id.videoCover) as ImageView, sendModel.coverUrl)
        }
        initMyPlayer()
        // END shows the play icon, while BEGIN and LOADING hide it. Event 2103 is handled the same
        // way as a network disconnect, by showing the no-network panel.
        myVideoPlayer?.setLivePlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle?) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_play)
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                } else if (event == 2103 || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    connectTimeOut(true)
                }
                // Forwarded after this class has updated its own views, so the outside listener
                // sees the updated state.
                if (txLivePlayerListener != null) {
                    txLivePlayerListener!!.onPlayEvent(event, param)
                }
            }

            override fun onNetStatus(data: Bundle?) {
            }
        })

        // Starts in the collapsed state, with the small bar shown.
        visibleSeekBar(false)
    }

    fun setNuteIv() {
        // Reapplies the shared mute flag from VideoManager to this player.
        if (null != myVideoPlayer) myVideoPlayer!!.setMute(VideoManager.isVideoSoundMute)
    }

    /**
     * 本地rtmp协议直播
     *
     * @param path
     */
    fun setNativeData(path: String) {
        if (null != myVideoPlayer) myVideoPlayer!!.setNativeData(path)
    }

    /**
     * 设置rtmp协议的视频路径
     *
     * @param path
     */
    fun setUrlData(path: String) {
        if (null != myVideoPlayer) myVideoPlayer!!.setUrlData(path)
    }

    /**
     * 设置rtmp视频协议
     * (直播)
     */
    fun setURLType() {
        // Sets the player's type to 0; getNativeType reports true only for type 1.
        if (null != myVideoPlayer) myVideoPlayer!!.type = 0
    }

    fun getNativeType(): Boolean {
        // Returns false when there is no player.
        return if (null != myVideoPlayer) myVideoPlayer!!.type == 1 else false
    }

    /**
     * 腾讯video初始化配置
     */
    fun initMyPlayer() {
        // Binds the sound icon and its two drawables, the global mute state, the wait view, and
        // the full seek bar with its total-time and current-time labels.
        myVideoPlayer?.setSound(findViewById<View>(R.id.ivSound) as ImageView, R.drawable.equip_banner_sound_mute, R.drawable.equip_banner_sound_on, false)
        myVideoPlayer?.setMute(VideoManager.isVideoSoundMute)
        myVideoPlayer?.setWaitView(findViewById<View>(R.id.waitView) as WaitView)
        myVideoPlayer?.setSeekbar(findViewById<View>(R.id.seekbar) as SeekBar, findViewById<View>(R.id.progress_time) as TextView, findViewById<View>(R.id.current_progress_time) as TextView)

        myVideoPlayer?.setMySeekBarOnChanged(object : MyVideoPlayer.MySeekBarOnChanged {
            // Copies each progress update into the small bar, with max set to duration and
            // progress set to position. For example, position 30 of duration 120 fills a quarter
            // of the bar.
            override fun OnChanged(position: Int, duration: Int) {
                findViewById<SeekBar>(R.id.seekbarSmall).max = duration
                findViewById<SeekBar>(R.id.seekbarSmall).progress = position
                if (seekBarStatus != null) {
                    seekBarStatus!!.seekbarProgress(position)
                }
            }

            // Touching the seek bar stops the countdown and shows the controls. Releasing it turns
            // the countdown back on and schedules a fresh hide.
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
     * 播放倒计时结束 隐藏控制条
     */
    private fun inVisibleSeekbar() {

        // Example: a click at 0 s makes count 1, and another at 2 s makes it 2. The task that runs
        // at 3 s drops count to 1 and hides nothing; the one at 5 s drops it to 0 and hides the
        // controls. The controls therefore hide 3 s after the last interaction.
        count = setClickNum(count + 1)
        if (myVideoPlayer != null) {
            myVideoPlayer!!.postDelayed(object : Runnable {
                override fun run() {
                    count = setClickNum(count - 1)
                    if (count <= 0 && enableCountDown) {
                        visibleSeekBar(false)
                    }
                }
            }, inVisibleTime)
        }
    }

    @Synchronized
    fun setClickNum(num: Int): Int {
        return if (num < 0) 0 else num
    }

    /**
     * 控制条显示或隐藏,true显示，false隐藏
     *
     * @param flag
     */
    fun visibleSeekBar(flag: Boolean) {
        // True shows the play icon and hides the small bar. False shows the small bar and hides
        // the play icon only while the video is playing and not paused, so a paused or stopped
        // video keeps its icon.
        visiblePlay = flag
        if (seekBarStatus != null) seekBarStatus!!.seekBarVisible(flag)
        if (flag) {
            findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
            findViewById<SeekBar>(R.id.seekbarSmall).visibility = View.INVISIBLE
        } else {
            findViewById<SeekBar>(R.id.seekbarSmall).visibility = View.VISIBLE
            if (myVideoPlayer != null) {
                if (myVideoPlayer!!.isPlaying() && !myVideoPlayer!!.isPause) {
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 设置进度
     *
     * @param seek
     */
    fun setSeek(seek: Int) {
        // Passes the seek through to the player and does nothing when there is no player.
        if (myVideoPlayer != null) {
            myVideoPlayer!!.setSeek(seek)
        }
    }

    fun startAtSeek(seek: Int) {
        // Switches the icon to pause and hides it before the player starts at the given position.
        showToast()
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_pause)
        findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
        if (myVideoPlayer != null) {
            myVideoPlayer!!.startAtSeek(seek)
        }
    }

    /**
     * 播放
     */
    fun startPlay() {
        // A positive seek saved in the model resumes playback from that point through startAtSeek;
        // otherwise the player starts normally.
        showToast()
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_pause)
        if (sendModel != null) {
            if (sendModel!!.seek > 0) {
                startAtSeek(sendModel!!.seek)
                return
            }
        }
        if (myVideoPlayer != null) {
            myVideoPlayer!!.startPlay()
        }
    }

    fun isPlayStatus(): Boolean {
        return if (myVideoPlayer != null) {
            myVideoPlayer!!.isPlaying
        } else {
            false
        }
    }

    /**
     * 非wifi环境下播放提示
     */
    private fun showToast() {
        // Shows the notice only when the reported network type is neither empty nor wifi, and only
        // once.
        val type = Common.getAPNType(mContext)
        if ("" != type && "wifi" != type && !isShow) {
            isShow = true
            ToastUtil.blackCenterToast(mContext, "您正在使用非wifi播放")
        }
    }

    /**
     * 错误提示
     *
     * @param flag true显示，false隐藏
     */
    fun connectTimeOut(flag: Boolean) {
        // Marks the model as having no network, cancels the countdown and stops the player with
        // clearLastFrame false. It then shows the error panel with a retry button that hides the
        // panel and calls startPlay. The listeners are replaced on each call.
        if (flag) {
            sendModel?.setNoNetWork(true)
            count = 0
            myVideoPlayer?.stopPlay(false)
            findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.VISIBLE
            // 拦截点击，避免穿透到下层
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {}
            })
            visibleSeekBar(false)
            findViewById<Button>(R.id.btnRetry).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
                    startPlay()
                }
            })
        } else {
            findViewById<RelativeLayout>(R.id.layoutNoNetWork).visibility = View.GONE
        }
    }

    fun stopPlay(clearLastFrame: Boolean) {
        // Resetting count lets any pending hide tasks run down. The play icon is restored so the
        // user can start playback again.
        count = 0
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_play)
        if (myVideoPlayer != null) {
            myVideoPlayer!!.stopPlay(clearLastFrame)
        }
    }

    /**
     * After resuming, the pause icon stays visible until a hide countdown collapses the controls.
     */
    fun onResume() {
        if (myVideoPlayer != null) {
            myVideoPlayer!!.onResume()
        }
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_pause)
    }

    fun onPause() {
        // Resets the countdown and shows the play icon so the paused state can be seen.
        count = 0
        if (myVideoPlayer != null) {
            myVideoPlayer!!.onPause()
        }
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPlay).setImageResource(R.drawable.equip_banner_iv_play)
    }

    fun onDestroy() {
        // Resets the countdown and shows the play icon before the player is destroyed.
        count = 0
        findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        if (myVideoPlayer != null) {
            myVideoPlayer!!.onDestroy()
        }
    }
}
