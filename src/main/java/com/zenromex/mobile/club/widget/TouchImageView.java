/*
 * Shows a picture through an image matrix that fitImage resets whenever the drawable or size
 * changes. Every touch event goes to both a scale detector and a gesture detector. Pinches and
 * double taps go through zoomBy, which clamps zoom between 1 and MAX_SCALE. Drags translate the
 * matrix, and applyMatrix then pulls the picture back over the view. canScrollHorizontally both
 * tells the parent pager whether the picture can still pan and decides when this view keeps the
 * parent from intercepting.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view of the photo galleries: the picture is fitted into the view, can be zoomed with two
 * fingers (or a double tap) and panned while zoomed. A tap and a long press still reach the
 * view's click listeners, and {@link #canScrollHorizontally} tells {@link ExtendedViewPager}
 * whether a drag should pan the picture or turn the page.
 */
public class TouchImageView extends ImageView {

    /**
     * Limit relative to the fitted size, not to the picture's own pixels.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();

    /** The zoom on top of the fitted picture; 1 = fitted. */
    private float zoom = 1f;

    private ScaleGestureDetector scaleDetector;

    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // MATRIX makes ImageView draw with the matrix set through setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus keeps the point between the fingers in place.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector go on to report taps, scrolls
                // and long presses.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout, so a double tap zooms without also
                // clicking.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Example: at zoom 3 the factor is 1/3, so next is 1 and fitImage resets. At zoom
                // 1 the factor is 2, zooming to 2x about the tap.
                zoomBy((zoom > 1f ? 1f : 2f) / zoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom > 1f) {
                    if (dx != 0 && getParent() != null) {
                        // dx is the previous minus the current x, so positive dx means panning
                        // towards the right edge. The parent stays blocked only while the picture
                        // has room that way, so at an edge the pager can take the drag.
                        getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(dx > 0 ? 1 : -1));
                    }
                    matrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // At the start of a touch on a zoomed picture, the parent is blocked if the picture can
        // pan either way.
        if (zoom > 1f && getParent() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(1) || canScrollHorizontally(-1));
        }
        // Always true so this view receives the rest of each gesture.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Centres the whole picture in the view, unzoomed. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // A drawable set from ImageView's constructor arrives before this class's field
        // initialisers run, so matrix can still be null here.
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        zoom = 1f;
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // Example: a 2000x1000 picture in a 1000x1000 view is scaled by 0.5 to 1000x500, with its
        // top at 250.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: zoom 2 with factor 3 gives 6, clamped to 4. Reaching 1 refits from scratch
        // instead of scaling back.
        float next = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        if (next == 1f) {
            fitImage();
            return;
        }
        // Scaling by the ratio makes the matrix's scale the fitted scale times next.
        matrix.postScale(next / zoom, next / zoom, focusX, focusY);
        zoom = next;
        applyMatrix();
    }

    /** Keeps the zoomed picture covering the view (or centred where it is smaller). */
    private void applyMatrix() {
        RectF rect = imageRect();
        if (rect != null) {
            matrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float correction(float start, float end, float size) {
        if (end - start <= size) {
            // Example: view 1000, picture from 100 to 600 (500 wide) gives 150, moving it to
            // 250..750, centred.
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        // Example: view 1000, picture from -1200 to 800 gives 200, so its right edge meets the
        // view's; a picture from -200 to 1800 already covers the view and gets 0.
        return end < size ? size - end : 0;
    }

    private RectF imageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** True while the zoomed picture still has room to pan in that direction (negative = left). */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = imageRect();
        if (zoom <= 1f || rect == null) {
            return false;
        }
        // The 0.5 pixel margin ignores float error left after applyMatrix aligns an edge.
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }
}
