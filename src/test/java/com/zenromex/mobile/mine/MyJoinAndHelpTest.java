/*
 * Opens the sign-up list with isMyJoin true, checks the title the screen sets, and waits until the
 * adapter holds both entries from the answer. The two entries have different type values and both
 * are expected as rows.
 */
package com.zenromex.mobile.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.mine.maxExploreJoin.MyJoinAndHelpActivity;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 我的报名: the user's sign-ups to the explore projects, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class MyJoinAndHelpTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		SignIn.as("42");
	}

	@Test
	public void mySignUpsAreListed() throws Exception {
		// One page holding two projects of type 0 and type 1.
		server.write(C.MAX_EXPLORE_JOIN_JOIN_MINE, ("{\"totalPage\":\"1\",\"path\":\"\",\"appId\":\"\",\"list\":"
				+ "[{\"id\":\"1\",\"type\":\"0\",\"project_name\":\"Sea kayak\",\"status\":\"1\"},{\"id\":\"2\",\"type\":\"1\",\"project_name\":\"Glacier\",\"status\":\"1\"}]}")
				);
		MyJoinAndHelpActivity activity = Robolectric.buildActivity(MyJoinAndHelpActivity.class,
				new Intent().putExtra("isMyJoin", true)).setup().visible().get();
		// The title is read before any waiting, so it must not depend on the server answer.
		assertEquals("我的报名", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
		RecyclerView list = activity.findViewById(R.id.recyclerView);
		// The wait accepts 2 or more items, but the assert requires exactly 2, so an extra row
		// would fail.
		StubServerRule.idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 2);
		assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
	}
}
