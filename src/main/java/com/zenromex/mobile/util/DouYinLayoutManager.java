package com.zenromex.mobile.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that moves one full page (one video) at a time, like a vertical pager. When a swipe
 * settles, getPosition/getCurrentView give the page on show and the listener hears
 * onPageSelected; a page that leaves the screen is handed to onPageRelease. isUp is true when the
 * list moved forward (towards later items).
 */
public class DouYinLayoutManager extends LinearLayoutManager {

    public interface OnViewPagerListener {
        void onPageSelected(boolean isUp, View view);

        void onPageRelease(boolean isUp, View view);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private int position;
    private boolean forward;

    public DouYinLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    /** The adapter position of the page on show. */
    public int getPosition() {
        return position;
    }

    public View getCurrentView() {
        return snapHelper.findSnapView(this);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (view.getOnFlingListener() != null) return;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) {
                    listener.onPageRelease(forward, child);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) return;
        View view = getCurrentView();
        if (view == null) return;
        int current = getPosition(view);
        if (current != position) {
            position = current;
            if (listener != null) {
                listener.onPageSelected(forward, view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        forward = dy >= 0;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        forward = dx >= 0;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        this.position = position;
    }
}
