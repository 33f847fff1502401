/*
 * Draws a horizontal rounded progress bar: a light grey track across the full width, plus an
 * orange gradient fill covering currentCount / maxCount of that width. Callers set maxCount
 * (default 9) and then currentCount, and setting the count triggers a redraw.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CustomizedProgressBar extends View{
    private float currentCount; // 当前计数
    private float maxCount = 9;// 最大计数
    private Context mContext;
    private LinearGradient linearGradient;
    public CustomizedProgressBar(Context context,AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CustomizedProgressBar(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    /**
     * Neither clamps nor redraws. Set it before setCurrentCount so the clamp there uses the new
     * maximum.
     */
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount) {
        // Values above maxCount are clamped: with a maximum of 9, a count of 12 is stored as 9 and
        // draws a full bar.
        this.currentCount = (currentCount > maxCount) ? maxCount : currentCount;
        invalidate();
    }

    private int mHeight;
    private int mWidth;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width follows the parent's size for EXACTLY and AT_MOST and collapses to 0 when the mode
        // is unspecified.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }
        // Height uses the parent's size only for EXACTLY; in every other mode it defaults to 18dp.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(18);
        } else {
            mHeight = heightSpecSize;
        }
        this.setMeasuredDimension(mWidth, mHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Half the bar height, used as the corner radius so both ends of the track are
        // semicircles.
        int height = mHeight / 2;
        paint.setColor(Color.parseColor("#e8e8e8"));
        RectF rectF = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(rectF, height, height, paint);
        // Example: with width 200, height 18, count 3 and max 9, percent is about 0.333 and the
        // fill ends at about 66.7px.
        float percent = currentCount / maxCount;
        rectF = new RectF(0, 0, mWidth * percent, mHeight);
        paint.setColor(Color.parseColor("#e8e8e8"));
        paint.setShader(getLinearGradient());
        canvas.drawRoundRect(rectF, height, height, paint);
        // Unless the bar is full, a square-cornered rect as wide as the radius is painted over the
        // fill's right end, so the fill ends in a straight edge instead of a rounded cap. With the
        // numbers above, that rect covers about 57.7 to 66.7px.
        if(maxCount!=currentCount){
            rectF = new RectF(mWidth * percent-height, 0, mWidth * percent, mHeight);
            paint.setShader(getLinearGradient());
            canvas.drawRect(rectF, paint);
        }
    }

    private LinearGradient getLinearGradient(){
        // Built once and reused afterwards, so it spans the view width measured at the first draw.
        if(linearGradient==null){
            linearGradient = new LinearGradient(0, 0, getWidth(), mHeight, new int[]{Color.parseColor("#FF7500"),Color.parseColor("#FF9E00")}, null, Shader.TileMode.CLAMP);
        }
        return linearGradient;
    }

    // dp转换成px
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 18dp at density 1.5 gives 27 + 0.5 = 27.5, which is
        // truncated to 27.
        return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }
}
