package com.zenromex.mobile.entry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling to one listener: every change of position
 * (onAutoScroll, with onScrollChanged's arguments), onTop once it is back at the top and onBottom
 * once it reaches the end.
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollListener {
		default void onTop() {
		}

		default void onScroll() {
		}

		default void onBottom() {
		}

		void onAutoScroll(int l, int t, int oldl, int oldt);
	}

	private OnScrollListener onScrollListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		onScrollListener.onScroll();
		onScrollListener.onAutoScroll(l, t, oldl, oldt);
		if (t == 0) {
			onScrollListener.onTop();
		}
		if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
			onScrollListener.onBottom();
		}
	}
}
