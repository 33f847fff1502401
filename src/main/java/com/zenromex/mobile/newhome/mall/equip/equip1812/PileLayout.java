/*
 * Measures and places the children in one left-to-right row, top-aligned under the top padding,
 * each later child pulled left by a third of its own measured width. onMeasure and onLayout use
 * the same overlap, so the laid-out row fits the measured width.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of avatars laid over each other: each child starts a third of its width before the end
 * of the one before it.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Three 90px children give 90 + 60 + 60 = 210px wide; the height is the tallest
            // child's.
            width += i == 0 ? child.getMeasuredWidth() : child.getMeasuredWidth() - overlap(child);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize lets an EXACTLY spec win and caps the padded size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0) left -= overlap(child);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    private int overlap(View child) {
        // Integer division: a 100px child overlaps by 33px.
        return child.getMeasuredWidth() / 3;
    }
}
