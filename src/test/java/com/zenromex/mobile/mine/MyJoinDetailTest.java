/*
 * Shows one sign-up order's detail from the MY_ORDER_DETAIL_NEW answer and opens one of its
 * applicants. A second test covers a signed-out user tapping the title. setUp signs in as user 42
 * first; the second test then replaces that user with an empty UserBean.
 */
package com.zenromex.mobile.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.mine.my.join.LSMyJoinDetailActivity;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;


/** My sign-ups: the detail of one order, from the server stand-in, and one applicant of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class MyJoinDetailTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		SignIn.as("42");
	}

	@Test
	public void orderDetailShowsTheOrderAndOpensAnApplicant() throws Exception {
		// Two applicants, so the list adapter counts 2.
		server.write(C.MY_ORDER_DETAIL_NEW, "{\"title\":\"Trip to the lake\",\"ordercode\":\"A-7\",\"apply_info\":"
				+ "[{\"name\":\"Li\",\"mobile\":\"13800000000\"},{\"name\":\"Wang\",\"mobile\":\"13900000000\"}]}");
		LSMyJoinDetailActivity activity = Robolectric.buildActivity(LSMyJoinDetailActivity.class,
				new Intent().putExtra("orderID", "7")).setup().get();
		TextView title = activity.findViewById(R.id.titleView);
		// The title is empty until the answer is bound, so waiting for non-empty text also means
		// the list has been filled.
		StubServerRule.idleUntil(() -> title.getText().length() > 0);
		assertEquals("Trip to the lake", title.getText().toString());
		assertEquals("A-7", ((TextView) activity.findViewById(R.id.orderIDView)).getText().toString());
		ListView list = activity.findViewById(R.id.list_view);
		assertEquals(2, list.getAdapter().getCount());

		// Position 1 selects the second applicant, Wang. The intent carries NUM 2 and the
		// Applicant as a Serializable extra.
		list.performItemClick(null, 1, 1);
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(MyJoinActivePeopleInfo.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("NUM", 0));
		assertEquals("Wang", ((com.zenromex.mobile.mine.model.LSMyActivity.Applicant) next.getSerializableExtra("PEOPLEINFO")).name);
	}

	@Test
	public void aSignedOutUserCanTapTheTitle() {
		// An empty UserBean replaces the user signed in by setUp. No answer is written, and
		// tapping the title must leave the screen open.
		DataManager.getInstance().setUser(new UserBean());
		LSMyJoinDetailActivity activity = Robolectric.buildActivity(LSMyJoinDetailActivity.class,
				new Intent().putExtra("orderID", "7")).setup().get();
		activity.findViewById(R.id.titleView).performClick();
		assertFalse(activity.isFinishing());
	}
}
