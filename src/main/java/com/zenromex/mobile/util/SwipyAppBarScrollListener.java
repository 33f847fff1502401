package com.zenromex.mobile.util;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenromex.mobile.entry.view.PullToRefreshView;

/**
 * For a list under a collapsing app bar: pulling down refreshes only while the bar is fully open
 * and the list is at its top; otherwise the pull opens the bar or scrolls the list.
 */
public class SwipyAppBarScrollListener extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {

    private final PullToRefreshView pullToRefreshView;
    private final RecyclerView recyclerView;
    private boolean barOpen = true;

    public SwipyAppBarScrollListener(AppBarLayout bar, PullToRefreshView pullToRefreshView, RecyclerView recyclerView) {
        this.pullToRefreshView = pullToRefreshView;
        this.recyclerView = recyclerView;
        if (bar != null) {
            bar.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        barOpen = verticalOffset == 0;
        update();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        update();
    }

    private void update() {
        pullToRefreshView.setHeaderRefresh(barOpen && !recyclerView.canScrollVertically(-1));
    }
}
