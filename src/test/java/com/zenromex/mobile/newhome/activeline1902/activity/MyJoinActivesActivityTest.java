/*
 * Opens the route order list through ActivityUtil and checks it against canned list replies. The
 * first test reads row 0 from the adapter, checks its texts, confirms that the list request asked
 * for type 0, and taps the row to open the order detail. The second test loads the first of three
 * pages and makes the next footer refresh get an empty body. It then expects one more refresh to
 * request the list again, ending on page 1.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline1902.fragment.MyJoinActiveFragment;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

/** My route orders: the first tab lists the orders from the server, and a tapped order opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyJoinActivesActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsMyOrdersAndOpensOne() throws Exception {
        SignIn.as("7");
        // Status "0" is the state whose status text and pay-button text are asserted on the row
        // below.
        server.write(C.ACTIVE_ORDER_LIST, "{\"error_code\":\"0\",\"total\":\"1\",\"total_page\":\"1\",\"order_list\":[{\"id\":\"88\","
                + "\"title\":\"雪山徒步\",\"orderscode\":\"L2027\",\"tourtime\":\"2027.3.20\",\"totprice\":\"1360.00\",\"status\":\"0\","
                + "\"guige\":[{\"id\":\"50\",\"title\":\"成人\",\"guige_number\":\"2\"}]}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goMyActiveOrderListActivity(from);
        MyJoinActivesActivity orders = Robolectric.buildActivity(MyJoinActivesActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView list = orders.findViewById(R.id.listView1);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("雪山徒步", ((TextView) row.findViewById(R.id.titleView)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("立即支付", ((TextView) row.findViewById(R.id.pay_tv)).getText().toString());
        // Recorded calls are matched on URI path, so the endpoint constant is reduced with
        // getPath; if several calls match, the last one is kept.
        StubServer.Call call = null;
        for (StubServer.Call c : server.getCalls())
            if (c.path.equals(URI.create(C.ACTIVE_ORDER_LIST).getPath())) call = c;
        assertEquals("0", call.form.get("type"));

        // Tapping the row must start the detail page with that row's id as order_id.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(LineOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("88", detail.getStringExtra("order_id"));
    }

    @Test
    public void aLaterPageThatComesBackEmptyIsAskedForAgain() throws Exception {
        SignIn.as("7");
        // A total_page of 3 leaves pages after the first for the footer refresh to ask for.
        server.write(C.ACTIVE_ORDER_LIST, "{\"error_code\":\"0\",\"total_page\":\"3\",\"order_list\":[{\"id\":\"88\",\"guige\":[]}]}");
        MyJoinActivesActivity orders = Robolectric.buildActivity(MyJoinActivesActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.listView1);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        // The fragment with its user-visible hint set is the tab on screen, and the test drives
        // its footer refresh by hand.
        MyJoinActiveFragment tab = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint()) tab = (MyJoinActiveFragment) f;
        server.write(C.ACTIVE_ORDER_LIST, "");
        tab.onFooterRefresh(null);
        // The test keeps the waiting dialog this refresh shows and waits for it to close, which
        // marks the empty reply as handled.
        Dialog waiting = ShadowDialog.getLatestDialog();
        StubServerRule.idleUntil(() -> !waiting.isShowing());
        tab.onFooterRefresh(null);
        // Three list requests in all: the first load, the one answered with an empty body, and the
        // one after it, which must carry page 1.
        StubServerRule.idleUntil(() -> Calls.to(server.getCalls(), C.ACTIVE_ORDER_LIST).size() == 3);
        assertEquals("1", Calls.last(server.getCalls(), C.ACTIVE_ORDER_LIST).form.get("page"));
    }
}
