/*
 * Both tests open the orders screen as its caller does. EquipUtil.goMyOrdersActivity runs against
 * a plain activity, and the intent it starts is used to build MyOrdersActivity. The stubbed list
 * or notice reply is then awaited and checked, and each test destroys its controller at the end.
 */
package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;

/** My orders, opened on the unpaid tab as the mine page opens it: that tab's orders are asked for and listed, and one is cancelled; opened on the spell-team tab, its notice bar. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void opensOnTheUnpaidTabListsItsOrdersAndCancelsOne() throws Exception {
        // One unpaid order, id 100, with a single goods row, on one page.
        server.write(C.EQUIP_MY_ORDER_LIST1, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"orderlist\":[{\"order_id\":\"100\","
                + "\"order_sn\":\"SN100\",\"cate\":\"1\",\"sumnum\":\"1\",\"total_fee\":\"84.50\","
                + "\"ordergoods\":[{\"goods_id\":\"155\",\"goods_name\":\"Tent\"}]}]}");
        // Any activity can start the screen; only the intent it records is used.
        Activity mine = Robolectric.setupActivity(Activity.class);
        EquipUtil.goMyOrdersActivity(mine, MyOrdersActivity.NEEDPAY);
        Intent open = shadowOf(mine).getNextStartedActivity();
        ActivityController<MyOrdersActivity> controller = Robolectric.buildActivity(MyOrdersActivity.class, open).setup();
        MyOrdersActivity orders = controller.get();
        // NEEDPAY must land the pager on index 2.
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.myorderViewPager)).getCurrentItem());

        // orderStatus is looked up across the whole screen and is expected to appear once an order
        // row is shown.
        StubServerRule.idleUntil(() -> orders.findViewById(R.id.orderStatus) != null);
        // The status reads "Order status: awaiting payment".
        assertEquals("订单状态：待付款", ((TextView) orders.findViewById(R.id.orderStatus)).getText().toString());
        // The list request for this tab carries cate "1".
        assertTrue(server.getCalls().stream().anyMatch(c -> "1".equals(c.form.get("cate"))));

        server.write(C.EQUIP_ORDER_CANCEL_PAY, "{\"error_code\":\"0\"}");
        String list = URI.create(C.EQUIP_MY_ORDER_LIST1).getPath();
        // Counting the list calls before cancelling lets the wait below detect the reload that
        // follows the cancel.
        long listed = server.getCalls().stream().filter(c -> c.path.equals(list)).count();
        orders.findViewById(R.id.btnCancel).performClick();
        // Cancelling asks for confirmation first; the positive button of the latest dialog
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerRule.idleUntil(() -> server.getCalls().stream().filter(c -> c.path.equals(list)).count() > listed);
        String cancel = URI.create(C.EQUIP_ORDER_CANCEL_PAY).getPath();
        // The cancel request names order 100, the order from the list reply.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(cancel) && "100".equals(c.form.get("order_id"))));
        assertTrue(server.getCalls().stream().filter(c -> c.path.equals(list)).count() > listed);
        controller.pause().stop().destroy(); // stops the screen's countdown timer, which outlives the test
    }

    @Test
    public void opensOnTheSpellTeamTabWithItsNoticeBar() throws Exception {
        server.write(C.NEW_YEAR_NOTICE, "{\"error_code\":\"0\",\"message\":\"春节发货通知\",\"url\":\"http://notice.example/1\"}");
        Activity mine = Robolectric.setupActivity(Activity.class);
        EquipUtil.goMyOrdersActivity(mine, MyOrdersActivity.SPELL_TEAM);
        ActivityController<MyOrdersActivity> controller = Robolectric.buildActivity(MyOrdersActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
        MyOrdersActivity orders = controller.get();
        TextView notice = orders.findViewById(R.id.new_year_notice_tv);
        String path = URI.create(C.NEW_YEAR_NOTICE).getPath();
        long settled = System.currentTimeMillis() + 1000;
        // Seeing the notice request recorded is not enough; the extra second gives its reply time
        // to reach the screen before the text is read.
        StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(path)) && System.currentTimeMillis() > settled);
        // On the spell-team tab the bar keeps its fixed text, "Can't find your order records? Tap
        // here for details", rather than the notice message.
        assertEquals("找不到订单记录？戳这里了解详情", notice.getText().toString());

        ((ViewPager) orders.findViewById(R.id.myorderViewPager)).setCurrentItem(0);
        // Switching to tab 0 shows the server's notice message instead.
        assertEquals("春节发货通知", notice.getText().toString());
        controller.pause().stop().destroy();
    }
}
