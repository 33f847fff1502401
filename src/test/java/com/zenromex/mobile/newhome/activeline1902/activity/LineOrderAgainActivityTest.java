/*
 * Drives the route order confirm page against canned server replies. The private open helper loads
 * an order with a chosen total and two applys entries, checks the traveller label and presses pay.
 * Each test then follows what that press started. A zero total must lead straight to the pay
 * result and from there to the order detail. A non-zero total must show the payment choice, hand
 * order 88 to WXPayEntryActivity, and reach the pay result only after a success code. A third test
 * presses the buttons without waiting for the detail reply and expects neither the payment panel
 * nor the out-of-time dialog.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.PayUtil;
import com.zenromex.mobile.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The route order confirm page: a free order goes to the pay result and on to the order; a priced one to payment, and once paid to the same pay result. */
@RunWith(RobolectricTestRunner.class)
public class LineOrderAgainActivityTest {

    /**
     * JUnit creates a new rule with each test instance; server.write sets the reply body for an
     * endpoint constant, and getCalls lists the requests that were received.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        SignIn.as("7");
    }

    /** Opens the confirm page as InputPersonsInfoForOrderActivity does after posting the order. */
    private LineOrderAgainActivity open(String price) throws Exception {
        // The price is the only value the caller chooses; the rest of the reply, including the two
        // applys entries, is the same in every test.
        server.write(C.NEWLINE_ORDER_DETAILS, "{\"error_code\":\"0\",\"order_detail\":{"
                + "\"order_info\":{\"id\":\"88\",\"totprice\":\"" + price + "\",\"tourtime\":\"2027.3.20\",\"contacts_name\":\"张三\","
                + "\"contacts_mobile\":\"13800000000\",\"time_left\":\"900\",\"guige_number\":\"2\"},"
                + "\"tours_info\":{\"id\":\"31\",\"title\":\"雪山徒步\"},\"club_info\":{\"id\":\"2\"},"
                + "\"applys\":[{\"id\":\"1\",\"username\":\"张三\",\"document_type\":\"1\"},{\"id\":\"2\",\"username\":\"李四\",\"document_type\":\"1\"}]}}");
        Intent intent = new Intent().putExtra("order_id", "88");
        LineOrderAgainActivity activity = Robolectric.buildActivity(LineOrderAgainActivity.class, intent).setup().get();
        TextView travellers = activity.findViewById(R.id.applysInfoTv);
        // The detail reply is handled asynchronously, so the test waits until the label shows a 2
        // before it asserts the full text and presses pay.
        StubServerRule.idleUntil(() -> travellers.getText().toString().contains("2"));
        assertEquals("出行人信息（2）", travellers.getText().toString());
        // Pressing pay is the last step here, so each caller begins by checking what this press
        // opened.
        activity.findViewById(R.id.orderPayTv).performClick();
        return activity;
    }

    @Test
    public void aFreeOrderShowsThePayResultThatOpensTheOrder() throws Exception {
        LineOrderAgainActivity activity = open("0.00");
        // With a total of 0.00 the press starts PaySuccessActivity directly, with no payment step
        // in between.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());

        // The pay result is built from the exact intent the confirm page sent, so the order id it
        // forwards must have travelled in that intent's extras.
        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class, result).setup().get();
        paid.findViewById(R.id.active_see_order_btn).performClick();
        Intent order = shadowOf(paid).getNextStartedActivity();
        assertEquals(LineOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("88", order.getStringExtra("order_id"));
        // The pay result page must close itself once it has opened the order.
        assertTrue(paid.isFinishing());
    }

    @Test
    public void aPricedOrderIsPaidThroughThePayResultScreen() throws Exception {
        LineOrderAgainActivity activity = open("1360.00");
        // A non-zero total such as 1360.00 makes the press reveal the payment-type panel rather
        // than start an activity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.typeAllRl).getVisibility());
        activity.findViewById(R.id.layout_zhifubao).performClick();
        activity.findViewById(R.id.orderPayNowTv).performClick();
        // The payment entry is started from the application context, not the activity, so it is
        // read from the application's shadow; PayUtil's singleton must hold order 88 by this
        // point.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("88", PayUtil.getInstance().getLastOrderSN());

        // Without an ERR_CODE extra the entry activity finishes at once and the confirm page
        // starts nothing, so only a reported outcome moves the flow on.
        WXPayEntryActivity unpaid = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        assertTrue(unpaid.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The same intent, now carrying the success code, goes to a second entry activity, which
        // also finishes; the confirm page then starts the pay result for a result and passes the
        // order under the key id, not order_id.
        pay.putExtra(WXPayEntryActivity.ERR_CODE, BaseResp.ErrCode.ERR_OK);
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get().isFinishing());
        Intent paid = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("88", paid.getStringExtra("id"));
    }

    @Test
    public void customerServiceAndPayBeforeTheOrderHasLoadedDoNothing() throws Exception {
        // No wait follows setup, so the clicks below land before the detail reply has been
        // awaited.
        LineOrderAgainActivity activity = Robolectric.buildActivity(LineOrderAgainActivity.class,
                new Intent().putExtra("order_id", "88")).setup().get();
        activity.findViewById(R.id.kefu_img).performClick();
        activity.findViewById(R.id.orderPayTv).performClick();
        // The payment panel must stay hidden, and no shown dialog may contain viewTv, the view
        // this test treats as the mark of the out-of-time dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.typeAllRl).getVisibility());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertNull("no out-of-time dialog", dialog.findViewById(R.id.viewTv));
    }
}
