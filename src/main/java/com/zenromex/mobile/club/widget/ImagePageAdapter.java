package com.zenromex.mobile.club.widget;

import android.content.Context;

/** The banners' image pages; the pages of ImagePageAdapterfitCenter under the name callers use. */
public class ImagePageAdapter extends ImagePageAdapterfitCenter {

	public ImagePageAdapter(Context context, int length) {
		super(context, length);
	}
}
