/*
 * Drives the order list and logistics screens under Robolectric against a stub server that answers
 * each endpoint with the JSON body written to it beforehand. signIn replaces the DataManager user
 * before every test, so each screen sees user 42 as signed in. Each test follows the same order:
 * write the answers, build the activity, then wait with idleUntil until the expected view exists,
 * because rows are bound only after the request returns. Only after that wait are the bound text,
 * the recorded calls and any started intent checked.
 */
package com.zenromex.mobile.kotlin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.newhome.mall.order.MyOrdersActivity;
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

/** My orders lists the signed-in user's orders of the chosen tab, and a shipped order opens its logistics. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersAndLogisticsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void signIn() {
		// A new UserBean is set before each test, so nothing one test leaves in the singleton user
		// carries into the next.
		UserBean me = new UserBean();
		me.setUser_id("42");
		me.setUserIdEncrypt("e42");
		DataManager.getInstance().setUser(me);
	}

	@Test
	public void awaitingReceiptTabListsOrdersAndOpensLogistics() throws Exception {
		// One order with one goods line, so the list has a single row and each findViewById below
		// finds that row's view.
		server.write(C.EQUIP_MY_ORDER_LIST1, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"orderlist\":[{\"order_id\":\"900\",\"order_sn\":\"SN900\","
				+ "\"cate\":\"3\",\"delivery_status\":\"1\",\"sumnum\":\"1\",\"total_fee\":\"99.00\",\"ordergoods\":[{\"goods_id\":\"1\",\"goods_name\":\"Tent\",\"goods_number\":\"1\"}]}]}");
		// setup() runs create, start and resume, and visible() attaches the window so the
		// RecyclerView lays out and binds rows. The type extra selects which tab the activity
		// shows.
		ActivityController<MyOrdersActivity> controller = Robolectric.buildActivity(MyOrdersActivity.class,
				new Intent().putExtra("type", 3)).setup().visible();
		MyOrdersActivity activity = controller.get();
		MyOrdersFragment shown = null;
		// Several MyOrdersFragment pages can be attached at once; only the page whose user-visible
		// hint is true is the selected tab. If more than one matched, the last in the list would
		// win.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MyOrdersFragment && f.getUserVisibleHint()) shown = (MyOrdersFragment) f;
		}
		assertNotNull(shown);
		RecyclerView rv = shown.requireView().findViewById(R.id.rv);
		// findViewById on the RecyclerView searches its bound child rows, so it returns null until
		// the order row has been bound.
		StubServerRule.idleUntil(() -> rv.findViewById(R.id.btnLogistics) != null);

		// Calls are matched by path only, because URI.getPath drops the scheme, host and query of
		// the endpoint constant.
		assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(URI.create(C.EQUIP_MY_ORDER_LIST1).getPath())));
		assertEquals("订单状态：待收货", ((TextView) rv.findViewById(R.id.orderStatus)).getText().toString());
		assertEquals("Tent", ((TextView) rv.findViewById(R.id.tvGoodsName)).getText().toString());
		View logistics = rv.findViewById(R.id.btnLogistics);
		assertEquals(View.VISIBLE, logistics.getVisibility());
		// The click does not launch anything; the shadow records the started intent. Its order_id
		// extra must be the string "900" taken from the order JSON.
		logistics.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("900", next.getStringExtra("order_id"));
		controller.pause().stop().destroy(); // stops the screen's countdown timer, which outlives the test
	}

	@Test
	public void logisticsShowsEachParcelWithItsTracking() throws Exception {
		// goods_num 2 becomes the count text asserted below, and delivery_sn becomes the express
		// number.
		server.write(C.DELIVERY_DELIVERYDETAIL, "{\"error_code\":\"0\",\"delivery_detail\":[{\"delivery_id\":\"1\",\"order_id\":\"900\","
				+ "\"delivery_sn\":\"YT123\",\"delivery_status\":\"运输中\",\"goods_num\":\"2\",\"shipping_name\":\"YTO\",\"is_obtained\":\"0\",\"is_reminder\":\"0\","
				+ "\"delivery_list\":[{\"time\":\"2026-12-01\",\"context\":\"Left the depot\"}]}]}");
		LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class,
				new Intent().putExtra("order_id", "900")).setup().visible().get();
		// The parcel list lives in the activity's header view, not in its content view, so it is
		// looked up there.
		RecyclerView parcels = activity.getHeaderView().findViewById(R.id.recyclerView);
		StubServerRule.idleUntil(() -> parcels.findViewById(R.id.expressNumTv) != null);

		assertEquals("YT123", ((TextView) parcels.findViewById(R.id.expressNumTv)).getText().toString());
		assertEquals("共2件", ((TextView) parcels.findViewById(R.id.sumNumTv)).getText().toString());
		assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(URI.create(C.DELIVERY_DELIVERYDETAIL).getPath())));
	}

	@Test
	public void logisticsRecommendationsSkipAnEntryWithoutGoods() throws Exception {
		// Only the parcel detail and the recommendations are answered; the parcel has a single
		// goods item.
		server.write(C.DELIVERY_DELIVERYDETAIL, "{\"error_code\":\"0\",\"delivery_detail\":[{\"delivery_id\":\"1\",\"order_id\":\"900\","
				+ "\"delivery_sn\":\"YT123\",\"goods_num\":\"1\",\"is_obtained\":\"0\",\"is_reminder\":\"0\",\"delivery_list\":[{\"time\":\"2026-12-01\",\"context\":\"Left the depot\"}]}]}");
		// The first list entry carries only an empty advertise object and no goods. The adapter is
		// expected to keep just the Stove entry, so its size is 1 rather than 2.
		server.write(C.DELIVERY_DELIVERYGOODS, "{\"error_code\":\"0\",\"total_page\":\"1\","
				+ "\"list\":[{\"advertise\":{}},{\"goods\":{\"goods_id\":\"5\",\"goods_name\":\"Stove\",\"activity_type\":\"0\",\"discount_type\":\"0\"}}]}");
		LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class,
				new Intent().putExtra("order_id", "900")).setup().visible().get();
		StubServerRule.idleUntil(() -> activity.getTuijianadapter().getData().size() == 1);

		assertEquals(1, activity.getTuijianadapter().getData().size());
	}
}
