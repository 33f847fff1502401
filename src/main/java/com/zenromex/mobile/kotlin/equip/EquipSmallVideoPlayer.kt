/*
 * A floating, draggable mini video player for the equipment detail screens. setVideo moves an
 * existing MyVideoPlayer into this layout, together with a sound toggle, a close button, a thin
 * progress SeekBar and a wait spinner, then sizes the box from videoWidth and videoHeight.
 * initPlayer installs a play listener that drives the progress bar, stops the host activity's web
 * view video, shows a failure overlay on error codes and hides this view at play end. Before
 * setVideo, bar must be set, this view must have a parent and setParent must have been called.
 * Touch handling drags the box inside margins and treats a still tap as a click.
 */
package com.zenromex.mobile.kotlin.equip

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.newhome.mall.equip.ClawerEquipDetailActivity
import com.zenromex.mobile.newhome.mall.equip.EquipDetailActivity
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.util.VideoManager
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.view.WaitView
import com.tencent.rtmp.ITXLivePlayListener
import kotlin.math.abs

class EquipSmallVideoPlayer constructor(context: Context, attr: AttributeSet?) : RelativeLayout(context, attr) {

    /**
     * Set by setParent; the play-begin handler casts it to the activity class chosen by isClawer.
     */
    var activity : LSBaseActivity? = null
    var videoPlayer : MyVideoPlayer? = null
    var videoModel : VideoSendModel? = null
    /**
     * Only its height is used, read in setVideo as the top drag limit.
     */
    var bar : View? = null
    private val sound = ImageView(context)
    val close = ImageView(context)
    private val progressBar = SeekBar(context)
    private val loadingView = WaitView(context)
    /**
     * Inflated once and reused; it takes RelativeLayout params from its XML because this view is
     * passed as the root.
     */
    var loadFailure = LayoutInflater.from(context).inflate(R.layout.view_small_video_player_loading_failure, this, false)
    var onPlayEndListener : OnPlayEndListener? = null
    /**
     * Holds the time of the last accepted progress update, used to throttle updates to one per 500
     * ms.
     */
    var mTrackingTouchTS : Long = 0
    constructor(context: Context) : this(context,null)
    /**
     * Initial placement happens only on the first setVideo, so a later call keeps wherever the
     * user dragged the box.
     */
    var isFirst = true
    /**
     * Top and bottom drag limits, taken once in setVideo and not refreshed on later layout
     * changes.
     */
    var fatherY = 0f
    var fatherBottomY = 0f
    var isClawer = false
    /**
     * Set from outside before setVideo; a value of zero is raised to 1 in setUI.
     */
    var videoWidth : Int = 0
    var videoHeight : Int = 0


    init {
        // A placeholder player, replaced by the one passed to setVideo.
        videoPlayer = MyVideoPlayer(context)
        setBackgroundColor(ContextCompat.getColor(context, R.color.black))
    }

    fun setParent(activity: EquipDetailActivity) {
        this.activity = activity
    }

    fun setParent(activity: ClawerEquipDetailActivity) {
        this.activity = activity
    }

    fun setVideo(videoPlayer: MyVideoPlayer, videoModel: VideoSendModel) {
        // Both lookups throw unless bar is set and this view is already attached to a ViewGroup.
        fatherY = this.bar!!.height.toFloat()
        fatherBottomY = (this.parent as ViewGroup).height.toFloat()
        this.videoPlayer = videoPlayer
        this.videoModel = videoModel
        initPlayer()
        // Clears any earlier children, including a failure overlay left from a previous video.
        removeAllViews()
        // the container the player was in before being moved here
        val playerParent = videoPlayer.parent
        // A View can have only one parent, so addView would throw if the player stayed in its old
        // container.
        if (playerParent != null) {
            (playerParent as ViewGroup).removeView(videoPlayer)
        }
        addView(videoPlayer)
        addView(sound)
        addView(close)
        addView(progressBar)
        addView(loadingView)
        // Must run after the addView calls, because setUI casts each child's layoutParams, which
        // addView fills with RelativeLayout defaults.
        setUI()
        if (isFirst) {
            // Places the box in the top-right corner, 16dp inside the old container's width and
            // 16dp below bar; e.g. a 1080px container, a 405px box and 16dp = 48px give x = 627.
            x = ((playerParent as ViewGroup).width).toFloat() - layoutParams.width - Common.dp2px(16f)
            y = bar!!.height.toFloat() + Common.dp2px(16f)
            isFirst = false
        }
        if (videoModel.isNoNetWork) {
            videoPlayer.stopPlay(true)
            showLoadingFailure(true,"视频加载失败")
        }
    }

    private fun setUI() {
        (videoPlayer?.layoutParams as RelativeLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        (sound.layoutParams as RelativeLayout.LayoutParams).apply {
            width = Common.dp2px(19f)
            height = Common.dp2px(19f)
            addRule(ALIGN_PARENT_LEFT)
            setMargins(Common.dp2px(6f),Common.dip2px(5f),0,0)
        }
        (close.layoutParams as RelativeLayout.LayoutParams).apply {
            width = Common.dp2px(19f)
            height = Common.dp2px(19f)
            addRule(ALIGN_PARENT_RIGHT)
            setMargins(0,Common.dip2px(5f),Common.dip2px(6f),0)
        }

        (progressBar.layoutParams as RelativeLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = Common.dp2px(2f)
            addRule(ALIGN_PARENT_BOTTOM)
        }
        progressBar.let {
            it.progressDrawable = ContextCompat.getDrawable(context, R.drawable.small_seekbar_progress)
            it.thumb = ContextCompat.getDrawable(context, R.drawable.seekbar_small_video)
        }
        (loadingView.layoutParams as RelativeLayout.LayoutParams).apply {
            width = Common.dp2px(26.5f)
            height = Common.dp2px(26.5f)
            addRule(CENTER_IN_PARENT)
        }
        close.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_small_video_player_close))
        if (layoutParams != null && videoModel != null) {
            // type "0": 135dp wide, height scaled; otherwise 149dp high, width scaled
            videoWidth = Math.max(1,videoWidth)
            videoHeight = Math.max(1,videoHeight)
            var videoW : Float = videoWidth.toFloat()
            var videoH : Float = videoHeight.toFloat()
            // Worked example for type "0" with 1920x1080: videoW = 1080*135/1920 = 75.9, so the
            // box is 135dp wide and 75.9dp high; for other types, 1080x1920 gives 83.8dp by 149dp.
            // Orientation is ignored because only min and max are used.
            if (videoModel!!.videoType == "0") {
                val max = Math.max(videoW, videoH)
                val min = Math.min(videoW, videoH)
                videoH = 135f
                videoW = min * videoH / max
            } else {
                val min = Math.min(videoW, videoH)
                val max = Math.max(videoW, videoH)
                videoW = 149f
                videoH = min / max * videoW
            }

            layoutParams.width = Common.dp2px(videoH)
            layoutParams.height = Common.dp2px(videoW)
        }
    }

    private fun initPlayer() {
        // The sound icon switches between the mute and sound-on drawables, and its starting state
        // comes from the global VideoManager flag.
        videoPlayer?.setSound(sound,R.drawable.equip_banner_sound_mute,R.drawable.equip_banner_sound_on,false)
        videoPlayer?.setMute(VideoManager.isVideoSoundMute)
        videoPlayer?.setWaitView(loadingView)
        progressBar?.progress = 0
        videoPlayer?.setLivePlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, bundle: Bundle?) {
                when (event) {
                    // play progress
                    2005 -> {
                        bundle?.let {
                            val progressTime = bundle.getInt("EVT_PLAY_PROGRESS")
                            val duration = bundle.getInt("EVT_PLAY_DURATION")
                            val progressTS = System.currentTimeMillis()
                            // Progress events arriving within 500 ms of the last accepted one are
                            // dropped.
                            if (abs(progressTS - mTrackingTouchTS) < 500) return
                            mTrackingTouchTS = progressTS
                            progressBar.progress = progressTime
                            progressBar.max = duration
                        }
                    }
                    // play begin
                    2004 -> {
                        // isClawer must match the activity passed to setParent, or this cast
                        // throws.
                        if (isClawer) {
                            (activity as ClawerEquipDetailActivity).stopWebViewVideo()
                        } else {
                            (activity as EquipDetailActivity).stopWebViewVideo()
                        }
                        progressBar.progress = 0
                    }
                    -2301, 2103 -> {
                        // Two groups of error codes show the failure overlay with different
                        // titles; the spinner is hidden by hand.
                        showLoadingFailure(true,"视频加载失败")
                        loadingView.visibility = View.GONE
                    }

                    -2306, -2303 -> {
                        showLoadingFailure(true,"视频丢失")
                        loadingView.visibility = View.GONE
                    }

                    // play end
                    2006 -> {
                        // The listener runs before this view hides itself and resets progress.
                        onPlayEndListener?.onPlayEndListener()
                        visibility = View.GONE
                        progressBar.progress = 0
                    }
                    else -> {
                    }
                }
            }

            override fun onNetStatus(bundle: Bundle?) {

            }
        })
    }

    /**
     * Passing true overlays the failure layout with a retry button; passing false rebuilds the
     * normal child order used by setVideo.
     */
    fun showLoadingFailure(showFailure : Boolean, title : String) {
        if (showFailure) {
            val titleText = loadFailure.findViewById<TextView>(R.id.title)
            titleText.text = title
            loadFailure.findViewById<TextView>(R.id.try_agin).setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                    // Retry restarts playback and restores the normal children.
                    videoPlayer?.startPlay()
                    showLoadingFailure(false,"")
                }
            })
            // Sound and close are removed and then only close is added back after the overlay, so
            // close draws on top and sound stays hidden.
            if (sound.parent != null) {
                removeView(sound)
            }

            if (close.parent != null) {
                removeView(close)
            }
            // The overlay is detached first so repeated failures don't add it twice.
            if (loadFailure.parent != null) {
                (loadFailure.parent as ViewGroup).removeView(loadFailure)
            }
            addView(loadFailure)
            addView(close)
        } else {
            // setUI is not re-run because the removed children keep their earlier layout params.
            removeAllViews()
            if (videoPlayer?.parent != null) {
                (videoPlayer?.parent as ViewGroup).removeView(videoPlayer)
            }
            videoPlayer?.let { addView(it) }
            addView(sound)
            addView(close)
            addView(progressBar)
            addView(loadingView)
        }
    }

    var downX = 0f
    var downY = 0f
    var firstX : Float = 0f
    var firstY : Float = 0f

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            return when (event.action) {
                // Saves the touch point in view coordinates and the view's position, so ACTION_UP
                // can tell a drag from a tap.
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    firstX = this.x
                    firstY = this.y
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    // event.x is relative to this view, which moves with the finger, so each delta
                    // is the travel since the previous move event.
                    var moveX = event.x - downX
                    var moveY = event.y - downY
                    // Each clamp cuts the delta so the box stays 16dp inside the limits; e.g. with
                    // 16dp = 48px, x = 60 and moveX = -30, moveX becomes -12 and x ends at 48.
                    if (x + moveX < Common.dp2px(16f)) {
                        moveX = -x + Common.dp2px(16f)
                    }
                    if (x + width + moveX > (parent as ViewGroup).width - Common.dp2px(16f)) {
                        moveX = (parent as ViewGroup).width - Common.dp2px(16f) - width - x
                    }

                    // fatherY keeps the box below bar, and fatherBottomY keeps it above the
                    // parent's bottom edge as measured in setVideo.
                    if (y + moveY < fatherY + Common.dp2px(16f)) {
                        moveY = -y + fatherY + Common.dp2px(16f)
                    }
                    if (y + moveY + height > fatherBottomY - Common.dp2px(16f)) {
                        moveY = fatherBottomY - Common.dp2px(16f) - height - y
                    }

                    x += moveX
                    y += moveY
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    val moveX = event.x - downX
                    val moveY = event.y - downY
                    // The gesture counts as a drag when x or y differs from its value at
                    // ACTION_DOWN.
                    return if (firstX != x || firstY != y) {
                        super.onTouchEvent(event)
                    } else {
                        // A release within 5px of the press point counts as a tap. While the
                        // failure overlay is shown, the tap goes to super instead of to
                        // performClick.
                        if (abs(moveX) < 5f && abs(moveY) < 5f) {
                            if (loadFailure.parent != null) {
                                super.onTouchEvent(event)
                            } else {
                                performClick()
                            }
                            true
                        } else {
                            super.onTouchEvent(event)
                        }
                    }
                }
                else -> {
                    super.onTouchEvent(event)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Invoked when the play-end event arrives.
     */
    interface OnPlayEndListener {
        fun onPlayEndListener()
    }

    /**
     * onResume and onPause forward the host's lifecycle calls to the player.
     */
    fun onResume() {
        videoPlayer?.onResume()
    }

    fun onPause() {
        videoPlayer?.onPause()
    }
}
