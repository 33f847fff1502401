/*
 * Lets a ListView act as a nested-scrolling child by sending each NestedScrollingChild call to one
 * NestedScrollingChildHelper, so a nested-scrolling parent around it can react to the list's
 * scrolls and flings. On API 21 and later, AbsListView's own touch handling calls these methods,
 * so the overrides route those calls through the helper. Nesting is switched on only on those
 * versions.
 */
package com.zenromex.mobile.newhome.selection.selection1808;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class MyListViewNestedScrolling extends ListView implements NestedScrollingChild {
    /**
     * Holds the enabled flag and the link to the current nested-scrolling parent for every
     * overridden method below.
     */
    private final NestedScrollingChildHelper mScrollingChildHelper;

    public MyListViewNestedScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before setNestedScrollingEnabled below, which reads it.
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        // Below API 21 the helper keeps its default disabled state, so the dispatch methods return
        // false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setNestedScrollingEnabled(true);
        }

    }

    public void setNestedScrollingEnabled(boolean enabled) {
        this.mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean isNestedScrollingEnabled() {
        return this.mScrollingChildHelper.isNestedScrollingEnabled();
    }

    /**
     * True only when an ancestor accepted a nested scroll along the given axes.
     */
    public boolean startNestedScroll(int axes) {
        return this.mScrollingChildHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        this.mScrollingChildHelper.stopNestedScroll();
    }

    public boolean hasNestedScrollingParent() {
        return this.mScrollingChildHelper.hasNestedScrollingParent();
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}
