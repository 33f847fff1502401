/*
 * Sets each item's offsets in getItemOffsets from its adapter position and, in a grid, from the
 * column that spanOf reads from its layout params. Headers and footers are found by comparing the
 * position with the adapter's item count and get no offsets. In a plain list every item gets the
 * gap on its sides and after it, and the first content item also gets it in front. In a grid the
 * gap is split across the columns so each column loses the same width.
 */
package com.zenromex.mobile.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps (in dp) between the items of a grid or a list: the outer edges get the whole gap and
 * two neighbours share the gap between them. The given number of header and footer items, and
 * items that span the whole row, get none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int headerCount;
    private final int footerCount;
    private final int spanCount;

    public SpaceItemDecoration(float spaceDp) {
        this(spaceDp, 0, 0, 0);
    }

    /** spanCount 0 takes the count from the layout manager. */
    public SpaceItemDecoration(float spaceDp, int headerCount, int footerCount, int spanCount) {
        // The gap is held in pixels, converted once from dp here.
        this.space = Common.dip2px(spaceDp);
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position (-1) meets the header test whenever headerCount is 0 or
        // more and gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Footers are the last footerCount positions: with 10 items and one footer, position 9
        // gets no offsets.
        if (position < headerCount || position >= itemCount - footerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        Span params = spanOf(view, manager);
        if (params == null) {
            // Any layout manager that is not one of the two grids is treated as a
            // LinearLayoutManager.
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            if (linear != null && linear.getOrientation() == RecyclerView.HORIZONTAL) {
                // Horizontal: each item gets the gap after it, and the first content item also
                // gets one before it, so every gap is exactly space wide.
                outRect.set(position == headerCount ? space : 0, 0, space, 0);
            } else {
                // Vertical: the gap goes on both sides and below each item, and also above the
                // first content item only.
                outRect.set(space, position == headerCount ? space : 0, space, space);
            }
            return;
        }
        if (params.fullSpan) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // A count given to the constructor wins over the layout manager's.
        int count = spanCount > 0 ? spanCount : params.spanCount;
        // Clamps a negative span index to column 0.
        int column = Math.max(0, params.spanIndex);
        // With space 12 and 3 columns, the columns get left/right offsets of 12/4, 8/8 and 4/12.
        // Each column loses 16 px, and the gap between neighbours adds up to 12 (4+8 and 8+4).
        outRect.left = space - column * space / count;
        outRect.right = (column + 1) * space / count;
        // Only the first row gets a top gap: with one header and 3 columns, positions 1 to 3 get
        // it.
        outRect.top = position - headerCount < count ? space : 0;
        outRect.bottom = space;
    }

    private static class Span {
        int spanIndex;
        int spanCount;
        boolean fullSpan;
    }

    /** The item's column in a grid, or null in a plain list. */
    private static Span spanOf(View view, RecyclerView.LayoutManager manager) {
        Span result = new Span();
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            result.spanIndex = lp.getSpanIndex();
            result.fullSpan = lp.isFullSpan();
            result.spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            return result;
        }
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            result.spanIndex = lp.getSpanIndex();
            // In a GridLayoutManager an item counts as full-width when its span size equals the
            // span count.
            result.fullSpan = lp.getSpanSize() == grid.getSpanCount();
            result.spanCount = grid.getSpanCount();
            return result;
        }
        return null;
    }
}
