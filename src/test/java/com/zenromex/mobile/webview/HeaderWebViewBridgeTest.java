/*
 * Checks that calls on the JavaScript interface a HeaderWebView registers as "LS" start the native
 * screens they name. openAPage gives each test a fresh Activity and bridge. The goods and nearby
 * tests stub the replies the target screen fetches, make the call, build the started Activity from
 * the captured Intent, and wait for its views to fill before asserting.
 */
package com.zenromex.mobile.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.topicstrimg.LSTopicStringImageActivity;
import com.zenromex.mobile.kotlin.newhometab2.circle.PlayLocationActivity;
import com.zenromex.mobile.newhome.mall.equip.ClawerEquipDetailActivity;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's LS bridge call opens the native screen that it names. */
@RunWith(RobolectricTestRunner.class)
public class HeaderWebViewBridgeTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private Activity activity;
	private HeaderWebView.LSJavaScriptInterface bridge;

	@Before
	public void openAPage() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The bridge is taken from the shadow's registered interfaces, not reached through page
		// JavaScript, so its methods run directly on the test thread.
		bridge = (HeaderWebView.LSJavaScriptInterface) shadowOf(new HeaderWebView(activity)).getJavascriptInterface("LS");
	}

	@Test
	public void thePagesPublishCallOpensThePostScreen() {
		// This call needs no server reply, so the started Intent is read without any idling.
		bridge.goPublishTopic();
		assertEquals(LSTopicStringImageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePagesCrawledGoodsCallOpensTheGoods() throws Exception {
		server.write(C.GOODS_DETAIL_WEBVIEW, "{\"error_code\":\"0\",\"url\":\"http://h5.example/goods/155\"}");
		// goods_name is expected in the header title, and the three topTag entries are what the
		// tab row is counted against.
		server.write(C.CLAWER_EQUIP_DETAIL_INFO, "{\"error_code\":\"0\",\"goodsInfo\":{\"goods_id\":\"155\",\"goods_name\":\"Tent\"},\"goodsTag\":{},"
				+ "\"promotion\":{\"message\":\"满减\"},\"topTag\":[{\"tag_name\":\"商品\",\"index\":\"1\"},{\"tag_name\":\"详情\",\"index\":\"3\"},{\"tag_name\":\"推荐\",\"index\":\"4\"}]}");
		bridge.goEquipErrorInfo("155", "sn1");
		// The screen is started only after a reply, so the test waits for a queued Intent. peek
		// leaves that Intent for getNextStartedActivity below.
		StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		ClawerEquipDetailActivity detail = Robolectric.buildActivity(ClawerEquipDetailActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		RecyclerView list = detail.findViewById(R.id.recyclerView);
		TextView name = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.tvTitle);
		ViewGroup tabs = detail.findViewById(R.id.title);
		// The tabs fill in after the detail reply arrives, so their count is awaited before
		// asserting.
		StubServerRule.idleUntil(() -> tabs.getChildCount() == 3);
		assertEquals("Tent", name.getText().toString());
		assertEquals(3, tabs.getChildCount());
	}

	@Test
	public void thePagesNearbyCallOpensThePlacesWhoseFilterLabelOpensItsOptions() throws Exception {
		server.write(C.MEMBER_MEMBERRIGHTSGETAROUNDSEARCHLIST, "{\"error_code\":\"0\",\"screen\":["
				+ "{\"tab_name\":\"区域\",\"list\":[{\"id\":\"1\",\"name\":\"海淀\"}]},{\"tab_name\":\"运动类型\",\"list\":[]},{\"tab_name\":\"目的地类型\",\"list\":[]}]}");
		bridge.goNearby("12");
		shadowOf(Looper.getMainLooper()).idle();
		PlayLocationActivity places = Robolectric.buildActivity(PlayLocationActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		TextView label = places.findViewById(R.id.areaTv);
		// The label must show the first tab_name, be shown and have a width; otherwise the tap
		// coordinates below would not land on it.
		StubServerRule.idleUntil(() -> "区域".contentEquals(label.getText()) && label.isShown() && label.getWidth() > 0);

		// A tap where the label stands, as a finger gives it, not a click on the row.
		int[] at = new int[2];
		label.getLocationInWindow(at);
		float x = at[0] + label.getWidth() / 2f, y = at[1] + label.getHeight() / 2f;
		View window = places.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same time and point make a tap, which the decor view routes to
		// whatever view lies under it.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The application shadow records the latest PopupWindow shown, which is how the popup is
		// reached here.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(pop);
		// One item, matching the single option of the first screen group in the stubbed reply.
		assertEquals(1, ((RecyclerView) pop.getContentView().findViewById(R.id.sportTypeListRv)).getAdapter().getItemCount());
	}
}
