/*
 * Checks that a route order's detail page builds a price row from the guige list in the detail
 * reply. The page is reached through ActivityUtil's launcher, so the intent under test is the one
 * that helper builds.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A route order's detail page, with its price rows. */
@RunWith(RobolectricTestRunner.class)
public class LineOrderDetailsActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aPriceRowShowsTheUnitPriceTimesTheCount() throws Exception {
        SignIn.as("7");
        // The single entry is priced 19.9 with guige_number 3: 19.9 × 3 = 59.7, which the row must
        // print as ¥59.7 with no trailing zero. detail_url points at the rule's own host.
        server.write(C.NEWLINE_ORDER_DETAILS, "{\"error_code\":\"0\",\"order_detail\":{\"order_info\":{\"id\":\"88\",\"status\":\"0\"},"
                + "\"detail_url\":\"" + StubServerRule.host() + "/order/88\",\"guige\":{\"totprice\":\"59.70\","
                + "\"list\":[{\"id\":\"50\",\"title\":\"成人\",\"price\":\"19.9\",\"guige_number\":\"3\",\"contain_people\":\"1\"}]}}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goActiveOrderDetialActivity(from, "88");
        LineOrderDetailsActivity detail = Robolectric.buildActivity(LineOrderDetailsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewGroup rows = detail.findViewById(R.id.ll_price_details);
        // Rows appear only after the reply is handled, so the test waits for the first child
        // before reading it.
        StubServerRule.idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("¥59.7", ((TextView) rows.getChildAt(0).findViewById(R.id.total_price)).getText().toString());
    }
}
