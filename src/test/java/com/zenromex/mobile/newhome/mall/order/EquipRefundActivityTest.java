/*
 * Stubs the reason list and the refund reply, then opens the refund screen with the order,
 * product, goods and rec ids as extras. It picks a reason from the popup, fills in the remark and
 * submits, then checks the recorded refund form and the screen opened next.
 */
package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

/** After-sale request, opened as the order detail's goods row opens it: a reason picked from the server's list, sent, then the refund list. */
@RunWith(RobolectricTestRunner.class)
public class EquipRefundActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void picksAReasonAndSendsTheRefund() throws Exception {
        // applygoods holds two reasons and applyexgoods one; the pick below expects the popup to
        // list applygoods in server order.
        server.write(C.REFUND_REASON, "{\"error_code\":\"0\",\"applygoods\":[\"Wrong size\",\"Damaged\"],\"applyexgoods\":[\"Colour\"]}");
        server.write(C.EQUIP_ORDER_SERVICE_REFUND, "{\"error_code\":\"0\"}");
        Intent open = new Intent().setClassName("com.zenromex.mobile", EquipRefundActivity.class.getName())
                .putExtra("ORDERID", "100").putExtra("PRODUCTID", "3").putExtra("GOODSID", "155").putExtra("RECID", "262");
        EquipRefundActivity refund = Robolectric.buildActivity(EquipRefundActivity.class, open).setup().get();

        refund.findViewById(R.id.layoutReason).performClick();
        // The reason popup is found as the application's latest popup window, and its list is read
        // from the popup's content view.
        StubServerRule.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView reasons = pop.getContentView().findViewById(R.id.list);
        // Position 1 is the second applygoods entry, "Damaged", which must then show in
        // tvRefundReason.
        reasons.performItemClick(null, 1, 1);
        assertEquals("Damaged", ((TextView) refund.findViewById(R.id.tvRefundReason)).getText().toString());

        ((EditText) refund.findViewById(R.id.etRemark)).setText("torn seam");
        refund.findViewById(R.id.btnSubmit).performClick();
        String path = URI.create(C.EQUIP_ORDER_SERVICE_REFUND).getPath();
        // A started activity marks the refund reply as handled; the sent form is then taken from
        // the first call to the refund path.
        StubServerRule.idleUntil(() -> shadowOf(refund).peekNextStartedActivity() != null);
        StubServer.Call sent = server.getCalls().stream().filter(c -> c.path.equals(path)).findFirst().orElse(null);
        assertNotNull(sent);
        // order_id comes from the ORDERID extra, reason from the picked row and remark from the
        // edit text.
        assertEquals("100", sent.form.get("order_id"));
        assertEquals("Damaged", sent.form.get("reason"));
        assertEquals("torn seam", sent.form.get("remark"));
        assertEquals(OrderRefundActivity.class.getName(), shadowOf(refund).getNextStartedActivity().getComponent().getClassName());
    }
}
