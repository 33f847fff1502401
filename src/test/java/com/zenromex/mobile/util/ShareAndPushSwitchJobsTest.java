/*
 * Covers two jobs with no real client or service behind them. MaxShareControllerNew's Sina and QQ
 * shares both end in the CallBack's handlerError. PushSwitchManager shows its prompt when
 * notifications are off. The two share failures are told apart by the static
 * ShareManager.shareTypeName, which must name the channel by the time handlerError runs.
 */
package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.share.MaxShareControllerNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sharing to Sina and QQ, which have no client here, and the prompt that asks to turn push notifications on. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPushSwitchJobsTest {

	@Test
	public void sinaAndQQSharesAnswerTheSharerWithAFailure() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> failures = new ArrayList<>();
		MaxShareControllerNew controller = new MaxShareControllerNew(activity, new CallBack() {
			@Override
			public void handler(MyTask task) {
				failures.add("ok");
			}

			@Override
			public void handlerError(MyTask task) {
				// Read at callback time, since the next share overwrites the static.
				failures.add(ShareManager.shareTypeName);
			}
		});
		controller.shareSina();
		controller.shareQQ();
		assertEquals(2, failures.size());
		assertEquals(ShareManager.shareValues.ITEM_NAME_SINA, failures.get(0));
		assertEquals(ShareManager.shareValues.ITEM_NAME_QQ, failures.get(1));
	}

	@Test
	public void pushOffPromptsUntilClosedAndLeadsToTheAppsNotificationSettings() {
		Context app = RuntimeEnvironment.getApplication();
		// Robolectric's notification shadow reports notifications as disabled, which is the state
		// that makes the check toast.
		shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
		PushSwitchManager push = new PushSwitchManager(app);
		push.checkStatusAndToastUI();
		assertEquals(1, ShadowToast.shownToastCount());

		// After the close time is saved, the same check shows no second toast, so the count stays
		// 1.
		push.savePushClosedTime();
		push.checkStatusAndToastUI();
		assertEquals(1, ShadowToast.shownToastCount());

		push.goToSet();
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
		assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
		// goToSet starts exactly one activity, the settings screen checked above.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
