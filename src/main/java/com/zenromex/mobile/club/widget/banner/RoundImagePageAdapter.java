/*
 * Reuses the centre-crop banner pages, changing only the page layout that getPagerViewid returns,
 * to banner_round_image.
 */
package com.zenromex.mobile.club.widget.banner;

import android.content.Context;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.BannerImagePageAdapterCenterCrop;

/** Banner pages whose images have rounded corners. */
public class RoundImagePageAdapter extends BannerImagePageAdapterCenterCrop {

	public RoundImagePageAdapter(Context context, int length) {
		super(context, length);
	}

	@Override
	public int getPagerViewid() {
		return R.layout.banner_round_image;
	}
}
