/*
 * Feeds the interest picker three interests from the stub server and checks that the grid shows
 * all three. OK with nothing picked must keep the screen open. Picking the first and third
 * interests must send their ids as a JSON array and then finish the screen. The replies and the
 * sign-in are set before each test, so the activity's requests find them.
 */
package com.zenromex.mobile.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking interests (LikeViewMainActivity): the server's interests in a grid, a tap picks one, OK sends the picked ids. */
@RunWith(RobolectricTestRunner.class)
public class LikeViewMainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        server.write(C.LIKE_MAIN_VIEW_LIST, "{\"error_code\":\"0\",\"list\":[{\"id\":\"3\",\"name\":\"徒步\"},{\"id\":\"7\",\"name\":\"骑行\"},{\"id\":\"9\",\"name\":\"露营\"}]}");
        server.write(C.SUBMIT_LIKE_INFO, "{\"error_code\":\"0\"}");
        SignIn.as("7");
    }

    @Test
    public void sendsThePickedInterests() throws Exception {
        LikeViewMainActivity activity = Robolectric.buildActivity(LikeViewMainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        StubServerRule.idleUntil(() -> grid.getAdapter() != null);
        // The three list entries should become three grid cells.
        assertEquals(3, grid.getAdapter().getCount());

        activity.findViewById(R.id.tvOK).performClick();
        // With nothing picked yet, OK leaves the screen open.
        assertFalse(activity.isFinishing());

        // Positions 0 and 2 hold ids 3 and 9, so id 7 at position 1 stays unpicked. A null view is
        // enough for these clicks.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        activity.findViewById(R.id.tvOK).performClick();
        StubServerRule.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        StubServer.Call call = Calls.last(server.getCalls(), C.SUBMIT_LIKE_INFO);
        // The picked ids arrive in grid order, as a JSON array of strings.
        assertEquals("[\"3\",\"9\"]", call.form.get("tag_id"));
    }
}
