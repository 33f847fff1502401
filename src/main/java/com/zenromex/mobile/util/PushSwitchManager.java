package com.zenromex.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may show notifications, the way to the system setting that allows them, and when the
 * "open push" prompt may show again after the user closed it (a week later).
 */
public class PushSwitchManager {

	private static final String PREFS = "PUSH_SWITCH";
	private static final String CLOSED_TIME = "closedTime";
	private static final long SHOW_AGAIN_AFTER = 7L * 24 * 60 * 60 * 1000;

	private final Context context;

	public PushSwitchManager(Context context) {
		this.context = context;
	}

	public boolean isNotificationEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	public boolean isNotifyEnable(Context context) {
		return isNotificationEnabled(context);
	}

	public boolean isTimeToShow() {
		long closed = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(CLOSED_TIME, 0);
		return System.currentTimeMillis() - closed >= SHOW_AGAIN_AFTER;
	}

	public void savePushClosedTime() {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putLong(CLOSED_TIME, System.currentTimeMillis()).apply();
	}

	/** Opens the app's notification settings. */
	public void goToSet() {
		Intent intent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
		} else {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", context.getPackageName(), null));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** When notifications are off and the prompt is due, tells the user how to turn them on. */
	public void checkStatusAndToastUI() {
		if (!isNotificationEnabled(context) && isTimeToShow()) {
			Common.toast(context, "通知未开启，可在系统设置中打开推送通知");
		}
	}
}
