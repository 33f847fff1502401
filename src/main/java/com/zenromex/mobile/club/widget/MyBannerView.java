/*
 * Banner view whose setBannerAdapter rebuilds the indicator dots for a new adapter. It removes the
 * old dots, attaches the adapter and adds one dot per real item: all pages except the two
 * wrap-around copies, or the only page if there is just one. It then starts on page 1 and adds a
 * page-change listener only when there is more than one page.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenromex.mobile.util.Common;

import java.util.ArrayList;

public class MyBannerView extends BannerView {

	public MyBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyBannerView(Context context) {
		super(context);
	}

	/**
	 * 设置自定义adapter
	 * 
	 * @param mAdapter
	 */
	@Override
	public void setBannerAdapter(BannerViewAdapter mAdapter) {
		// Only the dots recorded in mIndicater are removed, so any other children of the indicator
		// layout remain.
		if (mIndicater != null) {
			for (View view : mIndicater) {
				mIndicateLayout.removeView(view);
			}
		}
		mViewPager.setAdapter(mAdapter);
		// Runs after setAdapter and links the adapter back to this view, passing on any click
		// listener already set on the adapter.
		mAdapter.setBannerView(this);
		final int RealNum;
		// A single page has no copies; otherwise two pages are subtracted, so 5 pages give 3 dots.
		if (mAdapter.getCount() == 1) {
			RealNum = mAdapter.getCount();
		} else {
			RealNum = mAdapter.getCount() - 2;
		}
		mIndicater = new ArrayList<>(RealNum);

		for (int i = 0; i < RealNum; i++) {
			ImageView view = new ImageView(mContext);
			LinearLayout.LayoutParams mIvParm = null;
			// A nonzero indicator size gives each dot a fixed 3dp square; otherwise the dot wraps
			// its background.
			if (mIndicaterSize != 0) {
				mIvParm = new LinearLayout.LayoutParams(Common.dip2px(3),
						Common.dip2px(3));
			} else
				mIvParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every dot except the last gets a 10-pixel right margin.
			if (i != RealNum - 1) {
				mIvParm.rightMargin = 10;
			}
			view.setLayoutParams(mIvParm);
			view.setBackgroundResource(dot[1]);
			mIndicater.add(view);
			mIndicateLayout.addView(view);
		}
		// The first dot takes dot[0] to mark page 1, the first real item, as current; the others
		// keep dot[1].
		mIndicateLayout.getChildAt(0).setBackgroundResource(dot[0]);
		// Cleared so that repeated calls do not stack listeners left by earlier adapters.
		mViewPager.clearOnPageChangeListeners();
		if (mAdapter.getCount() > 1)
			mViewPager.addOnPageChangeListener(new BannerChangeListener());
		mViewPager.setCurrentItem(1);
		// A lone page hides the dots with INVISIBLE, so the indicator row keeps its space.
		if (mAdapter.getCount() == 1) {
			mIndicateLayout.setVisibility(View.INVISIBLE);
		} else {
			mIndicateLayout.setVisibility(View.VISIBLE);
		}
	}
}
