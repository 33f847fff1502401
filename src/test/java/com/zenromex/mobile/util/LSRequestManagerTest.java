package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
		server.write(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART, "{\"cartinfo\":\"{\\\"rec_id\\\":\\\"9\\\"}\"}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		LSRequestManager.getInstance().buyNow(activity, "", "p1", new ArrayList<String>(), 5);
		List<Intent> started = new ArrayList<>();
		long end = System.currentTimeMillis() + 10000;
		while (started.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
			if (next != null) {
				started.add(next.intent);
				assertEquals(5, next.requestCode);
			}
			Thread.sleep(10);
		}

		assertEquals(1, started.size());
		assertEquals("{\"rec_id\":\"9\"}", started.get(0).getStringExtra("JSON"));
		assertEquals("1", Calls.last(server.getCalls(), C.ACTIVITY_SET_PACKAGE_ADD_TO_CART).form.get("buy_now"));
	}
}
