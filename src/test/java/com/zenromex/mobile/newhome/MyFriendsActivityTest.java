/*
 * Opens the friends screen through the intent ActivityUtil.goMyFriendsActivity starts with index
 * 0, while the stub server answers with one friend. The test checks the title, the first request's
 * form and the first row. It then checks that the fans tab sends a second request with type 1.
 * friendsCalls and shownList are re-evaluated inside the waits, so each wait sees the current
 * calls and views.
 */
package com.zenromex.mobile.newhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Friends: the mine tab opens the followed users (index 0), then the fans tab asks for type 1. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void followingThenFans() throws Exception {
		SignIn.as("7");
		server.write(C.MY_FRIENDS_OR_ATTENTION, "{\"error_code\":\"0\",\"totPage\":1,\"lists\":[{\"user_id\":\"12\",\"nickname\":\"山友\",\"user_tag\":[]}]}");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityUtil.goMyFriendsActivity(from, 0);
		Intent intent = shadowOf(from).getNextStartedActivity();
		MyFriendsActivity activity = Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get();
		// The list view and its adapter both have to exist before the rows can be read.
		StubServerRule.idleUntil(() -> shownList(activity) != null && shownList(activity).getAdapter() != null);

		// The expected title is a fixed prefix followed by the attention string resource.
		assertEquals("我的" + activity.getString(R.string.newhome_friends_attention),
				((TextView) activity.findViewById(R.id.title)).getText().toString());
		// The first friends request is the initial load: uid comes from the sign-in, and type 0
		// matches index 0.
		StubServer.Call call = friendsCalls().get(0);
		assertEquals("7", call.form.get("uid"));
		assertEquals("0", call.form.get("type"));
		ListView list = shownList(activity);
		// A null convertView makes the adapter build a fresh row for position 0.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("山友", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

		activity.findViewById(R.id.friends_fans_tab).performClick();
		// More than one friends call means the fans tab's request has been recorded.
		StubServerRule.idleUntil(() -> friendsCalls().size() > 1);
		assertEquals("1", friendsCalls().get(friendsCalls().size() - 1).form.get("type"));
	}

	private List<StubServer.Call> friendsCalls() {
		// A new list is built on every call, so repeated calls in a wait see calls added since the
		// last one.
		List<StubServer.Call> calls = new ArrayList<>();
		for (StubServer.Call call : server.getCalls())
			if (call.path.equals(URI.create(C.MY_FRIENDS_OR_ATTENTION).getPath()))
				calls.add(call);
		return calls;
	}

	private static ListView shownList(Activity activity) {
		// The search is scoped to friends_content, so a view with id list outside it is not
		// returned.
		return activity.findViewById(R.id.friends_content).findViewById(R.id.list);
	}
}
