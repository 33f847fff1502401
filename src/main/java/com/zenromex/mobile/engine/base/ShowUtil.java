package com.zenromex.mobile.engine.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Same code as com.zenromex.mobile.engine.ShowUtil; the import decides which one a caller uses.
 */
public class ShowUtil {

	private final static int TIME_LENGTH = 1000;

	public static void showToast(Context context, String content) {

		Toast.makeText(context, content, TIME_LENGTH).show();
	}

	public static void showToast(Context context, int resId) {

		Toast.makeText(context, context.getString(resId), TIME_LENGTH).show();

	}
}
