package com.zenromex.mobile.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** The status bar: drawn over by the page, or the system's own; dark or white icons. */
public class StatusUtil {

	/** A transparent status bar with the page drawn below it. */
	public static void setStatusBar(Activity activity) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
		View decor = window.getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	/** White icons when white, dark ones otherwise. */
	public static void setStatusBarFontColor(Activity activity, boolean white) {
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		decor.setSystemUiVisibility(white ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				: flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	/** Back to the system's status bar. */
	public static void setStatusBarDefult(Activity activity) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}
}
