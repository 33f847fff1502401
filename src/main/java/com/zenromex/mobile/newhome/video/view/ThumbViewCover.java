/*
 * Draws itself as a stroked rectangle outline of a fixed width and is always measured to exactly
 * that width and to the size given by the parent's height spec. It also holds a pressed flag and a
 * tick index that callers set and read back. Its hit test is widened by a 5dp slop on every side.
 */
package com.zenromex.mobile.newhome.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import com.zenromex.mobile.util.Common;

public class ThumbViewCover extends View{
    /** 边框宽度 */
    protected int mThumbWidth;
    /** 按下去的状态 */
    protected boolean mPressed;
    /** 当前拖动的tick */
    protected long mTickIndex;
    /**
     * 扩张触摸点，可以点击的位置扩大
     */
    protected final int mExtendTouchSlop;
    private Paint mPaint;

    public ThumbViewCover(Context context, int width) {
        super(context);
        mThumbWidth = width;
        // EXTEND_TOUCH_SLOP is in dp and is scaled by screen density here; at density 3.0 it
        // becomes 15px, which is added to each side of the hit rectangle.
        mExtendTouchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EXTEND_TOUCH_SLOP, context.getResources().getDisplayMetrics());

        mPaint =new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#fecd33"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Common.dip2px(2));
    }

    /**
     * The outline spans mThumbWidth rather than the measured width; the two match only after a
     * measure pass that follows setThumbWidth.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //把自己画成rect框
        canvas.drawRect(0,0,mThumbWidth,getMeasuredHeight(),mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming width spec is ignored. The height keeps only the size of the parent's spec
        // and is forced to EXACTLY, so an UNSPECIFIED spec with size 0 gives a height of 0.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(mThumbWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    /**
     * Only stores the width; onMeasure and onDraw read it on their next pass.
     */
    public void setThumbWidth(int thumbWidth) {
        mThumbWidth = thumbWidth;
    }

    public boolean inInTarget(int x, int y) {
        //按扩张后的点击范围判断是否命中
        Rect rect = new Rect();
        // getHitRect gives the bounds in the parent's coordinates, so x and y must be in those
        // coordinates. For left 100, width 40 and slop 15, x hits for 85 <= x < 155, because
        // Rect.contains excludes the right and bottom edges.
        getHitRect(rect);
        rect.left -= mExtendTouchSlop;
        rect.right += mExtendTouchSlop;
        rect.top -= mExtendTouchSlop;
        rect.bottom += mExtendTouchSlop;
        return rect.contains(x, y);
    }

    /** 获取当前tick的索引 */
    public long getRangeIndex() {
        return mTickIndex;
    }

    public void setTickIndex(long index) {
        mTickIndex = index;
    }

    @Override
    public boolean isPressed() {
        // Returns only the flag set through setPressed below. That setter stores the value without
        // calling View's own pressed handling.
        return mPressed;
    }

    @Override
    public void setPressed(boolean pressed) {
        this.mPressed = pressed;
    }

    protected static final int EXTEND_TOUCH_SLOP = 5;
}
