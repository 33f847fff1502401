/*
 * Detects the soft keyboard opening and closing. On each global layout pass it compares the root
 * view height with the visible window frame, and it notifies the KeyboardVisibilityListener only
 * when the state flips. The calls chain: register a fragment, an activity's content view or any
 * view, then setmVisibilityListener. Call cancel to detach the layout listener and drop the
 * references.
 */
package com.zenromex.mobile.util

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.fragment.app.Fragment

class ScreenSizeChange {

    /**
     * Height difference in pixels above which the keyboard is treated as shown.
     */
    private val SOFT_KEY_BOARD_MIN_HEIGHT = 100
    private var mVisibilityListener: KeyboardVisibilityListener? = null
    var keyboardVisible = false
    var onGlobalLayoutListener: OnGlobalLayoutListener? = null
    var view: View? = null

    /**
     * 监听fragment
     * @param f
     * @return
     */
    fun registerFragment(f: Fragment): ScreenSizeChange {
        // The fragment's view must already exist, for example after onCreateView; a null view
        // throws here.
        return registerView(f.view!!)
    }

    /**
     * 监听activity
     * @param a
     * @return
     */
    fun registerActivity(a: Activity): ScreenSizeChange {
        val content = a.window.decorView.findViewById<View>(android.R.id.content)
        return registerView(content)
    }

    /**
     * 监听view
     * @param v
     * @return
     */
    fun registerView(v: View): ScreenSizeChange {
        view = v
        // Each call overwrites view and onGlobalLayoutListener, so cancel only detaches the most
        // recently registered listener.
        onGlobalLayoutListener = object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                v.getWindowVisibleDisplayFrame(r)
                // Example: a 1920 root with a visible frame from 0 to 1100 gives 820, which
                // exceeds 100, so the keyboard counts as shown. A frame from 0 to 1850 gives 70,
                // which counts as hidden.
                val heightDiff = v.rootView.height - (r.bottom - r.top)
                if (heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT) { // 如果高度差超过100像素，就很有可以是弹出了输入法
                    // The keyboardVisible flag makes the callback fire once per transition, not on
                    // every layout pass.
                    if (!keyboardVisible) {
                        keyboardVisible = true
                        mVisibilityListener?.onVisibilityChanged(true)
                    }
                } else { // 输入法收缩
                    if (keyboardVisible) {
                        keyboardVisible = false
                        mVisibilityListener?.onVisibilityChanged(false)
                    }
                }
            }
        }
        v.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        return this
    }

    /**
     * 设置监听
     * @param listener
     * @return
     */
    fun setmVisibilityListener(listener: KeyboardVisibilityListener): ScreenSizeChange {
        mVisibilityListener = listener

        return this
    }

    interface KeyboardVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * 删除所有引用
     */
    fun cancel(){
        mVisibilityListener = null

        val currentView = view
        val listener = onGlobalLayoutListener
        if (currentView != null && listener != null) {
            // removeOnGlobalLayoutListener exists only from API 16, so on older versions the
            // listener stays attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                currentView.viewTreeObserver
                    .removeOnGlobalLayoutListener(listener)
            }
        }

        // Clearing these stops this object from holding the view after cancel.
        view = null
        onGlobalLayoutListener = null
    }
}
