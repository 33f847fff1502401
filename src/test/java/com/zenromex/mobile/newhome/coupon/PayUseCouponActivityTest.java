/*
 * Walks a checkout from EquipOrderEnterActivity through PayUseCouponActivity and back, then places
 * the order. The checkout opens with a one-item cart in its JSON extra, and pressing the coupon
 * row opens the picker. The picker's request must carry that cart and a select_member field.
 * Picking the single coupon sends an intent back, which the test delivers to the open checkout.
 * The order request must then carry the coupon's id.
 */
package com.zenromex.mobile.newhome.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.order.EquipOrderEnterActivity;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A coupon at checkout: the checkout opens the usable coupons for its cart, the one picked comes off the order, and the order is placed with it. */
@RunWith(RobolectricTestRunner.class)
public class PayUseCouponActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void thePickedCouponComesOffTheCheckout() throws Exception {
        server.write(C.ORDER_NETER_EQUIP, "{\"error_code\":\"0\",\"order_type\":\"1\",\"is_user_identify\":\"1\",\"withdrawdata\":{\"type\":\"0\"},"
                + "\"is_member\":\"1\",\"count_price\":\"80\","
                + "\"addressinfo\":{\"address_id\":\"7\",\"consignee\":\"Li Lei\",\"address\":\"1 Hill Road\"},\"goodsdata\":[{\"type\":\"0\",\"goodsinfo\":[{\"rec_id\":\"262\",\"goods_number\":\"1\"}]}]}");
        server.write(C.MY_COUPON_PAYUSER_MALL, "{\"error_code\":\"0\",\"couponList\":[{\"coupon_id\":\"5\",\"face_msg\":\"10\",\"title\":\"Ten off\"}]}");
        // The JSON extra is the cart that the coupon request must echo as cartinfo.
        Intent open = new Intent().setClassName("com.zenromex.mobile", EquipOrderEnterActivity.class.getName())
                .putExtra("JSON", "[{\"rec_id\":\"262\"}]");
        ActivityController<EquipOrderEnterActivity> checkout = Robolectric.buildActivity(EquipOrderEnterActivity.class, open).setup();
        // Waits for the checkout request, then runs the main looper so its reply is applied before
        // the coupon row is pressed.
        StubServerRule.idleUntil(() -> server.getCalls().size() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        checkout.get().findViewById(R.id.layoutCoupon).performClick();
        Intent choose = shadowOf(checkout.get()).getNextStartedActivity();
        assertEquals(PayUseCouponActivity.class.getName(), choose.getComponent().getClassName());

        PayUseCouponActivity coupons = Robolectric.buildActivity(PayUseCouponActivity.class, choose).setup().get();
        ListView list = coupons.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(server.getCalls().stream().anyMatch(c -> "[{\"rec_id\":\"262\"}]".equals(c.form.get("cartinfo"))
                && c.form.containsKey("select_member")));
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_info).performClick();

        Intent back = shadowOf(coupons).getNextStartedActivity();
        assertEquals(EquipOrderEnterActivity.class.getName(), back.getComponent().getClassName());
        // newIntent hands the picker's intent to the open checkout instead of creating another
        // one; a face_msg of 10 then shows as " -¥10.0".
        checkout.newIntent(back);
        assertEquals(" -¥10.0", ((TextView) checkout.get().findViewById(R.id.tvCouponPrice)).getText().toString());

        server.write(C.EQUIP_ORDER_ENTER_UPDATA, "{\"error_code\":\"0\",\"order_sn\":\"SN100\",\"order_id\":\"100\",\"pay_type\":\"2\"}");
        // The order reply is written before the press, so it is in place when the order request
        // arrives.
        checkout.get().findViewById(R.id.btn).performClick();
        // The endpoint is compared by path, which is the form the recorded calls use.
        String create = java.net.URI.create(C.EQUIP_ORDER_ENTER_UPDATA).getPath();
        StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(create)));
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(create) && "5".equals(c.form.get("coupon_id"))));
    }
}
