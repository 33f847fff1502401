/*
 * Draws a strip of indexed thumbnails across the full width, darkens the time outside
 * leftTime..rightTime, outlines the kept range and draws a line at currentTime. toX and toTime map
 * milliseconds to pixels and back, linearly over the view's width. On down a touch picks its
 * target. Each move then updates a handle or the position and reports to the cut or seek listener.
 * Up or cancel reports the end and clears dragging. Subclasses override pick and move to change
 * what a drag does.
 */
package com.zenromex.mobile.newhome.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.zenromex.mobile.newhome.video.util.Edit;
import com.tencent.ugc.TXVideoEditConstants;

/**
 * The cutter of a video: its thumbnails in a strip, the kept part between two handles (dragged at
 * their edges), and the playing position, which a drag inside the strip moves. Times are in ms.
 */
public class TCVideoEditView extends View {

    /**
     * Keyed by thumbnail index; an index not yet added leaves a gap in the strip.
     */
    private final SparseArray<Bitmap> thumbnails = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected long duration;
    protected long leftTime;
    protected long rightTime;
    private long currentTime;
    private Edit.OnCutChangeListener cutChangeListener;
    private Edit.OnSeekMoveListener seekListener;
    /** What the finger holds: 1 the left handle, 2 the right one, 3 the position, 4 the whole frame. */
    protected int dragging;

    public TCVideoEditView(Context context) {
        super(context);
    }

    public TCVideoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCutChangeListener(Edit.OnCutChangeListener listener) {
        cutChangeListener = listener;
    }

    public void setSeekListener(Edit.OnSeekMoveListener listener) {
        seekListener = listener;
    }

    /** Keeps at most the first maxSeconds of the video to begin with. */
    public void setMediaFileInfo(TXVideoEditConstants.TXVideoInfo info, int maxSeconds) {
        duration = info.duration;
        leftTime = 0;
        // For example, a 90000 ms video with maxSeconds 60 keeps 0..60000, while a 40000 ms video
        // keeps all of it. The multiply is done in long.
        rightTime = Math.min(duration, maxSeconds * 1000L);
        invalidate();
    }

    public void addBitmap(int index, Bitmap bitmap) {
        thumbnails.put(index, bitmap);
        invalidate();
    }

    public void setCurrentTime(long time) {
        currentTime = time;
        invalidate();
    }

    protected float toX(long time) {
        // For example, width 1000, duration 60000 and time 15000 give x 250. A duration of zero or
        // less maps every time to 0 instead of dividing by zero.
        return duration <= 0 ? 0 : time * (float) getWidth() / duration;
    }

    protected long toTime(float x) {
        // The result is clamped to 0..duration, so a drag past either edge stops at the end.
        // Before layout, a width of 0 yields 0.
        return getWidth() <= 0 ? 0 : Math.max(0, Math.min(duration, (long) (x * duration / getWidth())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The slot count is the highest key plus one, so the slots assume keys start at 0. For
        // example, keys 0..9 give ten equal slots, and a later higher key narrows all the slots.
        int count = thumbnails.size() == 0 ? 0 : thumbnails.keyAt(thumbnails.size() - 1) + 1;
        for (int i = 0; i < thumbnails.size(); i++) {
            int index = thumbnails.keyAt(i);
            // Integer math: with width 1000 and count 10, index 3 fills x 300..400.
            Rect dst = new Rect(getWidth() * index / count, 0, getWidth() * (index + 1) / count, getHeight());
            canvas.drawBitmap(thumbnails.valueAt(i), null, dst, null);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, toX(leftTime), getHeight(), paint);
        canvas.drawRect(toX(rightTime), 0, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(new RectF(toX(leftTime), 0, toX(rightTime), getHeight()), paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(toX(currentTime), 0, toX(currentTime), getHeight(), paint);
    }

    /** Which part a touch at x takes. */
    protected int pick(float x) {
        // The hit zone is a third of the view height on either side of a handle. The left handle
        // is checked first, so when the two handles are close the left one wins.
        float slop = getHeight() / 3f;
        if (Math.abs(x - toX(leftTime)) < slop) {
            return 1;
        }
        if (Math.abs(x - toX(rightTime)) < slop) {
            return 2;
        }
        return 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long time = toTime(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = pick(event.getX());
                if (dragging == 3) {
                    if (seekListener != null) seekListener.down();
                } else if (cutChangeListener != null) {
                    cutChangeListener.onCutChangeKeyDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 3) {
                    // The playing position is held inside the kept range, whatever the finger
                    // does.
                    currentTime = Math.max(leftTime, Math.min(rightTime, time));
                    if (seekListener != null) seekListener.onMove(currentTime);
                } else {
                    move(time);
                    if (cutChangeListener != null) cutChangeListener.onCutChanged(leftTime, rightTime, dragging);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 3) {
                    if (seekListener != null) seekListener.onUp();
                } else if (cutChangeListener != null) {
                    cutChangeListener.onCutChangeKeyUp(leftTime, rightTime, dragging);
                }
                // 0 matches no target, so a stray move before the next down changes neither
                // handle.
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the held handle to time, keeping a second between the two. */
    protected void move(long time) {
        if (dragging == 1) {
            // For example, with rightTime 5000, dragging to 4800 stops at 4000.
            leftTime = Math.min(time, rightTime - 1000);
        } else if (dragging == 2) {
            rightTime = Math.max(time, leftTime + 1000);
        }
    }
}
