/*
 * Opens the welfare centre, coin history and exclusive goods screens against stubbed responses. It
 * reads their adapter and header fields directly. The centre is opened through
 * ActivityUtil.goWelfareCenter, so the intent it builds is what gets started. The history screen
 * is checked for rows, for an empty state and for a failure followed by a retry. All three screens
 * are checked to ask again for the same page after a failed next page.
 */
package com.zenromex.mobile.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.entry.view.PullToRefreshView1;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The welfare centre shows the coin balance and the coin goods, and leads on to the coin history and the exclusive goods. */
@RunWith(RobolectricTestRunner.class)
public class WelfareCenterActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void showsCoinsAndGoodsAndOpensHistoryAndExclusive() throws Exception {
		SignIn.as("42");
		// max_score 120 is expected in the header's coin count, and the two max_score_goods give
		// two adapter rows.
		server.write(C.WELFARE_CENTER, "{\"error_code\":\"0\",\"max_score\":\"120\",\"max_money\":\"1.2\",\"totalpage\":\"1\","
				+ "\"max_score_goods\":[{\"goods_id\":\"1\",\"goods_name\":\"Tent\"},{\"goods_id\":\"2\",\"goods_name\":\"Lamp\"}]}");
		Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityUtil.goWelfareCenter(opener);
		// The started intent is used unchanged to build the screen, so any extras goWelfareCenter
		// adds reach it.
		Intent open = shadowOf(opener).getNextStartedActivity();
		WelfareCenterActivity activity = Robolectric.buildActivity(WelfareCenterActivity.class, open).setup().get();
		StubServerRule.idleUntil(() -> activity.adapter.getData().size() == 2);

		assertEquals(2, activity.adapter.getData().size());
		assertEquals("120", ((TextView) activity.header.findViewById(R.id.current_max_currency_number)).getText().toString());
		// btnOk is the button pressed to retry after a failure further down; after a successful
		// load it must not show.
		assertFalse(activity.findViewById(R.id.btnOk).isShown());

		activity.header.findViewById(R.id.current_max_currency_detail).performClick();
		// Each tap starts one activity, read off the started queue in order.
		assertEquals(IntegralDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.header.findViewById(R.id.look_more).performClick();
		assertEquals(ExclusiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCountAboveTenWithFewerExclusiveGoodsStillFillsTheScreen() throws Exception {
		SignIn.as("42");
		// vipScoreGoods_num 12 is above ten while only three exclusive goods are listed; the
		// look-more link must still show.
		server.write(C.WELFARE_CENTER, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"vipScoreGoods_num\":\"12\","
				+ "\"vipScoreGoods\":[{},{},{}],\"max_score_goods\":[{\"goods_id\":\"1\",\"goods_name\":\"Tent\"}]}");
		WelfareCenterActivity activity = Robolectric.buildActivity(WelfareCenterActivity.class).setup().get();
		StubServerRule.idleUntil(() -> activity.adapter.getData().size() == 1);

		assertEquals(1, activity.adapter.getData().size());
		assertEquals(View.VISIBLE, activity.header.findViewById(R.id.look_more).getVisibility());
	}

	@Test
	public void coinHistoryListsEntriesOrShowsNoDataWithoutCoins() throws Exception {
		server.write(C.INTEGRAL_DETAIL, "{\"totalpage\":\"1\",\"user_maxscore\":\"30\","
				+ "\"detail\":[{\"title\":\"Sign in\",\"maxscore\":\"+10\"},{\"title\":\"Order\",\"maxscore\":\"+20\"}]}");
		// Each case builds a fresh history screen, because the response is read during setup.
		IntegralDetailActivity history = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
		StubServerRule.idleUntil(() -> history.adapter.getData().size() == 2);
		assertEquals(2, history.adapter.getData().size());

		server.write(C.INTEGRAL_DETAIL, "{\"totalpage\":\"0\",\"user_maxscore\":\"0\",\"detail\":[]}");
		IntegralDetailActivity empty = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
		// An empty detail list with zero coins shows the no-data view and hides the pull view.
		StubServerRule.idleUntil(() -> empty.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.ptr).getVisibility());

		server.write(C.INTEGRAL_DETAIL, "{\"error_code\":\"500\",\"msg\":\"busy\"}");
		IntegralDetailActivity failed = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
		StubServerRule.idleUntil(() -> failed.findViewById(R.id.no_net_work).getVisibility() == View.VISIBLE);
		server.write(C.INTEGRAL_DETAIL, "{\"totalpage\":\"0\",\"user_maxscore\":\"30\",\"detail\":[]}");
		failed.findViewById(R.id.btnOk).performClick();
		// The retry answer has no rows but a balance of 30. The pull view comes back instead of
		// the no-data view, unlike the zero-coin case above.
		StubServerRule.idleUntil(() -> failed.findViewById(R.id.ptr).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, failed.findViewById(R.id.ptr).getVisibility());
		assertEquals(View.GONE, failed.findViewById(R.id.no_net_work).getVisibility());
	}

	/** The coin goods, the exclusive goods and the coin history ask again for a next page that failed. */
	@Test
	public void aFailedNextPageIsAskedForAgainOnTheNextPull() throws Exception {
		SignIn.as("42");
		// One body holds the fields all three screens read, so the same page serves each URL.
		// totalpage 3 leaves further pages to ask for.
		String page = "{\"error_code\":\"0\",\"totalpage\":\"3\",\"user_maxscore\":\"30\",\"max_score_goods\":[{\"goods_id\":\"1\"}],"
				+ "\"vipScoreGoods\":[{\"goods_id\":\"1\"}],\"detail\":[{\"title\":\"Sign in\"}]}";
		List<String> urls = Arrays.asList(C.WELFARE_CENTER, C.SCORE_GOODS, C.INTEGRAL_DETAIL);
		for (String url : urls) server.write(url, page);
		List<Activity> screens = Arrays.asList(Robolectric.buildActivity(WelfareCenterActivity.class).setup().get(),
				Robolectric.buildActivity(ExclusiveActivity.class).setup().get(), Robolectric.buildActivity(IntegralDetailActivity.class).setup().get());
		// Each screen must have made its first request before the failing answers are written.
		StubServerRule.idleUntil(() -> urls.stream().allMatch(url -> Calls.to(server.getCalls(), url).size() == 1));
		for (String url : urls) server.write(url, "{\"error_code\":\"500\",\"msg\":\"busy\"}");
		for (Activity screen : screens) pullUp(screen.findViewById(R.id.ptr));
		// Each failed next page shows one toast, so three in all.
		StubServerRule.idleUntil(() -> ShadowToast.shownToastCount() == 3);
		for (String url : urls) server.write(url, page);
		for (Activity screen : screens) pullUp(screen.findViewById(R.id.ptr));
		StubServerRule.idleUntil(() -> urls.stream().allMatch(url -> Calls.to(server.getCalls(), url).size() == 3));
		// The third call to each URL asks for page 1 again: the failed second call did not advance
		// the page.
		for (String url : urls) assertEquals(url, "1", Calls.to(server.getCalls(), url).get(2).form.get("page"));
	}

	private static void pullUp(PullToRefreshView ptr) throws Exception {
		// The footer listener is read by reflection from the mOnFooterRefreshListener field, which
		// is declared on PullToRefreshView1. The get only works because the ptr view extends that
		// class.
		Field listener = PullToRefreshView1.class.getDeclaredField("mOnFooterRefreshListener");
		// setAccessible is needed before reading a field that is not public from outside its
		// class.
		listener.setAccessible(true);
		((PullToRefreshView1.OnFooterRefreshListener) listener.get(ptr)).onFooterRefresh(ptr);
	}

	@Test
	public void exclusiveSaleListsTheMembersGoods() throws Exception {
		// The title asserted below is expected to follow from max_member_status in this response.
		server.write(C.SCORE_GOODS, "{\"error_code\":\"0\",\"totalpage\":\"2\",\"max_member_status\":\"3\","
				+ "\"vipScoreGoods\":[{\"goods_id\":\"5\",\"goods_name\":\"Stove\"}]}");
		ExclusiveActivity activity = Robolectric.buildActivity(ExclusiveActivity.class).setup().get();
		StubServerRule.idleUntil(() -> activity.adapter.getData().size() == 1);

		assertEquals(1, activity.adapter.getData().size());
		// The title is set from the response, so it is read only after the adapter has filled.
		assertEquals("精选师专享", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
	}
}
