/*
 * Draws a vertical strip of index letters near the right edge of a list and turns touches on that
 * strip into index callbacks. draw paints the list first, then init works out the strip layout
 * from the view size, drawBg paints a rounded background and drawWords paints the letters,
 * enlarging the one at currentIndex. onInterceptTouchEvent claims touches inside touchBound;
 * onTouchEvent opens a session on ACTION_DOWN, maps each ACTION_MOVE y to a letter with
 * getSlideIndex, reports it and redraws, and closes the session on ACTION_UP or ACTION_CANCEL. The
 * strip's bounds exist only after the first draw, since init runs from draw.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zenromex.mobile.util.Common;

public class SideIndexListView extends ListView {
    
    int w;
    int h;
    
    int eventX;
    int eventY;
    
    Rect slideBound; //滑动条边界
    Rect touchBound; //回调边界 可大于滑动边界
    
    int slideIndex;
    
    SlideIndexListener slideIndexListener;
    
    /**
     * When false the strip is neither drawn nor touchable, and each touch method falls through to
     * ListView.
     */
    public boolean inVisibleSlideBar = true;
    
    int y;
    int bgW = Common.dip2px(22);
    int bgH;
    int bgColor = 0xfff8f8f8; //bg color
    
    int charLeft; //初始坐标 x
    int charTop; //初始坐标y
    
    int bgLeft;  //绘制背景的left
    int bgRight; //绘制背景的right
    
    int normalTextColor = 0xff666666;
    int selectTextColor = 0xfff5a200;
    
    int normalTextSize = Common.dip2px(10);
    int selectTextSize = Common.dip2px(15);
    
    int charW;
    
    /**
     * Raw pixels, not converted through Common.dip2px like the text sizes; the gap between the
     * strip's right side and the view's right edge.
     */
    int marginRight = 40; // x轴右边距
    
    int charH = 40; //字母高度
    
    Rect charBound; //字符边界
    
    Paint mpaint;
    
    boolean oneSession = false; //是否是一个滑动事件过程
    
    
    public SideIndexListView(Context context) {
        super(context);
    }
    
    public SideIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SideIndexListView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setinVisibleSlideBar(boolean subject){
        inVisibleSlideBar = subject;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // init returns at once unless the size changed or setSideChars reset w, so calling it
        // every frame costs only a comparison.
        if (inVisibleSlideBar) {
            init();
            drawBg(canvas);
            drawWords(canvas);
            mpaint.setColor(Color.RED);
        }
    }
    
    private void drawWords(Canvas canvas) {
        
        mpaint.reset();
        
        int x = charLeft;
        int y = charTop;
        int h = charH;
        
        mpaint.setColor(normalTextColor);
        mpaint.setAntiAlias(true);
        mpaint.setTextSize(normalTextSize);
        mpaint.setTextAlign(Paint.Align.CENTER);
        // Text is drawn with its baseline at the given y, so a quarter row is subtracted; with
        // charH 40 each letter sits 10 px above the bottom of its row.
        int offset = h/4;
        for (int i=0;i<slideChars.length;i++) {
            
            // Integer division happens before the float conversion, so a size difference under 22
            // px gives off 0 and the spacing stays even.
            float endTextSize = (selectTextSize-normalTextSize)/22; //偏移量
            
            int off = 0;// 根据滑动改变字体大小的偏移量
            
            // The chosen letter moves down by off*10, letters before it move up by off and letters
            // after it move down by off.
            if(currentIndex>0){
                off = (int)endTextSize;
            }
            // While isScroll is true every letter is drawn in the normal size and color, hiding
            // the highlight.
            if(!isScroll){
            if(i==currentIndex){
                mpaint.setColor(selectTextColor);
                mpaint.setTextSize(selectTextSize);
                canvas.drawText(slideChars[i], x, y-offset + off*10 + h*i, mpaint);
            }else if(i<currentIndex){ //currentIndex 之前
                mpaint.setTextSize(normalTextSize);
                mpaint.setColor(normalTextColor);
                canvas.drawText(slideChars[i], x, y-offset - off + h*i, mpaint);
            }else { //currentIndex 之后
                mpaint.setTextSize(normalTextSize);
                
                mpaint.setColor(normalTextColor);
                canvas.drawText(slideChars[i], x, y-offset + off + h*i, mpaint);
            }
            }else {
                mpaint.setTextSize(normalTextSize);
                mpaint.setColor(normalTextColor);
                canvas.drawText(slideChars[i], x, y-offset + off + h*i, mpaint);
            }
           
        }
        
    }

    /**
     * Creates the paint and measures "A" at the normal text size; init calls this and then
     * replaces both objects.
     */
    public void initBefore(){
        mpaint = new Paint();
        charBound = new Rect();
        mpaint.setTextSize(normalTextSize);
        mpaint.getTextBounds("A", 0, 1, charBound);
    }
    
    /**
     * Worked example: h 1200, 26 letters and charH 40 give y = (1200-1040)/2 = 80, so the strip
     * spans 80..1120 and the first baseline charTop is 120.
     */
    public void init() {
        
        if(w!=0 && w==this.getWidth() && h==this.getHeight())
            return;
        
        initBefore();
        w = this.getWidth();
        h = this.getHeight();
        mpaint = new Paint();
        charBound = new Rect();
        mpaint.getTextBounds("A", 0, 1, charBound);
        mpaint.setColor(Color.RED);
        mpaint.setTextSize(normalTextSize);
        mpaint.setTextAlign(Paint.Align.CENTER); //重点 决定了x轴坐标 && y轴为底边
        
        charW = charBound.right-charBound.left;
        y = (h-slideChars.length*charH)/2;

        bgLeft = w - marginRight  - bgW;
        
        // Letters are centred on the strip's middle x, which holds because the text align below is
        // CENTER.
        charLeft = bgLeft + bgW/2;
        
        charTop = y+charH;
    
        slideBound = new Rect(); //从y 开始 到 h-y结束
        touchBound = new Rect();
        slideBound.left = bgLeft;
        slideBound.right = w - marginRight;
        slideBound.top = y;
        slideBound.bottom = h - y;
        // touchBound becomes the same Rect object as slideBound, so hit testing and index mapping
        // use one region.
        touchBound = slideBound;
        
        mpaint.reset();
    }
    
    public void drawBg(Canvas canvas) {
        mpaint.setColor(bgColor);
        // setAlpha after setColor replaces bgColor's opaque alpha with 200.
        mpaint.setAlpha(200);
        mpaint.setAntiAlias(true);
        
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mpaint);
        
        // A bgW-wide line with round caps from y to h-y renders as a pill; the caps extend bgW/2
        // past both ends.
        mpaint.setStrokeCap(Paint.Cap.ROUND);
        mpaint.setStrokeWidth(bgW);
        int x = bgLeft+bgW/2;
        int y = h-this.y;
        canvas.drawLine(x, this.y, x, y, mpaint);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      
      if(!inVisibleSlideBar)
          return super.onTouchEvent(ev);
        
        eventX = (int)ev.getX();
        eventY = (int)ev.getY();
        
        // Every event in a session is consumed, so the list does not scroll while the finger
        // drags, even outside the strip.
        if(oneSession){
            if(ev.getAction()==MotionEvent.ACTION_MOVE){
                
                // slideIndexListener is called without a null check, so it must be set before the
                // strip receives touches.
                currentIndex = getSlideIndex();
                Log.i("xx", slideChars[getSlideIndex()]);
                slideIndexListener.indexIs(currentIndex);
                this.invalidate();
            }
            if(ev.getAction()==MotionEvent.ACTION_UP || ev.getAction()==MotionEvent.ACTION_CANCEL){
                oneSession = false;
                this.getParent().requestDisallowInterceptTouchEvent(true);
                this.invalidate();
            }
            // Cleared on every session event, so the highlight shows again.
            isScroll = false;
            return true;
        }
        
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            eventX = (int)ev.getX();
            eventY = (int)ev.getY();
            Log.i("xx","x="+eventX+"  y="+eventY);
            // Only a press that starts inside touchBound opens a session; other presses go to the
            // list.
            if(isSlideContains(ev)){
                oneSession = true;
                
                currentIndex = getSlideIndex();
                Log.i("xx", slideChars[getSlideIndex()]);
                slideIndexListener.indexIs(currentIndex);
                this.invalidate();
                return true;
            }else {
                return super.onTouchEvent(ev);
            }
        }
        log(eventX, eventY);
     
        return super.onTouchEvent(ev);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!inVisibleSlideBar)
            return super.onInterceptTouchEvent(ev);
        // Intercepting sends the gesture to this view's onTouchEvent instead of a child row, and
        // the parent is told not to take it.
        if(isSlideContains(ev)){
            this.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }else {
            this.getParent().requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(ev);
        }
    }
    
    /**
     * Also stores the position in eventX and eventY, which getSlideIndex reads.
     */
    public boolean isSlideContains(MotionEvent ev){
        if(!inVisibleSlideBar)
            return false;
        eventX = (int)ev.getX();
        eventY = (int)ev.getY();
        if(touchBound.contains(eventX, eventY)){
            return true;
        }else {
            return false;
        }
    }
    
    /**
     * At or above the top gives 0, at or below the bottom the last index, otherwise
     * (eventY-top)/charH; with top 80 and charH 40, eventY 200 gives 3, the fourth letter.
     */
    public int getSlideIndex(){
        
        if(eventY<=slideBound.top){
            slideIndex = 0;
        }
        else if(eventY>=slideBound.bottom){
            return slideChars.length-1;
        }
        else {
            slideIndex = (eventY-slideBound.top)/charH;
            if(slideIndex>=slideChars.length)
                slideIndex = slideChars.length-1;
        }
        return slideIndex;
    }

    public void setSlideIndexListener(SlideIndexListener slideIndexListener) {
        this.slideIndexListener = slideIndexListener;
    }
    
    String slideChars[] = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    
    int currentIndex = -1;
    int priorIndex = -1;
    
    /**
     * Resetting w forces init to redo the layout for the new letter count on the next draw.
     */
    public void  setSideChars(String [] chars){
        this.slideChars  = chars;
        w = 0;
    }
    
    public boolean isScroll = false;
    public void log(int x,int y){
        
    }
    
     /**
      * Only indexIs is called here, with an index into slideChars.
      */
     public static interface SlideIndexListener{
        public void indexIs(int index);
        public void indexCharIs(String indexChar);
    }
}
