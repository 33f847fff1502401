/*
 * Shows a looping rate animation on a left side, a right side, or both, inside a view that is
 * hidden until started. The start methods make one side visible and share a single ValueAnimator.
 * On each frame, that animator fades in each visible side's background, grows its clip level and
 * steps through three icons. Stopping either side cancels the shared animator and hides the whole
 * view.
 */
package com.zenromex.mobile.newhome.video.view.gesture

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenromex.mobile.R

class MyVideoRateLayout : RelativeLayout {

    private fun startAnimator() {
        visibility = View.VISIBLE
        // A second start call reuses the running animator, and the frame callbacks pick up any
        // newly visible side through their visibility checks.
        if (animator != null && animator!!.isStarted) return
        val animator = ValueAnimator.ofInt(0, 103)
        animator.duration = timeLimit
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            // The value 0..103 becomes a level of 0..10300, which passes the ClipDrawable maximum
            // of 10000 near the end of each cycle.
            val level = value * 100
            val fraction = animation.animatedFraction
            leftAnimator(level, fraction)
            rightAnimator(level, fraction)
        }
        animator.start()
        this.animator = animator
    }

    private fun leftAnimator(level: Int, fraction: Float) {
        // Hidden sides are skipped, so one animator can drive just the side that was started.
        if (findViewById<RelativeLayout>(R.id.layoutLeft).visibility != INVISIBLE) {
            findViewById<ImageView>(R.id.ivRateLeftBg).alpha = fraction
            leftClipDrawable?.level = level
            // Picks an icon from the fraction. For example, 0.35 gives 3/4=0, 0.5 gives 5/4=1, and
            // 1.0 gives 10/4=2, so the index stays within the three drawables.
            val index = (fraction * 10).toInt() / 4
            findViewById<ImageView>(R.id.ivRateLeft).setImageResource(leftDrawable[index])
        }
    }
    private fun rightAnimator(level: Int, fraction: Float) {
        if (findViewById<RelativeLayout>(R.id.layoutRight).visibility != INVISIBLE) {
            findViewById<ImageView>(R.id.ivRateRightBg).alpha = fraction
            rightClipDrawable?.level = level
            val index = (fraction * 10).toInt() / 4
            findViewById<ImageView>(R.id.ivRateRight).setImageResource(rightDrawable[index])
        }
    }

    var isSmallStyle = true

    fun startLeftAnimator() {
        findViewById<TextView>(R.id.tvRateLeft).visibility = View.VISIBLE
        // In small style the label is hidden again right after being shown.
        if (isSmallStyle) findViewById<TextView>(R.id.tvRateLeft).visibility = GONE
        findViewById<RelativeLayout>(R.id.layoutLeft).visibility = View.VISIBLE
        startAnimator()
    }

    fun startRightAnimator() {
        findViewById<TextView>(R.id.tvRateRight).visibility = View.VISIBLE
        if (isSmallStyle) findViewById<TextView>(R.id.tvRateRight).visibility = GONE
        findViewById<RelativeLayout>(R.id.layoutRight).visibility = View.VISIBLE
        startAnimator()
    }

    fun stopLeftAnimator() {
        post {
            findViewById<RelativeLayout>(R.id.layoutLeft).visibility = View.INVISIBLE
            // onDestroy posts once more, so teardown runs on a later pass of the UI queue.
            onDestroy()
        }
    }

    fun stopRightAnimator() {
        post {
            findViewById<RelativeLayout>(R.id.layoutRight).visibility = View.INVISIBLE
            onDestroy()
        }
    }

    fun onDestroy() {
        post {
            animator?.cancel()
            // Clearing the field makes the next start build a fresh animator.
            animator = null
            visibility = View.GONE
        }
    }

    fun setPortrait() {
        findViewById<ImageView>(R.id.ivRateLeftBg).scaleType = ImageView.ScaleType.FIT_CENTER
        findViewById<ImageView>(R.id.ivRateRightBg).scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private val leftDrawable = intArrayOf(R.drawable.video_rate_left_1, R.drawable.video_rate_left_2, R.drawable.video_rate_left_3)
    private val rightDrawable = intArrayOf(R.drawable.video_rate_right_1, R.drawable.video_rate_right_2, R.drawable.video_rate_right_3)
    /**
     * Length of one animation cycle in milliseconds.
     */
    private var timeLimit: Long = 1000
    private var animator: ValueAnimator? = null
    private var leftClipDrawable: ClipDrawable? = null
    private var rightClipDrawable: ClipDrawable? = null

    private fun init() {
        View.inflate(context, R.layout.my_rate_video_play_view, this)
        // The layout's image must hold a ClipDrawable, or this cast throws. Level 10000 shows it
        // uncut.
        leftClipDrawable = findViewById<ImageView>(R.id.ivRateLeftBg).drawable as ClipDrawable
        leftClipDrawable?.setLevel(10000)
        rightClipDrawable = findViewById<ImageView>(R.id.ivRateRightBg).drawable as ClipDrawable
        rightClipDrawable?.setLevel(10000)
        findViewById<RelativeLayout>(R.id.layoutLeft).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.layoutRight).visibility = View.INVISIBLE
        // The view starts gone and both sides invisible, so nothing draws until a start call.
        visibility = View.GONE
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }
}
