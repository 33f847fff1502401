/*
 * Opens the series-date list for topic 8 with a stubbed empty batch list. It checks that
 * confirming when there is no departure date to pick starts no further activity.
 */
package com.zenromex.mobile.club.activityinfo;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choosing a departure date of a series activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class SericeListActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void confirmingAnActivityWithoutDeparturesStaysOnTheList() throws Exception {
		// An empty batchList leaves nothing to choose, which is the case under test.
		server.write(C.SERIES_TIMES, "{\"batchList\":[]}");
		// Only topicId is set on the pay model; the screen reads it from the PAYMODEL extra to ask
		// for the dates.
		PayModel pay = new PayModel();
		pay.topicId = 8;
		SericeListActivity activity = Robolectric.buildActivity(SericeListActivity.class,
				new Intent().putExtra("PAYMODEL", pay)).setup().get();
		ListView list = activity.findViewById(R.id.list);
		// Waits for the adapter, so the confirm tap comes after the list response has been handled
		// rather than racing it.
		StubServerRule.idleUntil(() -> list.getAdapter() != null);

		activity.findViewById(R.id.btn_ok).performClick();
		// No next started activity means the confirm tap kept the user on this screen while
		// nothing was chosen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
