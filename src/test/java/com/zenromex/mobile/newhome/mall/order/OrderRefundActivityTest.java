/*
 * Opens the refund list against one stubbed page and notes the row count and the number of page
 * requests. It then reloads from the empty view and compares both counts once the reload has
 * settled.
 */
package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** Refunds and after-sales list: reloading it from the empty view asks for the first page once and shows its rows once. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void reloadingShowsTheFirstPageOnce() throws Exception {
        // One return row on a single page.
        server.write(C.REFUND_AND_RETURN_PAGE, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"returndata\":[{\"return_id\":\"7\","
                + "\"order_sn\":\"SN100\",\"goods_name\":\"Tent\",\"status\":\"2\",\"return_type\":\"1\",\"goods_price\":\"84.50\",\"goods_number\":\"1\"}]}");
        OrderRefundActivity refunds = Robolectric.buildActivity(OrderRefundActivity.class,
                new Intent().setClassName("com.zenromex.mobile", OrderRefundActivity.class.getName())).setup().get();
        ListView list = refunds.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        int rows = list.getAdapter().getCount();
        String path = URI.create(C.REFUND_AND_RETURN_PAGE).getPath();
        long asked = server.getCalls().stream().filter(c -> c.path.equals(path)).count();

        // Clicking viewNull reloads the list.
        refunds.findViewById(R.id.viewNull).performClick();
        long settled = System.currentTimeMillis() + 1000;
        // settled makes the wait last at least a second, so an extra request or appended rows
        // would show up before the counts are compared.
        StubServerRule.idleUntil(() -> list.getAdapter() != null && System.currentTimeMillis() > settled);
        // Exactly one more request and an unchanged row count: the reloaded page replaces the rows
        // instead of being added to them.
        assertEquals(asked + 1, server.getCalls().stream().filter(c -> c.path.equals(path)).count());
        assertEquals(rows, list.getAdapter().getCount());
    }
}
