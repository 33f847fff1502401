/*
 * Fills the pages of a looping banner from the fit-center layout, mapping each padded pager
 * position to a real item index for image loading and click reports.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;

public class ImagePageAdapterfitCenter extends BannerViewAdapter {

	public ImagePageAdapterfitCenter(Context context, int length) {
		super(context, length);
	}

	@Override
	public int getPagerViewid() {
		return R.layout.club_banner_fit_center;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view = banners.get(position);
		final ImageView img_load = (ImageView) view.findViewById(R.id.iv_load);
		final ImageView img_banner = (ImageView) view
				.findViewById(R.id.iv_banner);

		// Remains 0 for the trailing copy at the last position, which shows item 0.
		int index = 0;
		// With no image listener, the page is attached without an image or a click handler.
		if (mListener != null) {
			// The leading copy mirrors the last item: with 2 items getCount() is 4, so position 0
			// maps to 4 - 2 - 1 = 1.
			if (position == 0) {
				mListener.dispalyImage(img_banner, img_load, getCount() - 2 - 1);
				index = getCount() - 2 - 1;
			} else if (position == getCount() - 1) {
				mListener.dispalyImage(img_banner, img_load, 0);
			} else {
				mListener.dispalyImage(img_banner, img_load, position - 1);
				index = position - 1;
			}

			// Captured by the handler, so every tap reports the real item index rather than the
			// pager position.
			final int realIndex = index;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					if (imagePageClickListener != null) {
						imagePageClickListener.onClick(realIndex);
					}
				}
			});
		}

		((ViewPager) container).addView(view);

		return view;
	}
}
