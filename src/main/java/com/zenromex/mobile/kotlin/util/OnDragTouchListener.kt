/*
 * Drags a view inside its container: it moves the view with the finger and clamps each step so the
 * view stays within the container's bounds.
 */
package com.zenromex.mobile.kotlin.util

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class OnDragTouchListener(val container:ViewGroup): View.OnTouchListener {

    var sx = 0f
    var sy = 0f
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                sx = event.x
                sy = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y

                // The offset is measured from the touch-down point in the view's own coordinates.
                // The view moves with the finger, so that point stays under it. Example: v.x = 10
                // and a step of -30 would go below 0, so dist_x becomes -10 and the view stops at
                // x = 0.
                var dist_x = x - sx
                var dist_y = y - sy
                if (v.x + dist_x< 0){
                    dist_x = -v.x
                }
                if (v.x + v.width + dist_x > container.width){
                    dist_x = container.width - v.width - v.x
                }
                if (v.y + dist_y< 0){
                    dist_y = -v.y
                }
                if (v.y + v.height + dist_y > container.height){
                    dist_y = container.height - v.height - v.y
                }

                v.x += dist_x
                v.y += dist_y
                return true
            }
            else -> {
                return false
            }
        }
    }
}
