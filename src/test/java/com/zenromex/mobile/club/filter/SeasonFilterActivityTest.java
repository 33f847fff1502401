/*
 * Opens the month filter screen with one recommended month passed in the HEADERINFO extra. It taps
 * a filter tab after the filter-conditions request has been made, and checks that the title still
 * shows that month, because the tap is ignored until the conditions have filled the tabs.
 */
package com.zenromex.mobile.club.filter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.HomeHeaderModel;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The activities of a recommended month, filtered by the tabs that the server's conditions fill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class SeasonFilterActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void aFilterTabTappedBeforeTheConditionsArriveIsIgnored() throws Exception {
		// Only commendMonthList is filled on the header; its single entry supplies the month that
		// the title shows.
		HomeHeaderModel header = new HomeHeaderModel();
		HomeHeaderModel.CommendMonthListBean may = new HomeHeaderModel.CommendMonthListBean();
		may.month = "5";
		may.year = "2026";
		header.commendMonthList = new ArrayList<>();
		header.commendMonthList.add(may);
		SeasonFilterActivity activity = Robolectric.buildActivity(SeasonFilterActivity.class,
				new Intent().putExtra("HEADERINFO", header)).setup().get();
		// Waits only until the conditions request has been recorded, not until its answer is
		// handled. The tab tap below therefore lands while the tabs are still unfilled.
		StubServerRule.idleUntil(() -> Calls.last(server.getCalls(), C.FILTER_CONDITION) != null);

		activity.findViewById(R.id.layout_tab_data).performClick();
		// The title is still built from month 5 and the month suffix, which shows the early tap
		// changed nothing.
		assertEquals("5月", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
	}
}
