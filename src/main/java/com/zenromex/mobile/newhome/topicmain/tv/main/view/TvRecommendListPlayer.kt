/*
 * Binds one recommended video item to an inflated player layout with a cover image, play icon,
 * wait view, mute toggle, remaining-time label and a share panel. setData wires the share buttons,
 * the time label, the cover scaling, the mute state and the play source into MyVideoPlayer, and
 * registers the inner Listener. Playback events then flow back through Listener to update the
 * time, reveal the share panel at the end, or stop on network errors. Lifecycle calls and seeking
 * are forwarded unchanged to the same MyVideoPlayer. startPlay only plays when showToast reports
 * no mobile-data connection.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.util.VideoManager
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.share.ShareRequest
import com.zenromex.mobile.view.WaitView
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import java.util.Locale

class TvRecommendListPlayer : LinearLayout {

    private val listener = Listener()

    /**
     * Sets the idle state: the share panel, toast text and wait view are hidden, while the play
     * icon, cover and player are shown. The replay text restarts playback through startPlay. The
     * second constructor repeats the same setup for XML inflation.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.tv_recommend_player,this)
        findViewById<ConstraintLayout>(R.id.layoutShare)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tvToast)!!.visibility = View.GONE
        findViewById<WaitView>(R.id.waitView)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.ivPlay)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivCover)!!.visibility = View.VISIBLE
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvReplay).setOnClickListener { startPlay() }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.tv_recommend_player,this)
        findViewById<ConstraintLayout>(R.id.layoutShare)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tvToast)!!.visibility = View.GONE
        findViewById<WaitView>(R.id.waitView)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.ivPlay)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivCover)!!.visibility = View.VISIBLE
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvReplay).setOnClickListener { startPlay() }
    }

    /**
     * Can be called again for a new item, because every listener and setting is reassigned on each
     * call. The share buttons cast context to Activity when clicked, so the view must be hosted in
     * an Activity.
     */
    fun setData(info: RecommendModel) {
        findViewById<ImageView>(R.id.ivShareWx).setOnClickListener {
            ShareRequest()
                .init(context as Activity, null)
                .showTvShareWXFrends(info.id)
        }
        findViewById<ImageView>(R.id.ivShareCircle).setOnClickListener {
            ShareRequest()
                .init(context as Activity, null)
                .showTvShareWXCircle(info.id)
        }

        // The time label is only reset while nothing is playing, so rebinding does not overwrite
        // the live countdown. video_time is in milliseconds, so "125000" becomes 125 s and is
        // shown as "02:05".
        if (!findViewById<MyVideoPlayer>(R.id.myVideoPlayer).isPlaying) {
            val seconds: Long = Common.string2Long(info.video_time) / 1000
            val time: String = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
            findViewById<TextView>(R.id.tvTime).text = time
        }

        // A landscape image such as 1280x720 gets CENTER_CROP and full-screen video. Square or
        // portrait sizes fall to FIT_CENTER.
        if (Common.string2int(info.imgWidth) > Common.string2int(info.imgHeight)) {
            findViewById<ImageView>(R.id.ivCover).scaleType = ImageView.ScaleType.CENTER_CROP
            findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setFullScreen(true)
        } else {
            findViewById<ImageView>(R.id.ivCover).scaleType = ImageView.ScaleType.FIT_CENTER
            findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setFullScreen(false)
        }
        if (!Common.isListEmpty(info.img)) {
            findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setCover(findViewById<ImageView>(R.id.ivCover), info.img[0])
        }
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setWaitView(findViewById<WaitView>(R.id.waitView))
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setIvPlay(findViewById<ImageView>(R.id.ivPlay), true)
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setSound(findViewById<ImageView>(R.id.imageSound), R.drawable.tv_video_mute, R.drawable.tv_video_sound, false)
        // The mute state comes from the shared VideoManager flag, so every player starts with the
        // same sound setting.
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setMute(VideoManager.isVideoSoundMute)
        // The send model is built once and cached on the item, so later binds reuse it instead of
        // creating a new one.
        if (info.sendModel == null) {
            val videoSendModel = VideoSendModel()
            videoSendModel.setVideoUrl(info.video_url)
            info.sendModel = videoSendModel
        }
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setSendModel(info.sendModel)
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setLivePlayListener(listener)
    }

    fun setSeek(seek: Int) {
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).setSeek(seek)
    }

    /**
     * Returns early while playing, so a repeated tap does not restart the video. Hiding the share
     * panel first clears the end-of-video state.
     */
    fun startPlay() {
        if (findViewById<MyVideoPlayer>(R.id.myVideoPlayer).isPlaying) {
            return
        }
        findViewById<ConstraintLayout>(R.id.layoutShare)!!.visibility = View.GONE
        // On a connection that showToast reports as true, the player is stopped without an
        // animation instead of being started, so the user has to play it manually.
        if (showToast()) {
            findViewById<MyVideoPlayer>(R.id.myVideoPlayer).stopPlay(false)
        } else {
            findViewById<MyVideoPlayer>(R.id.myVideoPlayer).startPlay()
        }
    }

    fun stopPlay(animator: Boolean) {
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).stopPlay(animator)
    }

    fun onResume() {
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).onResume()
    }

    fun onPause() {
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).onPause()
    }

    fun onDestroy() {
        findViewById<MyVideoPlayer>(R.id.myVideoPlayer).onDestroy()
    }

    // True when on a network that is neither absent nor wifi
    private fun showToast(): Boolean {
        val apn = Common.getAPNType(context)
        return "" != apn && "wifi" != apn
    }

    /**
     * An inner class, so it can reach the outer view's findViewById and context.
     */
    private inner class Listener : ITXLivePlayListener {
        override fun onPlayEvent(event: Int, bundle: Bundle) {
            // playback progress: show remaining time
            if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                val progress = bundle.getInt("EVT_PLAY_PROGRESS")
                // This value is the remaining time, not the elapsed time. For example, a duration
                // of 90 with a progress of 30 gives 60, shown as "01:00".
                val duration = bundle.getInt("EVT_PLAY_DURATION") - progress
                findViewById<TextView>(R.id.tvTime).text = String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60)
            }
            // playback finished: show the share panel
            if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                // The play icon is hidden so that it does not overlap the share panel shown on
                // completion.
                findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layoutShare)!!.visibility = View.VISIBLE
            }
            // reconnect / network failure
            if (event == 2103 || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                // Shows a centered toast and then stops the player without an animation.
                ToastUtil.blackCenterToast(context, "视频加载失败")
                stopPlay(false)
            }
        }

        /**
         * Network statistics are not used.
         */
        override fun onNetStatus(bundle: Bundle?) {}

    }
}
