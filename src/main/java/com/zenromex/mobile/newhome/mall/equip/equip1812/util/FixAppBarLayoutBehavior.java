/*
 * Stops a fling-driven nested scroll of the inner view once the app bar is fully expanded or fully
 * collapsed, so the fling does not keep pushing against a bar that cannot move further. Both
 * nested-scroll callbacks let the base behavior move the bar first, then check the resulting
 * offset against the limits.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 与内部滚动视图的 fling 冲突处理
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopNestedScrollIfNeeded(dyUnconsumed, abl, target, type);
    }

    /**
     * 滚动时
     *         向上滚动  dy>0
     *         向下滚动  dy<0
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBar, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, appBar, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, appBar, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout appBar, View target, int type) {
        // Touch scrolls are never stopped here. Offset 0 means fully expanded and minus the total
        // scroll range means fully collapsed: with a range of 300 and an offset of -300, a dy of
        // 12 sets canScrollDown and the fling stops.
        if (type == ViewCompat.TYPE_NON_TOUCH) { // fling 滑翔，轻拂，抛
            int currentOffset = getTopAndBottomOffset();

            boolean canScrollUp = dy < 0 && currentOffset == 0;
            boolean canScrollDown = dy > 0 && currentOffset == -appBar.getTotalScrollRange();
            if (canScrollUp || canScrollDown) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

}
