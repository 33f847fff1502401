/*
 * Covers the message screens: the list header built straight from parsed JSON, then the system,
 * express and interaction activities loading their lists from stubbed answers. Each test signs in
 * as user 42 first, and listOf reads rows from the BaseQuickAdapter on R.id.recyclerView. Waits go
 * through idleUntil, keyed on row counts, on the visibility of the include empty-state view, or on
 * calls recorded per path. Several tests change the stubbed answer between steps, so a failed
 * request and a later successful one can be followed on the same screen.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zenromex.mobile.R;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageMainListModel;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.express.ExpressMessageActivity;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.interaction.InteractionFansView;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.interaction.InteractionMessageActivity;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.system.SystemMessageActivity;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.view.LSMessageMainHeader;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;

/** The message list's header leads to the interaction, system and express messages, each listing what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void signIn() {
		// The header test makes no request; the screen tests rely on this user being set before
		// their activities are built.
		SignIn.as("42");
	}

	/**
	 * The cast assumes every message screen's list uses a BaseQuickAdapter and fails for any other
	 * adapter type.
	 */
	private static BaseQuickAdapter<?, ?> listOf(Activity activity) {
		return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
	}

	@Test
	public void headerShowsUnreadCountsAndOpensEachKind() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The header is built on a bare Activity and given parsed JSON directly, so no request is
		// involved.
		LSMessageMainHeader header = new LSMessageMainHeader(activity);
		header.setData(new Gson().fromJson("{\"messageList\":[{\"title\":\"Interaction\",\"type\":\"1\",\"number\":\"0\"},"
				+ "{\"title\":\"System\",\"type\":\"2\",\"number\":\"3\"},{\"title\":\"Express\",\"type\":\"3\",\"number\":\"0\"},"
				+ "{\"title\":\"Welfare\",\"type\":\"4\",\"number\":\"0\"}]}", MessageMainListModel.class));

		// Only the second entry has a non-zero number, 3, so its dot is shown with that count.
		TextView dot = header.findViewById(R.id.tvRedDot2);
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertEquals("3", dot.getText().toString());
		assertEquals("System", ((TextView) header.findViewById(R.id.tvTitle2)).getText().toString());
		// getNextStartedActivity takes each started Intent off the shadow's queue, so the three
		// checks see the three launches in click order.
		header.findViewById(R.id.layout1).performClick();
		assertEquals(InteractionMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		header.findViewById(R.id.layout2).performClick();
		assertEquals(SystemMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		header.findViewById(R.id.layout3).performClick();
		assertEquals(ExpressMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void systemMessagesAreListed() throws Exception {
		// Two rows with totPage 1, so a single page holds the whole list.
		server.write(C.MESSAGE_SYSTEM_LIST, "{\"error_code\":\"0\",\"totPage\":\"1\",\"lists\":[{\"id\":\"1\",\"title\":\"Welcome\","
				+ "\"message\":\"Hello\",\"create_time\":\"today\"},{\"id\":\"2\",\"title\":\"Notice\",\"message\":\"Update\",\"create_time\":\"today\"}]}");
		SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
		StubServerRule.idleUntil(() -> listOf(activity).getData().size() == 2);

		assertEquals(2, listOf(activity).getData().size());
		// The include view, the empty state, stays hidden once rows exist.
		assertEquals(View.GONE, activity.findViewById(R.id.include).getVisibility());
	}

	@Test
	public void noExpressMessagesShowTheEmptyState() throws Exception {
		// totPage 0 with an empty lists array is the case that brings up the empty state.
		server.write(C.MESSAGE_EXPRESS_MAIN_LIST, "{\"error_code\":\"0\",\"totPage\":\"0\",\"lists\":[]}");
		ExpressMessageActivity activity = Robolectric.buildActivity(ExpressMessageActivity.class).setup().get();
		StubServerRule.idleUntil(() -> activity.findViewById(R.id.include).getVisibility() == View.VISIBLE);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.include).getVisibility());
		assertEquals(0, listOf(activity).getData().size());
	}

	@Test
	public void expressMessagesShowTheirRows() throws Exception {
		server.write(C.MESSAGE_EXPRESS_MAIN_LIST, "{\"error_code\":\"0\",\"totPage\":\"1\",\"lists\":[{\"id\":\"1\",\"title\":\"Shipped\","
				+ "\"message\":\"On its way\",\"create_time\":\"today\",\"goods\":{\"img_original\":\"http://127.0.0.1:1/g.jpg\"}}]}");
		ExpressMessageActivity activity = Robolectric.buildActivity(ExpressMessageActivity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.recyclerView);
		// Counting child views rather than adapter data waits for the row to be laid out and
		// bound, so its tvName can be read.
		StubServerRule.idleUntil(() -> list.getChildCount() == 1);

		assertEquals("Shipped", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
	}

	@Test
	public void aFailedLaterPageKeepsTheExpressMessages() throws Exception {
		// totPage 3 leaves later pages to fetch, so a footer refresh asks for more.
		server.write(C.MESSAGE_EXPRESS_MAIN_LIST, "{\"error_code\":\"0\",\"totPage\":\"3\",\"lists\":[{\"id\":\"1\",\"title\":\"Shipped\",\"message\":\"On its way\",\"create_time\":\"today\"}]}");
		ExpressMessageActivity activity = Robolectric.buildActivity(ExpressMessageActivity.class).setup().get();
		StubServerRule.idleUntil(() -> listOf(activity).getData().size() == 1);
		server.write(C.MESSAGE_EXPRESS_MAIN_LIST, "[]"); // unreadable: the request fails
		// Calling onFooterRefresh with null asks for the next page as a pull at the bottom would.
		activity.onFooterRefresh(null);
		String path = URI.create(C.MESSAGE_EXPRESS_MAIN_LIST).getPath();
		// Two recorded calls means the request that gets the unreadable answer has gone out.
		StubServerRule.idleUntil(() -> server.getCalls().stream().filter(c -> c.path.equals(path)).count() == 2);
		// The good answer is stubbed only after the failing request has been recorded, so that
		// request still got the unreadable one.
		server.write(C.MESSAGE_EXPRESS_MAIN_LIST, "{\"error_code\":\"0\",\"lists\":[{\"id\":\"2\",\"title\":\"Delivered\",\"message\":\"Signed for\",\"create_time\":\"today\"}]}");
		// A pull while the failed page is still on its way is skipped: the user pulls again until the next page comes.
		StubServerRule.idleUntil(() -> {
			if (listOf(activity).getData().size() == 2) return true;
			activity.onFooterRefresh(null);
			return false;
		});

		// The first row survives the failed page and the second is appended, giving 2 rows with
		// the empty state hidden.
		assertEquals(2, listOf(activity).getData().size());
		assertEquals(View.GONE, activity.findViewById(R.id.include).getVisibility());
	}

	@Test
	public void interactionMessagesOpenOnTheFans() throws Exception {
		server.write(C.MESSAGE_FANS_LIST, "{\"error_code\":\"0\",\"total_page\":\"1\",\"info\":[{\"notice_id\":\"1\",\"nickname\":\"Han\","
				+ "\"user_id\":\"7\",\"is_follow\":\"0\"}]}");
		InteractionMessageActivity activity = Robolectric.buildActivity(InteractionMessageActivity.class).setup().visible().get();
		// The list view may not exist at first, so the condition checks it before asking for the
		// adapter's data.
		StubServerRule.idleUntil(() -> activity.findViewById(R.id.recyclerView) != null && listOf(activity).getData().size() == 1);

		assertEquals(1, listOf(activity).getData().size());
	}

	@Test
	public void fansLoadedAfterAFailedFirstLoadAreShown() throws Exception {
		// No fans answer is stubbed yet, so the first load fails and the page shows its include
		// empty state.
		ActivityController<InteractionMessageActivity> controller = Robolectric.buildActivity(InteractionMessageActivity.class).setup().visible();
		InteractionFansView[] fans = new InteractionFansView[1];
		StubServerRule.idleUntil(() -> (fans[0] = fansOf(controller.get())) != null
				&& fans[0].requireView().findViewById(R.id.include).getVisibility() == View.VISIBLE);
		server.write(C.MESSAGE_FANS_LIST, "{\"error_code\":\"0\",\"total_page\":\"1\",\"info\":[{\"notice_id\":\"1\",\"nickname\":\"Han\"}]}");
		// A pause and resume makes the page load again, now against the stubbed answer.
		controller.pause().resume();
		RecyclerView list = fans[0].requireView().findViewById(R.id.recyclerView);
		StubServerRule.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);

		// With a row loaded, the pull-to-refresh container is shown again and the empty state
		// hidden.
		assertEquals(View.VISIBLE, fans[0].requireView().findViewById(R.id.pullToRefresh).getVisibility());
		assertEquals(View.GONE, fans[0].requireView().findViewById(R.id.include).getVisibility());
	}

	@Test
	public void theReplyTabStillAsksForRepliesAfterARotation() throws Exception {
		// The pager is moved to index 2, the reply tab, which leads to one request to
		// C.MESSAGE_LIKE_REPLY_LIST before the rotation.
		ActivityController<InteractionMessageActivity> controller = Robolectric.buildActivity(InteractionMessageActivity.class).setup().visible();
		((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(2);
		StubServerRule.idleUntil(() -> Calls.to(server.getCalls(), C.MESSAGE_LIKE_REPLY_LIST).size() == 1);
		controller.recreate();
		// The restored reply tab asks again, and the pager's new reply tab with it.
		StubServerRule.idleUntil(() -> Calls.to(server.getCalls(), C.MESSAGE_LIKE_REPLY_LIST).size() == 3);
		// Every request, before and after the rotation, must carry type=reply as a form field.
		for (StubServer.Call c : Calls.to(server.getCalls(), C.MESSAGE_LIKE_REPLY_LIST))
			assertEquals("reply", c.form.get("type"));
	}

	private static InteractionFansView fansOf(InteractionMessageActivity activity) {
		// Only fragments that already have a view count, so polling gets null until the fans page
		// has been created.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (fragment instanceof InteractionFansView && fragment.getView() != null)
				return (InteractionFansView) fragment;
		return null;
	}
}
