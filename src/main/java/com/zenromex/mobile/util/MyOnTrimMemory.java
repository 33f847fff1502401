/*
 * Clears the in-memory image caches of ImageLoaderOption and Glide when the system reports low
 * memory. It also clears them on a background trim. Configuration changes do nothing.
 */
package com.zenromex.mobile.util;

import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.bumptech.glide.Glide;
import com.zenromex.mobile.entry.application.DemoApplication;

@TargetApi(14)
public class MyOnTrimMemory implements ComponentCallbacks2 {

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onLowMemory() {
		ImageLoaderOption.cleanMemory();
		Glide.get(DemoApplication.getInstance().getApplicationContext()).clearMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		// Compares for equality, so other trim levels, including higher ones, skip the clearing.
		if (level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			ImageLoaderOption.cleanMemory();
			Glide.get(DemoApplication.getInstance().getApplicationContext()).clearMemory();
		}
	}

}
