/*
 * Shows a list footer whose image background, a ClipDrawable, is revealed in a repeating sweep.
 * startAnimation drives a 0–100 integer animator, one second per cycle, forever, and scales each
 * value to the drawable level. stopAnimation ends it and hides the image. The layout is inflated
 * in init, so both constructors get it, and the animator is created on first start and then
 * reused.
 */
package com.zenromex.mobile.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.zenromex.mobile.R

class MaxListFooter : LinearLayout {

    private var valueAnimator: ValueAnimator? = null

    init {
        initView()
    }

    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private fun initView() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.max_list_footer, this, false)
        addView(inflate)
    }

    fun startAnimation() {
        if (valueAnimator==null) {
            valueAnimator = ValueAnimator.ofInt(0, 100)
        }

        valueAnimator?.let {
            // A repeated start while running returns here, so the cycle isn't restarted.
            if (it.isRunning) return
            it.duration = 1000L
            it.repeatCount= ValueAnimator.INFINITE
            // Removes the listener from an earlier start so each update isn't applied twice.
            it.removeAllUpdateListeners()
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

                internal var i = 0

                override fun onAnimationUpdate(animation: ValueAnimator) {

                    // An animated value of 37 gives level 3700, so 37% of the drawable is shown.
                    i = animation.animatedValue as Int

                    val img = findViewById<ImageView>(R.id.img)
                    val background = img.background

                    // ClipDrawable levels run from 0 to 10000
                    (background as ClipDrawable).level = i * 100
                }

            })
            it.start()
        }
    }

    /**
     * Does nothing if startAnimation was never called, since the animator is still null.
     */
    fun stopAnimation() {
        valueAnimator?.apply {
            end()
            // After ending, the level is reset to 0, which fully clips the image.
            val img = findViewById<ImageView>(R.id.img)
            val background = img.background
            (background as ClipDrawable).level = 0
        }
    }
}
