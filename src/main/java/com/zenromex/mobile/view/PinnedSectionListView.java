/*
 * Draws a copy of the nearest section row at or above the first visible row over the top of the
 * list, after the list's own children. The constructor installs an internal scroll listener that
 * forwards to the caller's listener and then runs updatePinned. updatePinned chooses the section,
 * builds and lays out its view from the adapter, and sets pinnedOffset so the next section row
 * pushes it up. dispatchDraw paints that view at the top padding plus the offset.
 * dispatchTouchEvent sends gestures that begin on it to the view and turns short taps into clicks
 * through clickAt.
 */
package com.zenromex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose section rows (those the adapter calls pinned) stick to the top while the rows
 * below them scroll past; the next section row pushes the stuck one up. Taps on the stuck row go
 * to it.
 */
public class PinnedSectionListView extends ListView {

    /**
     * The list may hold this adapter inside a HeaderViewListAdapter once header views are added;
     * pinnedAdapter unwraps it.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /** position: the row's position in the adapter (header views not counted). */
        boolean isItemViewTypePinned(int position);
    }

    /**
     * The listener actually registered on the list is the internal one from the constructor, so
     * replacing this one never stops the pinning.
     */
    private OnScrollListener userScrollListener;
    /**
     * This view comes from adapter.getView with no convert view and is never attached to the
     * window; only dispatchDraw and dispatchTouchEvent use it.
     */
    private View pinnedView;
    /**
     * Holds the adapter position of the section shown in pinnedView, or -1 when nothing is stuck.
     */
    private int pinnedPosition = -1;
    /**
     * This value is zero or negative: the number of pixels the stuck row is pushed up by the next
     * section row.
     */
    private int pinnedOffset;
    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL, it decides where the whole gesture goes.
     */
    private boolean touchingPinned;
    private float downX, downY;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The call goes to super because the overridden setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null)
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                updatePinned(firstVisibleItem, visibleItemCount);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private void updatePinned(int firstVisibleItem, int visibleItemCount) {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        // Converts to an adapter position; the result is negative while a header view is the first
        // visible row.
        int first = firstVisibleItem - getHeaderViewsCount();
        View firstChild = getChildAt(0);
        // Nothing is drawn when there is no pinned adapter or a header is showing. Nothing is
        // drawn either when the first row is itself a section row that has not yet slid under the
        // top padding, because it already shows itself.
        if (adapter == null || first < 0 || firstChild == null
                || first < adapter.getCount() && adapter.isItemViewTypePinned(first) && firstChild.getTop() >= getPaddingTop()) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // Clamps the start because first can reach past the adapter when footer views are visible.
        // With 10 rows and first at 10, the search starts at 9 and walks up to the nearest section
        // row.
        int section = Math.min(first, adapter.getCount() - 1);
        while (section >= 0 && !adapter.isItemViewTypePinned(section)) section--;
        if (section < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // The same section's view is reused while it stays stuck, so getView runs only when the
        // section changes.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, null, this);
            // The width is exactly the list's content width; an unspecified height lets the row
            // take its natural height.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The view is laid out at the origin; drawing and touch code shift it by the padding
            // and pinnedOffset instead.
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // The next section row pushes the stuck one up as it reaches it.
        pinnedOffset = 0;
        // Starts at child 1 because child 0 is the first row, which is covered by the stuck
        // section. For example, a stuck row 40 px high with the next section row 25 px below the
        // padding gives min(0, 25 - 40) = -15, so the row is drawn 15 px higher.
        for (int i = 1; i < visibleItemCount; i++) {
            int position = first + i;
            if (position >= 0 && position < adapter.getCount() && adapter.isItemViewTypePinned(position)) {
                // Child i is adapter position first + i, because child 0 is the first visible
                // item.
                int top = getChildAt(i).getTop() - getPaddingTop();
                pinnedOffset = Math.min(0, top - pinnedView.getHeight());
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The stuck row is drawn after the children so it covers them.
        super.dispatchDraw(canvas);
        if (pinnedView == null) return;
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
        pinnedView.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pinnedView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // This converts the touch into the stuck row's frame. With top padding 8, offset -15
            // and a touch at y 20, y becomes 27, which is a hit if the row is 40 px high.
            float y = ev.getY() - getPaddingTop() - pinnedOffset;
            touchingPinned = y >= 0 && y < pinnedView.getHeight();
            downX = ev.getX();
            downY = ev.getY();
        }
        // Gestures that began below the stuck row reach the list as usual.
        if (!touchingPinned || pinnedView == null) return super.dispatchTouchEvent(ev);
        // A copy is shifted so the list's own event keeps its coordinates; the copy is recycled
        // below.
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(-getPaddingLeft(), -getPaddingTop() - pinnedOffset);
        pinnedView.dispatchTouchEvent(event);
        // The stuck row is not attached to the window, so its views can't post their own clicks.
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // A tap counts only if the finger lifts within the touch slop of where it went down, on
        // both axes.
        if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
            clickAt(pinnedView, event.getX(), event.getY());
        }
        event.recycle();
        // Ending the gesture clears the flag and redraws so pressed states on the stuck row are
        // repainted.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touchingPinned = false;
            invalidate();
        }
        // Every event of a gesture that began on the stuck row is consumed, so the list never
        // scrolls from it.
        return true;
    }

    /**
     * Walks the children from last to first, so the one drawn on top is tried first, shifting the
     * point into each child's frame including the group's scroll. The deepest visible clickable
     * view under the point gets performClick; if none does, the view itself is clicked when
     * clickable. Returns whether a click happened.
     */
    private static boolean clickAt(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && clickAt(child, cx, cy)) {
                    return true;
                }
            }
        }
        return view.isClickable() && view.performClick();
    }
}
