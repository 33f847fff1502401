/*
 * Checks that RedDotUtil asks the notice-tips URL for the signed-in user and passes the returned
 * count to its listener and badge view. It also checks that nothing is sent when no user is signed
 * in. RedDotUtil is a singleton, so the listener and badge set here stay on it. tearDown logs out
 * so the sign-in cannot carry into the next test.
 */
package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The tabs' message dot: the signed-in user's notice count from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class RedDotUtilTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		// Only the notice key is needed; with "3" the listener and badge both see a count of 3.
		server.write(C.USER_NOTICE_TIPS_URL, "{\"notice\":\"3\"}");
	}

	@After
	public void tearDown() {
		Common.logOut();
	}

	@Test
	public void signedInUserGetsTheNoticeCountOnListenerAndBadge() throws Exception {
		SignIn.as("42");
		final List<Integer> counts = new ArrayList<>();
		TextView badge = new TextView(RuntimeEnvironment.getApplication());
		// Starts invisible, so VISIBLE at the end shows that the count of 3 turned the badge on.
		badge.setVisibility(View.INVISIBLE);
		RedDotUtil redDotUtil = RedDotUtil.getInstance();
		redDotUtil.setRedText(badge);
		redDotUtil.setRedSystemMessage(new RedDotUtil.OnRedSend() {
			@Override
			public void SenderSystem(int count) {
				counts.add(count);
			}
		});

		redDotUtil.getRedDot();
		StubServerRule.idleUntil(() -> !counts.isEmpty());

		assertEquals(1, counts.size());
		assertEquals(3, (int) counts.get(0));
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The user id travels in the query string, not in a form body.
		assertTrue(Calls.last(server.getCalls(), C.USER_NOTICE_TIPS_URL).query.contains("user_id=42"));
	}

	@Test
	public void signedOutAsksNothing() throws Exception {
		Common.logOut();
		RedDotUtil.getInstance().getRedDot();
		// No callback exists to wait for, so the test sleeps and drains the looper before counting
		// server calls.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, server.getCalls().size());
	}
}
