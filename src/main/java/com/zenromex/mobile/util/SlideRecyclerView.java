/*
 * Takes horizontal drags on a row and scrolls that row's own content with scrollTo, between 0 and
 * its last child's width, while vertical drags stay with RecyclerView. onInterceptTouchEvent
 * decides on DOWN and MOVE whether to take the gesture. onTouchEvent follows the finger and, on
 * UP, settles the row open or shut. smoothTo and computeScroll animate that settle through one
 * shared Scroller. openRow, touchRow and scrollingRow hold the row now open, the row under the
 * finger and the row the Scroller drives.
 */
package com.zenromex.mobile.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left under the finger to show the menu (e.g. a delete button) that each
 * row's layout holds as its last child, past the right edge. A row opens when dragged past half the
 * menu's width; one row is open at a time, and closeMenu shuts it. setMoveEnable(false) stops the
 * sliding (e.g. while the list is in edit mode).
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * The least horizontal travel that counts as a slide, so taps and small jitters still reach
     * the row's own click listeners.
     */
    private final int touchSlop;
    private final Scroller scroller;
    private boolean moveEnable = true;
    private boolean sliding;
    /**
     * downX and downY, fixed at DOWN, decide the drag's direction; lastX moves with each MOVE so
     * each step scrolls the row only by the new travel.
     */
    private float downX, downY, lastX;
    private ViewGroup touchRow;
    private ViewGroup openRow;
    private ViewGroup scrollingRow;
    /**
     * Measured at DOWN from the touched row's last child; it is also the row's largest scroll.
     */
    private int menuWidth;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setMoveEnable(boolean moveEnable) {
        this.moveEnable = moveEnable;
    }

    public void closeMenu() {
        if (openRow != null && openRow.getScrollX() != 0) {
            smoothTo(openRow, 0);
        }
        // Cleared even when the row was already shut, so no row counts as open afterwards.
        openRow = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!moveEnable) return super.onInterceptTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                View child = findChildViewUnder(e.getX(), e.getY());
                // Only a ViewGroup with two or more children (content plus menu) can slide; any
                // other row leaves touchRow null, so MOVE never intercepts.
                touchRow = child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1 ? (ViewGroup) child : null;
                if (openRow != null && openRow != touchRow) {
                    closeMenu();
                    // Returning true takes the whole gesture from the children, so the touch that
                    // closes a menu does not also click the row under it.
                    return true;
                }
                if (touchRow != null) {
                    menuWidth = touchRow.getChildAt(touchRow.getChildCount() - 1).getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                // The slide needs a touched row, a menu with width, travel past the slop and more
                // sideways than vertical travel. With a slop of 8, dx 20 and dy 5 starts a slide;
                // dx 20 and dy 30 leaves the list to scroll.
                if (touchRow != null && menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchRow == null) return super.onTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes lastX - x positive and raises scrollX, which reveals
                // the menu; scrollX 30, lastX 200 and x 180 give 50, clamped to 0..menuWidth.
                int target = (int) (touchRow.getScrollX() + lastX - e.getX());
                touchRow.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Open past half the menu: with menuWidth 160, scrollX 81 opens and 80 shuts,
                // since 80 is not above 160 / 2.
                boolean open = touchRow.getScrollX() > menuWidth / 2;
                smoothTo(touchRow, open ? menuWidth : 0);
                openRow = open ? touchRow : null;
                sliding = false;
                break;
        }
        return true;
    }

    private void smoothTo(ViewGroup row, int x) {
        // A settle still running on another row jumps to its end first, so that row is not left
        // half-open when the Scroller is taken over.
        if (scrollingRow != null && !scroller.isFinished()) {
            scrollingRow.scrollTo(scroller.getFinalX(), 0);
        }
        scroller.forceFinished(true);
        scrollingRow = row;
        // Animates from the row's current scroll to x over 200 ms; the distance is relative to
        // where the row is now.
        scroller.startScroll(row.getScrollX(), 0, x - row.getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing after invalidate; each frame moves the row to the Scroller's current
        // x and asks for another frame until computeScrollOffset returns false.
        if (scrollingRow != null && scroller.computeScrollOffset()) {
            scrollingRow.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
