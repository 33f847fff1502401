/*
 * Snaps a horizontal RecyclerView so that, once scrolling settles, the child whose decorated start
 * is nearest the padded left edge lines up with it. findSnapView chooses that child and
 * calculateDistanceToFinalSnap gives the x offset to it; for vertical layouts the view comes from
 * LinearSnapHelper and the distance stays zero.
 */
package com.zenromex.mobile.newhome.selection.selection1911.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the horizontal topic gallery of the recommend header so that, when a fling or drag ends,
 * the column nearest the left edge lines up with it.
 */
public class TopicGallerySnapHelper extends LinearSnapHelper {

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
            // A child starting at 40 with left padding 16 gives 24, which scrolls the content 24
            // pixels left.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!layoutManager.canScrollHorizontally()) return super.findSnapView(layoutManager);
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // The absolute distance lets a child partly past the edge win: with no padding, a
            // start of -10 beats a start of 30.
            int distance = Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }
}
