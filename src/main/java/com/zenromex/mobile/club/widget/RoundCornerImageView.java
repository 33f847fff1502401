/*
 * Clips the ImageView's drawing to a rounded rectangle of the view's current size. bounds and
 * radius are protected so RoundedImageView can draw its border on the same shape.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView whose picture is drawn with rounded corners. */
public class RoundCornerImageView extends ImageView {

    protected final RectF bounds = new RectF();

    /**
     * 4dp in pixels, e.g. 12px at density 3.
     */
    protected final float radius = 4 * getResources().getDisplayMetrics().density;

    private final Path clip = new Path();

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save/restore limit the clip to the picture, so drawing after super.onDraw is not
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
