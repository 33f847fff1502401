/*
 * Lists the user's unpaid sign-up orders and opens each order's detail by its category. The first
 * test checks the rows, the user_id sent, and the two kinds of detail screen. The second recreates
 * the activity and checks that every list request, before and after, asks for
 * ORDER_LIST_TYPE_WAIT_PAY.
 */
package com.zenromex.mobile.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.mine.my.join.LSMyJoinDetailActivity;
import com.zenromex.mobile.mine.my.join.MyJoinActiveUtil;
import com.zenromex.mobile.mine.my.join.MyJoinActivity;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;

/** 我报名的线路: the user's orders, the unpaid ones first; an order opens its detail by its category. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class MyJoinOrdersTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void theUnpaidOrdersAreListedAndEachOpensItsDetail() throws Exception {
		SignIn.as("42");
		// Two orders of category 1 and category 4. The adapter counts 3 because it adds a header
		// row, so the orders sit at positions 1 and 2.
		server.write(C.MY_ACTIVITY_LIST, "{\"totalpage\":1,\"lists\":[{\"orderid\":\"7\",\"category\":\"1\",\"title\":\"Lake\",\"pay_type\":\"2\",\"pay_status\":\"0\"},"
				+ "{\"orderid\":\"8\",\"category\":\"4\",\"title\":\"Camp\",\"pay_type\":\"0\",\"pay_status\":\"0\"}]}");
		MyJoinActivity activity = Robolectric.buildActivity(MyJoinActivity.class).setup().visible().get();
		StubServerRule.idleUntil(() -> {
			ListView list = activity.findViewById(R.id.listView);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 3;
		});
		ListView list = activity.findViewById(R.id.listView);
		assertEquals("the header and two orders", 3, list.getAdapter().getCount());
		StubServer.Call call = null;
		// The last matching call is kept; its form must carry the signed-in user id.
		for (StubServer.Call c : server.getCalls()) {
			if (c.path.equals(URI.create(C.MY_ACTIVITY_LIST).getPath())) call = c;
		}
		assertEquals("42", call.form.get("user_id"));

		ShadowActivity shadow = shadowOf(activity);
		// Category 1 at position 1 opens LSMyJoinDetailActivity with orderID 7. Category 4 at
		// position 2 opens LSMyActivityDetailActivity with CATEGORY 4.
		list.performItemClick(null, 1, 1);
		Intent detail = shadow.getNextStartedActivity();
		assertEquals(LSMyJoinDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("7", detail.getStringExtra("orderID"));
		list.performItemClick(null, 2, 2);
		Intent other = shadow.getNextStartedActivity();
		assertEquals(LSMyActivityDetailActivity.class.getName(), other.getComponent().getClassName());
		assertEquals("4", other.getStringExtra("CATEGORY"));
	}

	@Test
	public void theScreenComesBackAfterARotationAndAsksForTheUnpaidOrdersAgain() throws Exception {
		SignIn.as("42");
		// No answer is written, because only the outgoing requests are checked.
		ActivityController<MyJoinActivity> controller = Robolectric.buildActivity(MyJoinActivity.class).setup().visible();
		String path = URI.create(C.MY_ACTIVITY_LIST).getPath();
		StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(path)));
		// recreate destroys and rebuilds the activity, which must send the list request again; the
		// count reaches at least 2.
		controller.recreate();
		StubServerRule.idleUntil(() -> server.getCalls().stream().filter(c -> c.path.equals(path)).count() >= 2);
		for (StubServer.Call c : server.getCalls()) {
			// Each recorded list call, from before and after recreation, must ask for the wait-pay
			// type.
			if (c.path.equals(path)) assertEquals(MyJoinActiveUtil.ORDER_LIST_TYPE_WAIT_PAY + "", c.form.get("type"));
		}
	}
}
