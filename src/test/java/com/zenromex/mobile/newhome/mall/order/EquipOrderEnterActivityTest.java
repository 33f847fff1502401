/*
 * Each test stubs the server's replies by endpoint with server.write and opens the checkout with
 * the cart JSON in the "JSON" extra. It then gives StubServerRule.idleUntil a condition showing
 * that the entry reply has reached the screen, clicks, and checks the form fields the server
 * recorded and the screen opened next. The stubbed pay_type picks the branch: "2" ends on
 * WXPayEntryActivity and "3" on ReMainMoneySuccessActivity. A reply without addressinfo, or with
 * is_member "0", drives the other two tests.
 */
package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;


import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** Checkout, opened as the cart opens it: the order is created with the cart and address, then paid; payment answers unpaid; the member price shows before an address is chosen. */
@RunWith(RobolectricTestRunner.class)
public class EquipOrderEnterActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own stub server, and
     * its recorded calls are what the assertions read.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void placesTheOrderAndShowsThePayResult() throws Exception {
        // Entry reply for a member (is_member "1") with a saved address whose address_id is 7 and
        // one goods group holding the cart's rec_id 262.
        server.write(C.ORDER_NETER_EQUIP, "{\"error_code\":\"0\",\"order_type\":\"1\",\"is_user_identify\":\"1\",\"shipname\":\"SF\","
                + "\"withdrawdata\":{\"type\":\"0\"},\"is_member\":\"1\",\"count_price\":\"80\","
                + "\"addressinfo\":{\"address_id\":\"7\",\"consignee\":\"Li Lei\",\"mobile\":\"13800000000\",\"address\":\"1 Hill Road\"},"
                + "\"goodsdata\":[{\"type\":\"0\",\"goodsinfo\":[{\"rec_id\":\"262\",\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"goods_number\":\"1\"}]}]}");
        // The created order asks for pay_type "2", which this test expects to end on the WeChat
        // pay result screen.
        server.write(C.EQUIP_ORDER_ENTER_UPDATA, "{\"error_code\":\"0\",\"order_sn\":\"SN100\",\"order_id\":\"100\",\"pay_type\":\"2\"}");
        Intent open = new Intent().setClassName("com.zenromex.mobile", EquipOrderEnterActivity.class.getName())
                .putExtra("JSON", "[{\"rec_id\":\"262\"}]");
        EquipOrderEnterActivity activity = Robolectric.buildActivity(EquipOrderEnterActivity.class, open).setup().get();
        TextView name = activity.findViewById(R.id.tvName);
        // The consignee's name appearing in tvName is taken as the sign that the entry reply has
        // been applied.
        StubServerRule.idleUntil(() -> "Li Lei".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutShowAddrees).getVisibility());
        assertEquals("Tent", ((TextView) activity.findViewById(R.id.tvGoodsName)).getText().toString());

        activity.findViewById(R.id.btn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The pay result is looked for among the application's started activities, not those of
        // the checkout activity.
        StubServerRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Only the create request is expected to carry address_id; the loop keeps the last
        // recorded call that has it.
        StubServer.Call create = null;
        for (StubServer.Call call : server.getCalls()) {
            if (call.form.containsKey("address_id")) create = call;
        }
        assertNotNull(create);
        // cartinfo must be the intent's JSON extra passed through unchanged, and address_id must
        // be the one from the entry reply's addressinfo.
        assertEquals("[{\"rec_id\":\"262\"}]", create.form.get("cartinfo"));
        assertEquals("7", create.form.get("address_id"));

        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        // The expected code is ERR_USER_CANCEL, the unpaid case; the default 0 is ERR_OK's value,
        // so a missing extra fails this check.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, result.getIntExtra(WXPayEntryActivity.ERR_CODE, 0));
        WXPayEntryActivity payResult = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
        // The pay result screen, built from that same intent, must show its cancelled layout.
        assertEquals(View.VISIBLE, payResult.findViewById(R.id.layoutCancel).getVisibility());
    }

    @Test
    public void anOrderPaidFromTheBalanceShowsRecommendedGoods() throws Exception {
        // Same entry reply as the first test, plus remain_money 500 in withdrawdata.
        server.write(C.ORDER_NETER_EQUIP, "{\"error_code\":\"0\",\"order_type\":\"1\",\"is_user_identify\":\"1\",\"shipname\":\"SF\","
                + "\"withdrawdata\":{\"type\":\"0\",\"remain_money\":\"500\"},\"is_member\":\"1\",\"count_price\":\"80\","
                + "\"addressinfo\":{\"address_id\":\"7\",\"consignee\":\"Li Lei\",\"mobile\":\"13800000000\",\"address\":\"1 Hill Road\"},"
                + "\"goodsdata\":[{\"type\":\"0\",\"goodsinfo\":[{\"rec_id\":\"262\",\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"goods_number\":\"1\"}]}]}");
        // pay_type "3" is the balance branch; the success screen's goods are expected from the
        // EQUIP_PAY_OK_INFO_LIST stub below, two entries in order.
        server.write(C.EQUIP_ORDER_ENTER_UPDATA, "{\"error_code\":\"0\",\"order_sn\":\"SN101\",\"order_id\":\"101\",\"pay_type\":\"3\"}");
        server.write(C.EQUIP_PAY_OK_INFO_LIST, "{\"totalpage\":\"1\",\"goods_list\":[{\"goods_name\":\"Stove\"},{\"goods_name\":\"Lamp\"}]}");
        Intent open = new Intent().setClassName("com.zenromex.mobile", EquipOrderEnterActivity.class.getName())
                .putExtra("JSON", "[{\"rec_id\":\"262\"}]");
        EquipOrderEnterActivity activity = Robolectric.buildActivity(EquipOrderEnterActivity.class, open).setup().get();
        TextView name = activity.findViewById(R.id.tvName);
        StubServerRule.idleUntil(() -> "Li Lei".contentEquals(name.getText()));
        activity.findViewById(R.id.btn).performClick();
        // Unlike the WeChat case, this screen is started for result from the checkout activity
        // itself.
        StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ReMainMoneySuccessActivity paid = Robolectric.buildActivity(ReMainMoneySuccessActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ListView goods = paid.findViewById(R.id.list);
        // The adapter's count includes the header views, so waiting for more items than headers
        // means waiting for at least one goods row; index getHeaderViewsCount() is the first of
        // them, "Stove".
        StubServerRule.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > goods.getHeaderViewsCount());
        View row = goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods);
        assertEquals("Stove", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anOrderWithoutAnAddressIsNotPlaced() throws Exception {
        // This reply has no addressinfo, so no address is chosen when the screen loads.
        server.write(C.ORDER_NETER_EQUIP, "{\"error_code\":\"0\",\"order_type\":\"1\",\"is_user_identify\":\"1\",\"withdrawdata\":{\"type\":\"0\"},"
                + "\"is_member\":\"1\",\"count_price\":\"80\",\"goodsdata\":[{\"type\":\"0\",\"goodsinfo\":[{\"rec_id\":\"262\",\"goods_number\":\"1\"}]}]}");
        Intent open = new Intent().setClassName("com.zenromex.mobile", EquipOrderEnterActivity.class.getName())
                .putExtra("JSON", "[{\"rec_id\":\"262\"}]");
        EquipOrderEnterActivity activity = Robolectric.buildActivity(EquipOrderEnterActivity.class, open).setup().get();
        String enter = URI.create(C.ORDER_NETER_EQUIP).getPath();
        // No view changes here, so the wait is on the entry call being recorded; the main looper
        // is then idled once more to run what was posted to it.
        StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(enter)));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast reads "Please choose a delivery address first", and no request to the create
        // path may have been recorded.
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
        String create = URI.create(C.EQUIP_ORDER_ENTER_UPDATA).getPath();
        assertTrue(server.getCalls().stream().noneMatch(c -> c.path.equals(create)));
    }

    @Test
    public void theMemberPriceShowsBeforeAnAddressIsChosen() throws Exception {
        // is_member "0" with count_price 80 is expected to show the member option; the VIP
        // endpoint answers with count_price 70.
        server.write(C.ORDER_NETER_EQUIP, "{\"error_code\":\"0\",\"order_type\":\"1\",\"is_user_identify\":\"1\",\"withdrawdata\":{\"type\":\"0\"},"
                + "\"is_member\":\"0\",\"count_price\":\"80\",\"goodsdata\":[{\"type\":\"0\",\"goodsinfo\":[{\"rec_id\":\"262\",\"goods_number\":\"1\"}]}]}");
        server.write(C.EUIP_SELECT_OPEN_VIP, "{\"error_code\":\"0\",\"count_price\":\"70\"}");
        Intent open = new Intent().setClassName("com.zenromex.mobile", EquipOrderEnterActivity.class.getName())
                .putExtra("JSON", "[{\"rec_id\":\"262\"}]");
        EquipOrderEnterActivity activity = Robolectric.buildActivity(EquipOrderEnterActivity.class, open).setup().get();
        String enter = URI.create(C.ORDER_NETER_EQUIP).getPath();
        StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(enter)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutVip).getVisibility());
        activity.findViewById(R.id.layoutVip).performClick();
        String vip = URI.create(C.EUIP_SELECT_OPEN_VIP).getPath();
        long settled = System.currentTimeMillis() + 1000;
        // settled is fixed before the wait, so the loop keeps idling at least a second beyond the
        // click, giving the VIP reply time to reach the screen before the checks.
        StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(vip)) && System.currentTimeMillis() > settled);
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBoxVip)).isChecked());
        // The VIP request must carry type "1", and the price must start with ¥70, the VIP reply's
        // count_price rather than the first 80.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(vip) && "1".equals(c.form.get("type"))));
        assertTrue(((TextView) activity.findViewById(R.id.tvPrice)).getText().toString().startsWith("¥70"));
    }
}
