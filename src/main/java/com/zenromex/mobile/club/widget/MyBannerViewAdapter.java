/*
 * Banner adapter that reuses the views in banners, maps padded pager positions to real indices
 * itself, and hands each page to the subclass's initViews with that index.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MyBannerViewAdapter extends BannerViewAdapter {

	public Context mContext;

	public MyBannerViewAdapter(Context context, List<View> banners) {
		super(banners);
		mContext = context;
	}

	public MyBannerViewAdapter(Context context, int length) {
		super(context, length);
		mContext = context;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = banners.get(position);
		// A page view may still have a parent from an earlier attach. Since addView throws
		// IllegalStateException for a view that already has a parent, it is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// With more than one page, the first and last are wrap-around copies: 5 pages map
		// positions 0 to 4 onto 2, 0, 1, 2, 0. A single page keeps index 0.
		if (getCount() > 1) {
			if (position == 0) {
				position = getCount() - 2 - 1;
			} else if (position == getCount() - 1) {
				position = 0;
			} else {
				position -= 1;
			}
		}
		final int finalIndex = position;
		initViews(view, position);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// The handler is attached only if a click listener exists at this moment; pages
		// instantiated earlier without one get no handler.
		if (imagePageClickListener != null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (imagePageClickListener != null) {
						imagePageClickListener.onClick(finalIndex);
					}
				}
			});
		}

		return view;
	}

	/**
	 * Called on every instantiation with the real index, so it must fully reset the reused view.
	 */
	public abstract void initViews(View view, int realIndex);
}
