/*
 * Draws a stroke round the rounded rectangle left in bounds after the clipped picture is drawn.
 * The colour defaults to white and the width to 0, so nothing shows until setBorderWidth is given
 * a positive value.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/** Rounded-corner ImageView with a border of a given colour and width (pixels; 0 draws none). */
public class RoundedImageView extends RoundCornerImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // A Paint stroke width of 0 would mean a hairline, hence the width > 0 check in onDraw.
        borderPaint.setStrokeWidth(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = borderPaint.getStrokeWidth();
        if (width > 0) {
            // The stroke is centred on the path, so an inset of half its width keeps it inside the
            // view; e.g. width 4 gives an inset of 2. bounds is reset on the next draw.
            bounds.inset(width / 2, width / 2);
            canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        }
    }
}
