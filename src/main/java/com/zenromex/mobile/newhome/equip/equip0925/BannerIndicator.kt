/*
 * Shows a sliding indicator whose position reflects a progress value along a track. After the
 * first layout pass with a nonzero size, the track and indicator widths are read once to find the
 * furthest x the indicator can reach. Setting progress places the indicator at the same fraction
 * of that distance as progress is of max.
 */
package com.zenromex.mobile.newhome.equip.equip0925

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.util.CommonKotlin

class BannerIndicator: LinearLayout {

    lateinit var mContext: Context

    constructor(context: Context): super(context){
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        mContext = context
        init()
    }

    private var parentWidth = 0
    private var indicatorWidth = 0
    private var moveMax = 0

    fun init(){
        inflate(mContext, R.layout.banner_indicator, this)

        //For decide the size
        with(CommonKotlin){
            with(findViewById<LinearLayout>(R.id.layoutMain)){

                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                    override fun onGlobalLayout() {

                        // Layout can run before the view has a size, so the listener stays
                        // attached until both sides are positive. It is removed only on API 16 and
                        // above.
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            if (Build.VERSION.SDK_INT >= 16) {
                                viewTreeObserver
                                    .removeOnGlobalLayoutListener(this)
                            }

                            val width = measuredWidth
                            val height = measuredHeight
                            parentWidth = this@BannerIndicator.findViewById<LinearLayout>(R.id.layoutMain).width
                            indicatorWidth = this@BannerIndicator.findViewById<View>(R.id.viewIndicator).width
                            // This is the furthest x the indicator can take; for example, a 300px
                            // track with a 60px indicator gives 240.
                            moveMax = parentWidth - indicatorWidth
                        }

                    }
                })
            }
        }
    }


    //region get / set
    var max = 0
        set(value) {
            field = value
            // This assignment goes through the progress setter, so changing max also moves the
            // indicator back to the start.
            progress = 0
        }

    var progress = 0
        set(value) {
            field = if(value < 0) 0 else value
            field = if(field > max) max else field
            // Until the widths are measured, moveMax is 0, so the clamped value is stored but the
            // indicator does not move.
            if(moveMax == 0) return
            // For example, max 4, progress 1 and moveMax 240 give x = 60. A max of 0 keeps the
            // indicator at 0.
            var moveX = if(max == 0) 0f else field.toFloat()/max * moveMax

            //Deal with stange value
            moveX = if(moveX > moveMax) moveMax.toFloat() else moveX

            with(findViewById<View>(R.id.viewIndicator)){
                x = moveX
            }
        }
    //endregion
}
