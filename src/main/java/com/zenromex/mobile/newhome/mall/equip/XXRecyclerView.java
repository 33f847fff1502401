/*
 * Shows a horizontally scrolling list with a thick round-ended line under a chosen item, which
 * moves by stretching and then shrinking. chooseItemView picks the item; if it is fully on screen
 * setEndView animates the line at once, otherwise the list scrolls to it and the scroll listener
 * calls setEndView once scrolling stops. startX and endX hold the line ends; onScrolled shifts
 * them by each scroll delta so the line follows the content, and draw paints them over the
 * children. canScroll, read by the layout manager, blocks horizontal scrolling from the end of
 * that scroll until the shrink animation ends.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.util.Common;

// 横向滚动的RecyclerView，底部绘制可增长缩短的指示线
public class XXRecyclerView extends RecyclerView {

    public XXRecyclerView(Context context) {
        super(context);
        initHorizontalScrollWithGrowAndShortenIndicator();
    }

    public XXRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHorizontalScrollWithGrowAndShortenIndicator();
    }

    public XXRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHorizontalScrollWithGrowAndShortenIndicator();
    }

    /**
     * drawIndicaterLine resets width, color and antialiasing on this paint each frame.
     */
    Paint mPaint=new Paint();

    View endItemView;

    Canvas mCanvas;

    /**
     * Line ends in pixels from this view's left edge; both start at 0, so the first animation
     * grows rightwards from x 0.
     */
    int startX=0;
    int endX=0;
    int mDx=0;

    int h;
    int y;

    //	从 finalLeft 到 finalRight 增长
    int finalLeft;
    int finalRight;

    //	从左边增长
    boolean growToRight = true;

    /**
     * Durations in milliseconds of the stretch phase and the shrink phase.
     */
    int growTime=80;
    int shortenTime=120;

    boolean canScroll = true;

    /**
     * Stroke width in pixels and also the diameter of each end circle.
     */
    int lineHeight=14;

    boolean hadScrolled=false;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawing in draw rather than onDraw places the line over the child views.
        mCanvas=canvas;
        drawIndicaterLine(canvas);
    }

    private void drawIndicaterLine(Canvas canvas) {
        h=getHeight();
        // The centre sits half a stroke above the bottom edge so the stroke stays inside the view;
        // lineHeight 14 puts it at h-7.
        y=h-lineHeight/2;
        mPaint.setStrokeWidth(lineHeight);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        if(endItemView!=null)
            drawCircleEndsLine(startX, endX,  mCanvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * End circles of radius lineHeight/2 act as round caps; drawing goes to mCanvas, set in draw,
     * not to the canvas argument.
     */
    public void drawCircleEndsLine(float startX,float endX, Canvas canvas){
        mCanvas.drawCircle(startX, y, lineHeight/2, mPaint);
        mCanvas.drawCircle(endX,y, lineHeight/2, mPaint);
        mCanvas.drawLine(startX, y, endX, y, mPaint);
    }

    /**
     * Content moving left by dX moves both ends left by dX; only the fields change, and the next
     * draw shows them.
     */
    public void drawCircleEndsLine(int dX){
        mDx=dX;
        startX = startX -dX;
        endX = endX - dX;
        Common.Log_i("startX="+startX);
        Common.Log_i("dX===================="+dX);
    }

    public void setEndView(int finalLeft,int finalRight,View view){
        this.finalLeft=finalLeft;
        this.finalRight=finalRight;
        if(finalLeft>=startX){
            growToRight=true;
        }else {
            growToRight=false;
        }
        // The 0..10 values are never read; only the animated fraction 0..1 drives the positions.
        ValueAnimator progAnim = ValueAnimator.ofInt(0, 10);
        progAnim.setDuration(growTime);
        progAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // These initialisers run when the listener is created, fixing the start ends and
            // distances so each frame interpolates from constant values.
            int growToRightStep = XXRecyclerView.this.finalRight - endX;
            int growToLeftStep = startX - XXRecyclerView.this.finalLeft;
            int tempStartX = startX;
            int tempEndX = endX;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(growToRight){
                    endX = (int) (tempEndX +growToRightStep*animation.getAnimatedFraction());
                }else {
                    startX = (int) (tempStartX -growToLeftStep*animation.getAnimatedFraction());
                }

                // Reaching fraction 1 starts the shrink phase, whose listener captures the ends
                // the grow phase left.
                if(animation.getAnimatedFraction()==1f){
                    ValueAnimator progAnim1 = ValueAnimator.ofInt(0, 10);
                    progAnim1.setDuration(shortenTime);
                    progAnim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        int shortenToRightStep = XXRecyclerView.this.finalLeft - startX;
                        int shortenToLeftStep = XXRecyclerView.this.finalRight - endX;
                        int tempStartX = startX;
                        int tempEndX = endX;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if(growToRight){
                                startX = (int) (tempStartX +shortenToRightStep*animation.getAnimatedFraction());
                            }else {
                                endX = (int) (tempEndX +shortenToLeftStep*animation.getAnimatedFraction());
                            }
                            if(animation.getAnimatedFraction()==1f){
                                // Scrolling is allowed again only once the line has settled.
                                canScroll=true;
                            }
                            invalidate();
                        }
                    });
                    progAnim1.start();
                }
                invalidate();
            }
        });
        progAnim.start();
    }

    public void initHorizontalScrollWithGrowAndShortenIndicator(){
        setLinearLayoutManager();
        addScrollListener();
    }

    public void  setLinearLayoutManager(){
        // Horizontal scrolling is reported only while canScroll is true, so clearing it stops user
        // scrolls.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return canScroll;
            }
        };
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(mLinearLayoutManager);
    }

    public void addScrollListener(){
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any non-idle state marks a scroll; on returning to idle the line is re-aimed at
                // endItemView's new left and right with scrolling locked, or scrolling is just
                // unlocked when no item is chosen.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    if(hadScrolled){
                        // enableScroll clears canScroll, locking scrolling while the line
                        // animates.
                        enableScroll();
                        hadScrolled=false;
                        if(XXRecyclerView.this.endItemView!=null) {
                            XXRecyclerView.this.setEndView(XXRecyclerView.this.endItemView.getLeft(),
                                    XXRecyclerView.this.endItemView.getRight(),
                                    XXRecyclerView.this.endItemView);
                        }else {
                            XXRecyclerView.this.canScroll = true;
                        }
                    }
                }else {
                    hadScrolled=true;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                drawCircleEndsLine(dx);
            }
        });
    }

    /**
     * Sets canScroll false, stopping horizontal scrolling; the shrink phase in setEndView sets it
     * back.
     */
    public void enableScroll(){
        canScroll=false;
    }

    public void  chooseItemView(View view,int index){
        this.endItemView = view;
        if(endItemView==null){
            return;
        }
        // An item fully within 0..getWidth() is animated to at once; otherwise
        // smoothScrollToPosition brings it in and the idle callback finishes the move.
        if(endItemView.getLeft()>=0&&endItemView.getRight()<=getWidth()){
            setEndView(endItemView.getLeft(), endItemView.getRight(), endItemView);
        }else {
            smoothScrollToPosition(index);
        }
    }
}
