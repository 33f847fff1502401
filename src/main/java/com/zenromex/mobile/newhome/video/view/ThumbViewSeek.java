/*
 * Measures to exactly the thumb width and the parent's height, like the cover. It then sets its
 * drawable's bounds 6dp taller than the measured height and keeps that height for getMyHeight. It
 * also holds a shade width, 2dp by default, that callers set and read.
 */
package com.zenromex.mobile.newhome.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenromex.mobile.util.Common;

public class ThumbViewSeek extends ThumbView {
    private int height;
    private final int margin = Common.dip2px(6);
    private int shadeWidth = Common.dip2px(2);

    public ThumbViewSeek(Context context, int w, Drawable d) {
        super(context, w, d);
    }

    public void setShadeWidth(int w) {
        shadeWidth = w;
    }

    public int getShadeWidth() {
        return shadeWidth;
    }

    public int getMyWidth() {
        return mThumbWidth;
    }

    public int getMyHeight() {
        // Stays 0 until the first measure pass.
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(mThumbWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
        // For example, a 40px measured height plus a 6dp margin (18px at density 3.0) gives 58.
        // The drawable's bounds then reach past the view's bottom edge.
        height = getMeasuredHeight() + margin;
        mThumbDrawable.setBounds(0,0,mThumbWidth, height);
    }
}
