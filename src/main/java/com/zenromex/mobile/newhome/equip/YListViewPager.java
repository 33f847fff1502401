/*
 * A ViewPager that changes pages by vertical drags. While a finger moves, the touch listener
 * shifts the whole pager vertically by half the finger's travel. On release, backAnim either
 * springs it back or slides it off-screen and switches to the neighbouring page.
 * onInterceptTouchEvent takes a vertical move only when the attached GridView is at its top
 * (finger moving down) or its bottom (finger moving up), so setGridView must be called before any
 * move arrives. The touch listener and backAnim share the fields start and distance.
 */
package com.zenromex.mobile.newhome.equip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

public class YListViewPager extends ViewPager {
	
	/**
	 * The grid whose scroll position decides interception; isInterecept reads it on every non-zero
	 * vertical move.
	 */
	GridView gridView;
	
	// 上次坐标
	private float x1;
	private boolean judge;
	private boolean horizontial;
	
	/**
	 * start holds the raw Y of a drag's first move (0 means not yet set), and distance holds the
	 * current offset. For example, start 400 and raw Y 521 give distance 60.
	 */
	int start = 0;
	int distance = 0;

	public YListViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public YListViewPager(Context context) {
		super(context);
		init();
	}
	
	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}

	public void init(){
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if(start == 0){
						start = (int) event.getRawY();
					}
					// The cast applies to the difference before the integer division by 2, so the
					// page follows at half the finger's speed.
					distance = (int) (event.getRawY() - start) / 2;
					moveWithDrag(distance);
				}

				// start is reset so the next drag records a fresh origin; distance is cleared only
				// after backAnim has read it.
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					start = 0;
					backAnim();
					distance = 0;
				}
				
				// Returning false leaves every event to ViewPager's own touch handling as well.
				return false;
			}
		});
	}
	
	/**
	 * The Y position at ACTION_DOWN, the baseline for the vertical delta measured on each move.
	 */
	float y1 = 0f;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		float x2 = ev.getX();
		float y2 = ev.getY();

		boolean b = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			y1 = ev.getY();
			x1 = ev.getX();
			break;
		case MotionEvent.ACTION_UP:

			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger has moved down since ACTION_DOWN.
			if (isInterecept((int) (ev.getY() - y1))) {
				b = true;
			}
			break;
		default:
			break;
		}

		// The superclass sees the event only once this view takes the gesture, and its own result
		// is ignored.
		if (b) {
			super.onInterceptTouchEvent(ev);
		}

		return b;
	}
	
	// 下拉时列表已到顶部、上拉时列表已到底部才拦截
	private boolean isInterecept(int i){
		if(i > 0){
			View correntView = gridView.getChildAt(0);
			if (correntView == null) {
				return true;
			}
			
			int firstItemPosition = gridView.getFirstVisiblePosition();
			int top = correntView.getTop();
			int onTop = gridView.getPaddingTop();
			
			boolean isOnTop = correntView == null || (firstItemPosition == 0 && top == onTop);
			
			return isOnTop;
		}else if(i < 0){
			View correntView = gridView.getChildAt(gridView.getChildCount() - 1);
			if (correntView == null) {
				return true;
			}

			int lastItemPosition = gridView.getLastVisiblePosition();
			int bottomPosition = gridView.getCount() - 1;
			int bottom = correntView.getBottom();
			int onBottom = gridView.getHeight() - gridView.getPaddingBottom();

			boolean isOnBottom = correntView == null
					|| (lastItemPosition == bottomPosition && bottom <= onBottom);

			return isOnBottom;
		}else{
			return false;
		}
	}
	
	private boolean isDownInterecept(){
		View firstChildAt = gridView.getChildAt(0);
		
		int firstPosition = gridView.getFirstVisiblePosition();
		int top = firstChildAt.getTop();
		int onTop = gridView.getTop() - gridView.getPaddingTop();
		
		boolean isOnTop = firstChildAt == null || (firstPosition == 0 && top <= onTop);
		
		View lastChildAt = gridView.getChildAt(gridView.getChildCount() - 1);
		
		int lastPosition = gridView.getLastVisiblePosition();
		int bottomPosition = gridView.getCount() - 1;
		int bottom = lastChildAt.getBottom();
		int onBottom = gridView.getHeight() - gridView.getPaddingBottom();
		
		boolean isOnBottom = lastChildAt == null
					|| (lastPosition == bottomPosition && bottom <= onBottom);

		boolean b = isOnTop && isOnBottom;
		
		return b;
	}
	
	private void backAnim(){
		int mode = 0;
		// The threshold is one sixth of the height. With a height of 1200, a distance of -250 on a
		// page that is not the last gives mode 1; a distance of 150 gives mode 0.
		if(Math.abs(distance) >= getHeight() / 6){
			if(distance < 0){
				// getAdapter() must be set here, because its count bounds the move to the next
				// page.
				if(this.getCurrentItem() != this.getAdapter().getCount() - 1){//不是最后一页时翻到下一页
					mode = 1;
				}
			}else{
				if(this.getCurrentItem() != 0){//不是第一页时翻到上一页
					mode = 2;
				}
			}
		}else{
			mode = 0;
		}
		//点击拖拽回到原点，点击拖动归到上个页面或者下个页面。
		if(mode == 0){
			ObjectAnimator ani = ObjectAnimator.ofFloat(this, "translationY",
					new float[]{distance , 0});
			ani.setDuration(100);
			ani.start();
		}else if(mode == 1){
			// The page slides up by its full height, then jumps to the next page without
			// ViewPager's own scroll, and translation is reset so the new page appears in place.
			ObjectAnimator ani = ObjectAnimator.ofFloat(this, "translationY",
					new float[]{distance, 0 - this.getHeight()});
			ani.setDuration(500);
			ani.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					YListViewPager.this.setCurrentItem(YListViewPager.this.getCurrentItem() + 1, false);
					YListViewPager.this.setTranslationY(0);
				}
			});
			ani.start();
		}else{
			// The mirror of mode 1: it slides down and then moves to the previous page.
			ObjectAnimator ani = ObjectAnimator.ofFloat(this, "translationY",
					new float[]{distance, 0 + this.getHeight()});
			ani.setDuration(500);
			ani.addListener(new AnimatorListenerAdapter() {
			

				@Override
				public void onAnimationEnd(Animator animation) {
					YListViewPager.this.setCurrentItem(YListViewPager.this.getCurrentItem() - 1, false);
					YListViewPager.this.setTranslationY(0);
				}
			});
			ani.start();
		}
	}
	

	private void moveWithDrag(int i){

		setTranslationY(i);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	

}
