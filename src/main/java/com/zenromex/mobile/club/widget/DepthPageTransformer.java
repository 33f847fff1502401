package com.zenromex.mobile.club.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.util.Common;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_ALPHA = 0.8f;
	/**
	 * An instance field despite its name. The second constructor replaces it.
	 */
	private float MIN_SCALE = 0.9f;

	public DepthPageTransformer() {
		super();
	}

	public DepthPageTransformer(float minScale) {
		super();
		MIN_SCALE = minScale;
	}

	@SuppressLint("NewApi")
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void transformPage(View view, float position) {
		// Off-screen pages scale only vertically and are dimmed to MIN_ALPHA.
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setScaleY(MIN_SCALE);
			view.setAlpha(MIN_ALPHA);
		} else if (position == 0) {
			Common.log1("position=" + position);
			// The centered page is shown at full size and opacity
			view.setScaleY(1);
			view.setScaleX(1);
			view.setAlpha(1);

		} else if (position <= 1) { // [-1,0) | (0,1]
			// How much this page overlaps the screen, from 0 (no overlap) to 1
			// (complete overlap)
			float factor = 1 - Math.abs(position);
			// Alpha is not set here and keeps the value from the last call. With MIN_SCALE 0.9 at
			// position 0.5, the factor is 0.5 and the scale is 0.95.
			float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * factor;
			view.setScaleY(scaleFactor);
			view.setScaleX(scaleFactor);
		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setScaleY(MIN_SCALE);
			view.setAlpha(MIN_ALPHA);
		}
	}
}
