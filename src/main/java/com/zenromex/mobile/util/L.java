package com.zenromex.mobile.util;

import android.util.Log;

/**
 * Log lines under a tag.
 */
public class L {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
