/*
 * Each test stubs the order-detail reply, opens EquipOrderInfoActivity with the order id in the
 * ORDERID extra, and waits for the reply to show. It then checks the views the reply drives: the
 * status and buttons of a shipped order, or the empty view when there are no goods.
 */
package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.kotlin.order.LogisticsActivity;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order detail, opened as the order list opens it: a shipped order's status, and its logistics page; an order without goods shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class EquipOrderInfoActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aShippedOrderShowsItsStatusAndOpensLogistics() throws Exception {
        // cate "3" with delivery_status "1" is the shipped case; shipwebview is the URL the
        // logistics button must pass on.
        server.write(C.EQUIP_ORDER_DETAIL, "{\"error_code\":\"0\",\"orderinfo\":{\"order_sn\":\"SN100\",\"consignee\":\"Li Lei\","
                + "\"cate\":\"3\",\"delivery_status\":\"1\",\"shipwebview\":\"http://ship.example/100\",\"pay_name\":\"微信\","
                + "\"order_amount\":\"84.50\",\"add_time\":\"2026-12-01\"},"
                + "\"goodsdata\":[{\"goods_id\":\"155\",\"goods_name\":\"Tent\"}]}");
        // The class name is set on this same intent where it is passed to buildActivity.
        Intent open = new Intent().putExtra("ORDERID", "100");
        EquipOrderInfoActivity activity = Robolectric.buildActivity(EquipOrderInfoActivity.class,
                open.setClassName("com.zenromex.mobile", EquipOrderInfoActivity.class.getName())).setup().get();
        TextView code = activity.findViewById(R.id.tvOrderCode);
        // The order number appearing in tvOrderCode marks the reply as applied.
        StubServerRule.idleUntil(() -> "SN100".contentEquals(code.getText()));
        // The status line reads "Order status: awaiting receipt", and the confirm button is shown.
        assertEquals("订单状态：待收货", ((TextView) activity.findViewById(R.id.tvOrderStatus)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnOK).getVisibility());
        // The detail request carries the ORDERID extra as order_id.
        assertTrue(server.getCalls().stream().anyMatch(c -> "100".equals(c.form.get("order_id"))));

        View logistics = activity.findViewById(R.id.btnLogistics);
        assertEquals(View.VISIBLE, logistics.getVisibility());
        logistics.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        // The logistics page receives shipwebview unchanged in its URL extra.
        assertEquals("http://ship.example/100", next.getStringExtra("URL"));
    }

    @Test
    public void anOrderWithoutGoodsShowsTheEmptyView() throws Exception {
        // An empty goodsdata list, with cate "1".
        server.write(C.EQUIP_ORDER_DETAIL, "{\"error_code\":\"0\",\"orderinfo\":{\"order_sn\":\"SN101\",\"cate\":\"1\"},\"goodsdata\":[]}");
        Intent open = new Intent().putExtra("ORDERID", "101");
        EquipOrderInfoActivity activity = Robolectric.buildActivity(EquipOrderInfoActivity.class,
                open.setClassName("com.zenromex.mobile", EquipOrderInfoActivity.class.getName())).setup().get();
        View empty = activity.findViewById(R.id.viewNull);
        View content = activity.findViewById(R.id.scroll);
        // The wait accepts either view being visible, so the assertions below decide which one it
        // was.
        StubServerRule.idleUntil(() -> empty.getVisibility() == View.VISIBLE || content.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        activity.findViewById(R.id.layoutKF).performClick(); // no goods to tell the service about: nothing opens
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
