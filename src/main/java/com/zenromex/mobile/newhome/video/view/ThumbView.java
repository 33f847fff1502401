/*
 * Draws a single drawable at a fixed width and the view's measured height. The bounds are reset
 * after each measure, so the drawable follows height changes.
 */
package com.zenromex.mobile.newhome.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A drag handle of the video cutter: draws its drawable over a width of mThumbWidth.
 */
public class ThumbView extends View {
    /** 宽度 */
    protected int mThumbWidth;
    protected Drawable mThumbDrawable;

    public ThumbView(Context context, int width, Drawable drawable) {
        super(context);
        mThumbWidth = width;
        mThumbDrawable = drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the constructor rather than the measured width, so a view measured
        // wider leaves the rest undrawn by this view.
        mThumbDrawable.setBounds(0, 0, mThumbWidth, getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mThumbDrawable.draw(canvas);
    }
}
