/*
 * Renders a view into a new ARGB_8888 bitmap of the view's current size, first measuring and
 * laying it out when it has no size yet.
 */
package com.zenromex.mobile.engine.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a bitmap (the invite poster to save or share).
 */
public class BMapUtil {
	public static Bitmap getBitmapFromView(View view) {
		// A view that was never laid out reports 0; measuring it UNSPECIFIED gives it the size its
		// content asks for.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// Math.max keeps each side at least 1 pixel, because createBitmap rejects a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
