/*
 * A ViewPager whose swiping can be switched off. When canHorizontalScroll is false, canScroll
 * reports true, so the pager treats the drag as a child's scroll and does not turn the page.
 */
package com.zenromex.mobile.newhome.mall.equip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class ViewPagerHorizontal: ViewPager {
    var canHorizontalScroll = true
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (!canHorizontalScroll) {
            return !canHorizontalScroll
        }
        return super.canScroll(v, checkV, dx, x, y)
    }
}
