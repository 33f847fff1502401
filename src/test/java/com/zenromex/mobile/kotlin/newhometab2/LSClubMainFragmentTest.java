/*
 * Runs the sale tab inside NewHomeActivity against stubbed answers for C.EQUIP_MAIN_TAB and the
 * pages it builds. The first test resumes the home screen while the tab list is still loading,
 * then checks that two tab requests still yield a single pair of pages and the search hint, and
 * opens the adviser dialog. The second enters the home screen through the Intent that
 * PaySuccessActivity starts, uses shown() to wait for the route page and its rows, then switches
 * that list to its find view and lays it out to read the bound rows.
 */
package com.zenromex.mobile.kotlin.newhometab2;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.activeline1902.LSLineFragment;
import com.zenromex.mobile.newhome.activeline1902.activity.PaySuccessActivity;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

/** The sale tab builds its pages from C.EQUIP_MAIN_TAB once, though the home screen resumes while the tabs load; its adviser bubble opens the adviser's card; a route's "back home" opens its route page. */
@RunWith(RobolectricTestRunner.class)
public class LSClubMainFragmentTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void saleTabShowsItsTabsOnceAfterAResume() throws Exception {
		// selected 2 names the Shop tab by its type; it is second in tab_list, so the pager should
		// settle on item 1.
		server.write(C.EQUIP_MAIN_TAB, "{\"error_code\":\"0\",\"search_words\":\"Tents\",\"selected\":\"2\","
				+ "\"tab_list\":[{\"name\":\"Club\",\"type\":\"1\"},{\"name\":\"Shop\",\"type\":\"2\"}]}");
		server.write(C.KF_REQUEST_URL, "{\"error_code\":\"0\",\"privateAdviser\":{\"user_info\":{\"nickname\":\"Ming\"}}}");
		ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
		controller.get().findViewById(R.id.tab_sale).performClick();
		// The pause and resume come right after the tab is chosen, and the wait below expects two
		// recorded calls to C.EQUIP_MAIN_TAB, one from each start.
		controller.pause().resume();
		// sale stays null if no LSClubMainFragment is attached, and the findViewById below would
		// then throw.
		View sale = null;
		for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments())
			if (fragment instanceof LSClubMainFragment)
				sale = fragment.requireView();
		TextView search = sale.findViewById(R.id.tvSearch);
		// Recorded calls hold only the path, so the constant's host and query are stripped before
		// comparing.
		String path = URI.create(C.EQUIP_MAIN_TAB).getPath();
		StubServerRule.idleUntil(() -> server.getCalls().stream().filter(c -> c.path.equals(path)).count() == 2
				&& "Tents".contentEquals(search.getText()));
		// The pager turns to the selected tab after SlidingTabLayout's posted delay.
		ViewPager pager = sale.findViewById(R.id.viewPager);
		StubServerRule.idleUntil(() -> pager.getCurrentItem() == 1);
		// Two pages despite two tab requests shows the second answer did not append its tabs
		// again.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Tents", search.getText().toString());

		// The adviser bubble opens the adviser's card over a snapshot of the tab.
		TextView kf = sale.findViewById(R.id.tvKFRight);
		// The bubble text is filled from the C.KF_REQUEST_URL answer, so the click waits until
		// that text is non-empty.
		StubServerRule.idleUntil(() -> kf.length() > 0);
		sale.findViewById(R.id.layoutKFRight).performClick();
		// The dialog's name comes from privateAdviser.user_info.nickname in that answer.
		assertEquals("Ming", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvName)).getText().toString());
	}

	@Test
	public void aRouteOrderBackHomeShowsTheRouteTabWithItsRows() throws Exception {
		// Type 5 is selected and comes first; the route tab, type 7, sits at pager index 1, which
		// is where shown() looks for it.
		server.write(C.EQUIP_MAIN_TAB, "{\"error_code\":\"0\",\"selected\":\"5\",\"tab_list\":[{\"name\":\"装备\",\"type\":\"5\"},{\"name\":\"线路\",\"type\":\"7\"}]}");
		server.write(C.LINE_MAIN_HEADER, "{\"error_code\":\"0\",\"search_words\":\"雪山\",\"speed_order\":[{\"tours_id\":\"31\",\"username\":\"小王\",\"totprice\":\"1360\",\"title\":\"雪山徒步\"}]}");
		server.write(C.LINE_MAIN_LINE, "{\"error_code\":\"0\",\"total_page\":\"1\",\"activity_list\":["
				+ "{\"id\":\"31\",\"title\":\"雪山徒步\",\"price\":\"1360\",\"date\":\"2027.3.20\"},{\"id\":\"32\",\"title\":\"草原骑行\",\"price\":\"880\"}]}");
		server.write(C.LINE_MAIN_FIND, "{\"error_code\":\"0\",\"total_page\":\"1\",\"dynamic_list\":["
				+ "{\"id\":\"8\",\"content\":\"山顶日出\",\"user_info\":{\"nickname\":\"小王\"},\"img\":[\"\"]}]}");
		// The id extra 88 is given to PaySuccessActivity; its back-home button starts the Intent
		// from which the home screen below is built.
		PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class, new Intent().putExtra("id", "88")).setup().get();
		paid.findViewById(R.id.active_to_home_btn).performClick();
		NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, shadowOf(paid).getNextStartedActivity()).setup().get();
		LSLineFragment[] line = new LSLineFragment[1];
		// The one-element array lets the lambda keep the fragment it found; 3 rows means the
		// header plus the two entries of activity_list.
		StubServerRule.idleUntil(() -> (line[0] = shown(home)) != null
				&& ((RecyclerView) line[0].requireView().findViewById(R.id.bottom_rv)).getAdapter().getItemCount() == 3);

		RecyclerView rows = line[0].requireView().findViewById(R.id.bottom_rv);
		assertEquals(3, rows.getAdapter().getItemCount()); // the header and two routes
		assertEquals("雪山", ((TextView) line[0].requireView().findViewById(R.id.tvSearch)).getText().toString());
		// rl_find switches the list to the C.LINE_MAIN_FIND answer, a header plus one dynamic_list
		// entry, so the count drops from 3 to 2.
		line[0].requireView().findViewById(R.id.rl_find).performClick();
		StubServerRule.idleUntil(() -> Calls.last(server.getCalls(), C.LINE_MAIN_FIND) != null && rows.getAdapter().getItemCount() == 2);
		// View holders exist only after a measure and layout pass, so the list is laid out at 1080
		// by 1920 before findViewHolderForAdapterPosition is called.
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 1920);
		assertEquals("山顶日出", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contentTv)).getText().toString());
		// Position 0 is the header; the first child of its vf view is the bubble built from the
		// single speed_order entry.
		ViewGroup bubble = (ViewGroup) ((ViewGroup) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vf)).getChildAt(0);
		assertEquals("a booking bubble holds just its avatar and its text", 2, bubble.getChildCount());
	}

	/** The sale tab's page that the pager shows, when it is the route page. */
	private static LSLineFragment shown(NewHomeActivity home) {
		// Returns null until a sale tab with a view exists and its pager, with an adapter, is on
		// index 1; only then is an LSLineFragment child returned.
		for (Fragment tab : home.getSupportFragmentManager().getFragments())
			if (tab instanceof LSClubMainFragment && tab.getView() != null) {
				ViewPager pager = tab.requireView().findViewById(R.id.viewPager);
				for (Fragment page : tab.getChildFragmentManager().getFragments())
					if (page instanceof LSLineFragment && pager.getAdapter() != null && pager.getCurrentItem() == 1)
						return (LSLineFragment) page;
			}
		return null;
	}
}
