/*
 * Checks two LSRequestManager calls end to end. StubServerRule serves a canned JSON body for each
 * C URL, and the test waits with idleUntil until the CallBack fires or an activity is started. The
 * form the stub recorded is then read back with Calls.last, which matches by path only.
 */
package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Domain calls through C's URLs, with C pointed at the server stand-in by "zenromex.host". */
@RunWith(RobolectricTestRunner.class)
public class LSRequestManagerTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void followToPostsTheUserAndCallsBack() throws Exception {
		// The body is keyed by the same C constant the manager posts to, so the recorded path
		// matches it.
		server.write(C.USER_FOLLOW, "{\"error_code\":\"0\"}");
		final List<MyTask> done = new ArrayList<>();
		LSRequestManager.getInstance().followTo("42", new CallBack() {
			@Override
			public void handler(MyTask task) {
				done.add(task);
			}
		});
		StubServerRule.idleUntil(() -> done.size() >= 1);

		assertEquals(1, done.size());
		StubServer.Call call = Calls.last(server.getCalls(), C.USER_FOLLOW);
		assertEquals("42", call.form.get("user_id"));
	}

	@Test
	public void buyNowOpensTheOrderScreenWithTheNewCart() throws Exception {
		// cartinfo is itself a JSON string inside the body; the JSON extra expected below is that
		// inner string with its escapes removed.
		server.write(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART, "{\"cartinfo\":\"{\\\"rec_id\\\":\\\"9\\\"}\"}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// Request code 5 is expected back unchanged on the started activity.
		LSRequestManager.getInstance().buyNow(activity, "", "p1", new ArrayList<String>(), 5);
		ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		// The one-slot array lets the lambda keep the intent it polled; polling stops at the first
		// non-null one.
		StubServerRule.idleUntil(() -> (next[0] = shadow.getNextStartedActivityForResult()) != null);

		assertEquals(5, next[0].requestCode);
		assertEquals("{\"rec_id\":\"9\"}", next[0].intent.getStringExtra("JSON"));
		assertEquals("1", Calls.last(server.getCalls(), C.ACTIVITY_SET_PACKAGE_ADD_TO_CART).form.get("buy_now"));
	}
}
