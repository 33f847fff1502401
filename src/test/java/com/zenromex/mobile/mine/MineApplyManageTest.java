/*
 * Loads two pages of managed routes into a ListView, then checks that a first-page row still opens
 * its own route after the second page is appended. The endpoint's answer is rewritten between the
 * loads. The second load is triggered by calling the fragment's footer refresh directly, with a
 * null view.
 */
package com.zenromex.mobile.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.newtopic.series.ApplyManagerSeries;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sign-ups that the user manages: a paged list of routes; a route opens its management. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class MineApplyManageTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void aRouteOfTheFirstPageOpensAfterTheSecondPageLoads() throws Exception {
		SignIn.as("42");
		// totpage 2 marks that more pages follow, so the footer refresh requests again; the first
		// page holds routes 11 and 12.
		server.write(C.MANAGER_ACTIVE_LIST, "{\"totpage\":2,\"topiclist\":[{\"id\":\"11\",\"club_id\":\"5\"},{\"id\":\"12\",\"club_id\":\"5\"}]}");
		LSMineApplyManageActivity manage = Robolectric.buildActivity(LSMineApplyManageActivity.class).setup().get();
		StubServerRule.idleUntil(() -> manage.findViewById(R.id.lv_mine_news) != null
				&& ((ListView) manage.findViewById(R.id.lv_mine_news)).getCount() == 2);
		ListView list = manage.findViewById(R.id.lv_mine_news);

		server.write(C.MANAGER_ACTIVE_LIST, "{\"totpage\":2,\"topiclist\":[{\"id\":\"13\",\"club_id\":\"5\"}]}");
		((MineApplyManagerListFragment) manage.getSupportFragmentManager().getFragments().get(0)).onFooterRefresh(null);
		StubServerRule.idleUntil(() -> list.getCount() > 2);

		// Position 1 is route 12. topicID is passed as an int, parsed from the string id.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(manage).getNextStartedActivity();
		assertEquals(ApplyManagerSeries.class.getName(), open.getComponent().getClassName());
		assertEquals(12, open.getIntExtra("topicID", 0));
	}
}
