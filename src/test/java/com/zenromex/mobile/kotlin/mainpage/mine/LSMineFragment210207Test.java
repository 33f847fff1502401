/*
 * Drives the mine-tab fragment inside a bare FragmentActivity under Robolectric, with
 * StubServerRule supplying canned answers keyed by request path. In every test the current user is
 * set on DataManager's shared instance before open() attaches the fragment, so the fragment starts
 * with that user in place. Tests that depend on the network give StubServerRule.idleUntil a
 * condition on view text or recorded calls, and assert only once it holds.
 */
package com.zenromex.mobile.kotlin.mainpage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.newhome.mall.order.MyOrdersActivity;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The mine tab: a signed-in user's card from C.USER_INFO_URL and the order shortcut; a guest is asked to sign in. */
@RunWith(RobolectricTestRunner.class)
public class LSMineFragment210207Test {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * commitNow attaches the fragment synchronously, so requireView() works as soon as open()
	 * returns; the activity is set up first so that its android.R.id.content container exists to
	 * hold the fragment.
	 */
	private LSMineFragment210207 open() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LSMineFragment210207 fragment = new LSMineFragment210207();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	/** User 42, whose encrypted id is e42. */
	private static void signIn() {
		// The id 42 is also the suffix on the first test's stubbed URL, C.USER_INFO_URL + "42", so
		// the answer matches the request made for this user.
		UserBean me = new UserBean();
		me.setUser_id("42");
		me.setUserIdEncrypt("e42");
		DataManager.getInstance().setUser(me);
	}

	@Test
	public void signedInUserSeesNameAndUidAndOpensOrders() throws Exception {
		signIn();
		// The answer is stubbed before open() so it is ready when the fragment asks on start; the
		// name view is then polled because the answer arrives asynchronously.
		server.write(C.USER_INFO_URL + "42", "{\"error_code\":\"0\",\"user_id\":\"42\",\"nickname\":\"Li Lei\"}");
		LSMineFragment210207 fragment = open();
		TextView name = fragment.requireView().findViewById(R.id.nameView);
		StubServerRule.idleUntil(() -> "Li Lei".contentEquals(name.getText()));

		assertEquals("Li Lei", name.getText().toString());
		// The UID line is the literal prefix UID followed by the user id set in signIn().
		assertEquals("UID42", ((TextView) fragment.requireView().findViewById(R.id.tv_mine_uid)).getText().toString());
		assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.layoutName).getVisibility());

		fragment.requireView().findViewById(R.id.zhuangbei_order_under_pay).performClick();
		Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MyOrdersActivity.class.getName(), next.getComponent().getClassName());
		// The default of -1 makes a missing type extra fail the check rather than pass by
		// accident.
		assertEquals(1, next.getIntExtra("type", -1));
	}

	@Test
	public void leavingTheTabWhileItsRequestsArePendingIsSafe() throws Exception {
		signIn();
		// Non-empty answers are queued for the three requests, so their handlers have data to
		// apply once the view is gone.
		server.write(C.EQUIP_ORDER_RED_TIP, "{\"error_code\":\"0\",\"cartnum\":\"2\"}");
		server.write(C.USER_NOTICE_TIPS_URL + "42", "{\"error_code\":\"0\",\"is_reply\":\"1\"}");
		server.write(C.TV_HOMEPAGE_GETMYVIEWINGRECORD, "{\"error_code\":\"0\",\"list\":[{}]}");
		LSMineFragment210207 fragment = open();
		// What the first layout pass does for the screen, without running the answers already queued.
		fragment.requireView().getViewTreeObserver().dispatchOnGlobalLayout();
		// Removing the fragment right after the layout pass destroys its view while those requests
		// are still outstanding.
		fragment.requireActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		String[] paths = {C.EQUIP_ORDER_RED_TIP, C.USER_NOTICE_TIPS_URL, C.TV_HOMEPAGE_GETMYVIEWINGRECORD};
		// Recorded calls hold only the path, so each constant is reduced with URI.getPath before
		// comparing, and the wait ends once every path has been called at least once.
		StubServerRule.idleUntil(() -> Arrays.stream(paths).allMatch(u -> server.getCalls().stream()
				.anyMatch(c -> c.path.equals(URI.create(u).getPath()))));
		// The answers reach the main looper after the requests; a second lets them all run.
		long until = System.currentTimeMillis() + 1000;
		StubServerRule.idleUntil(() -> System.currentTimeMillis() > until);

		// Getting here without an exception, and with the view null, shows the late answers ran
		// after removal without failing the test.
		assertNull(fragment.getView());
	}

	@Test
	public void guestIsAskedToSignIn() throws Exception {
		// An empty UserBean with no user id is set as the user, and nothing is stubbed, so the
		// signed-out labels come from the fragment itself.
		DataManager.getInstance().setUser(new UserBean());
		LSMineFragment210207 fragment = open();

		assertEquals("点击登录", ((TextView) fragment.requireView().findViewById(R.id.nameView)).getText().toString());
		assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.layoutLogin).getVisibility());
		assertEquals(View.GONE, fragment.requireView().findViewById(R.id.tv_mine_uid).getVisibility());
	}
}
