/*
 * ViewPager that intercepts a gesture as soon as a move is more horizontal than vertical, so child
 * views keep only mostly vertical drags.
 */
package com.zenromex.mobile.newhome.equip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 只支持左右滑动
 */
public class CategoryListViewPager extends ViewPager {
	private int touchslop;
	/**
	 * Position of the last ACTION_DOWN; each move is measured from it.
	 */
	private float x1, y1;

	public CategoryListViewPager(Context context) {
		super(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchslop = vc.getScaledTouchSlop();
	}

	public CategoryListViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchslop = vc.getScaledTouchSlop();
		touchslop = 0;

	}

	/**
	 * Any move with more horizontal than vertical travel is taken, with no minimum distance: down
	 * at (100,200) and a move to (103,201) gives 3 > 1 and returns true. Otherwise ViewPager's own
	 * interception decides.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				x1 = event.getX();
				y1 = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float movl_x = Math.abs(x-x1);
				float movl_y = Math.abs(y-y1);
				if(movl_x>movl_y)
					return true;
				break;
			case MotionEvent.ACTION_UP:
				break;
		}

		return super.onInterceptTouchEvent(event);
	}

}
