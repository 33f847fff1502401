/*
 * Fills the pages of a looping banner from the center-crop layout, mapping each padded pager
 * position to a real item index for image loading and click reports.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;

public class BannerImagePageAdapterCenterCrop extends BannerViewAdapter {

	public BannerImagePageAdapterCenterCrop(Context context, int length) {
		super(context, length);
	}

	@Override
	public int getPagerViewid() {
		return R.layout.banner_image_center_crop;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view = banners.get(position);
		final ImageView img_load = (ImageView) view.findViewById(R.id.iv_load);
		final ImageView img_banner = (ImageView) view
				.findViewById(R.id.iv_banner);

		// Stays 0 for the trailing copy, which displays item 0.
		int index = 0;
		// Without an image listener the page is still attached, but it gets no image and no click
		// handler.
		if (mListener != null) {
			// Position 0 is the leading copy of the last item: with 4 items there are 6 pages, and
			// 6 - 2 - 1 = 3.
			if (position == 0) {
				mListener.dispalyImage(img_banner, img_load, getCount() - 2 - 1);
				index = getCount() - 2 - 1;
			} else if (position == getCount() - 1) {
				mListener.dispalyImage(img_banner, img_load, 0);
			} else {
				mListener.dispalyImage(img_banner, img_load, position - 1);
				index = position - 1;
			}

			// The handler captures the real index, so tapping a copy reports the same item as the
			// page it mirrors.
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
