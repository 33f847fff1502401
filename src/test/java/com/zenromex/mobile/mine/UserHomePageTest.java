/*
 * Opens a user's home page through the intent that Common.goUserHomeActivit starts, with the stub
 * server answering the header and the dynamics list. The first test checks the shown fields, the
 * request parameters and the share sheet. The second test switches to the topic tab and refreshes,
 * then checks that the reload still asks for topics. last and shareSheet are re-evaluated inside
 * the waits. serveWang installs the replies both tests need, and signing in as 42 supplies the
 * visitor id.
 */
package com.zenromex.mobile.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A user's home page, as Common.goUserHomeActivit opens it: the header, then the user's dynamics; its share button opens the poster share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class UserHomePageTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private StubServer.Call last(String url) {
		// The tests compare this with null in their waits, so it is null until the page has asked
		// that URL.
		return Calls.last(server.getCalls(), url);
	}

	/** The share targets of the share sheet that shows, or null. */
	private static GridView shareSheet() {
		// Scans every dialog shown so far and returns the first one that is still showing and
		// holds a share grid. Dialogs that have already closed are skipped.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(R.id.share_gridview) != null)
				return dialog.findViewById(R.id.share_gridview);
		return null;
	}

	/** User 7, Wang, with no card and no videos, and an empty list of dynamics. */
	private void serveWang() throws Exception {
		// These replies are installed before the page is built, so its first requests find them.
		server.write(C.HOME_PAGE_GET_USER_HEAD_INFO, "{\"nickname\":\"Wang\",\"note\":\"Up the hill\",\"follow_num\":\"3\","
				+ "\"fan_num\":\"8\",\"sex\":\"1\",\"uid\":\"7\",\"is_admin\":\"0\",\"card_id\":\"0\",\"video_number\":\"0\",\"user_tag\":[]}");
		server.write(C.USER_HOME_PAGE_DYNAMIC_TOPIC_LIST, "{\"totalpage\":\"1\",\"list\":[]}");
	}

	@Test
	public void theHomePageShowsTheUserAndAsksForTheirDynamics() throws Exception {
		SignIn.as("42");
		serveWang();
		// A bare activity serves as the launcher. The intent it starts is taken back from its
		// shadow and used to build the home page.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Common.goUserHomeActivit(from, 7);
		Intent intent = shadowOf(from).getNextStartedActivity();

		LSUserHomeActivity202004 home = Robolectric.buildActivity(LSUserHomeActivity202004.class, intent).setup().get();
		TextView name = home.findViewById(R.id.text_nickname);
		// The nickname and the dynamics request come from separate requests, so the wait covers
		// both.
		StubServerRule.idleUntil(() -> name.getText().length() > 0 && last(C.USER_HOME_PAGE_DYNAMIC_TOPIC_LIST) != null);
		assertEquals("Wang", name.getText().toString());
		assertEquals("8", ((TextView) home.findViewById(R.id.fansNum)).getText().toString());
		// owner_id is the viewed user, 7, and visitor_id is the signed-in user, 42.
		assertEquals("7", last(C.HOME_PAGE_GET_USER_HEAD_INFO).form.get("owner_id"));
		assertEquals("42", last(C.HOME_PAGE_GET_USER_HEAD_INFO).form.get("visitor_id"));
		StubServer.Call list = last(C.USER_HOME_PAGE_DYNAMIC_TOPIC_LIST);
		assertEquals("7", list.form.get("owner_id"));
		// The first tab shown asks for the list with type dynamic.
		assertEquals("dynamic", list.form.get("type"));
		assertTrue(!home.isFinishing());

		// The share reply names two targets, and the assertion below expects one grid cell for
		// each.
		server.write(C.SHARE_IMAGE_NEW, "{\"error_code\":\"0\",\"image_url\":\"http://img/p.jpg\",\"share\":[\"1\",\"2\"]}");
		home.findViewById(R.id.titleRight).performClick();
		StubServerRule.idleUntil(() -> shareSheet() != null);
		assertEquals(2, shareSheet().getAdapter().getCount());
		// Only the start of the query is pinned: the page name and the owner id. Any later
		// parameters may vary.
		assertTrue(last(C.SHARE_IMAGE_NEW).query.startsWith("share_page=userhomepage&obj_id=7&"));
	}

	@Test
	public void aRefreshOnTheTopicTabReloadsTheTopics() throws Exception {
		SignIn.as("42");
		serveWang();
		// This test builds the page directly from a userID extra, without the launcher.
		LSUserHomeActivity202004 home = Robolectric.buildActivity(LSUserHomeActivity202004.class,
				new Intent().putExtra("userID", "7")).setup().get();
		// The tab switch waits for the first list request and for isLoading to turn false.
		StubServerRule.idleUntil(() -> last(C.USER_HOME_PAGE_DYNAMIC_TOPIC_LIST) != null && !home.isLoading);
		home.clickTopic(true);
		StubServerRule.idleUntil(() -> "topic".equals(last(C.USER_HOME_PAGE_DYNAMIC_TOPIC_LIST).form.get("type")) && !home.isLoading);

		// The count is taken before the refresh, so the wait below detects a new request rather
		// than the earlier ones.
		int asked = Calls.to(server.getCalls(), C.USER_HOME_PAGE_DYNAMIC_TOPIC_LIST).size();
		// The refresh is triggered by hand, with null as its view.
		home.onHeaderRefresh(null);
		StubServerRule.idleUntil(() -> Calls.to(server.getCalls(), C.USER_HOME_PAGE_DYNAMIC_TOPIC_LIST).size() > asked);
		assertEquals("topic", last(C.USER_HOME_PAGE_DYNAMIC_TOPIC_LIST).form.get("type"));
	}
}
