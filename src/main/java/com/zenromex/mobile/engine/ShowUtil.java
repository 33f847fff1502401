/*
 * Shows a toast from either plain text or a string resource id, both passing the same duration
 * constant to makeText.
 */
package com.zenromex.mobile.engine;

import android.content.Context;
import android.widget.Toast;

public class ShowUtil {

	private final static int TIME_LENGTH = 1000;

	public static void showToast(Context context, String content) {

		Toast.makeText(context, content, TIME_LENGTH).show();
	}

	public static void showToast(Context context, int resId) {

		// Resolves the resource id to text through the given context before building the toast.
		Toast.makeText(context, context.getString(resId), TIME_LENGTH).show();

	}
}
