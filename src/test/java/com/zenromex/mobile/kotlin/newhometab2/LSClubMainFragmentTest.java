package com.zenromex.mobile.kotlin.newhometab2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.NewHomeActivity;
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

/** The sale tab builds its pages from C.EQUIP_MAIN_TAB once, though the home screen resumes while the tabs load; its adviser bubble opens the adviser's card. */
@RunWith(RobolectricTestRunner.class)
public class LSClubMainFragmentTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void saleTabShowsItsTabsOnceAfterAResume() throws Exception {
		server.write(C.EQUIP_MAIN_TAB, "{\"error_code\":\"0\",\"search_words\":\"Tents\",\"selected\":\"2\","
				+ "\"tab_list\":[{\"name\":\"Club\",\"type\":\"1\"},{\"name\":\"Shop\",\"type\":\"2\"}]}");
		server.write(C.KF_REQUEST_URL, "{\"error_code\":\"0\",\"privateAdviser\":{\"user_info\":{\"nickname\":\"Ming\"}}}");
		ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
		controller.get().findViewById(R.id.tab_sale).performClick();
		controller.pause().resume();
		View sale = null;
		for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments())
			if (fragment instanceof LSClubMainFragment)
				sale = fragment.requireView();
		TextView search = sale.findViewById(R.id.tvSearch);
		String path = URI.create(C.EQUIP_MAIN_TAB).getPath();
		StubServerRule.idleUntil(() -> server.getCalls().stream().filter(c -> c.path.equals(path)).count() == 2
				&& "Tents".contentEquals(search.getText()));
		long settled = System.currentTimeMillis() + 500; // the second reply lands too
		StubServerRule.idleUntil(() -> System.currentTimeMillis() > settled);

		ViewPager pager = sale.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Tents", search.getText().toString());

		// The adviser bubble opens the adviser's card over a snapshot of the tab.
		TextView kf = sale.findViewById(R.id.tvKFRight);
		StubServerRule.idleUntil(() -> kf.length() > 0);
		sale.findViewById(R.id.layoutKFRight).performClick();
		assertEquals("Ming", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvName)).getText().toString());
	}
}
