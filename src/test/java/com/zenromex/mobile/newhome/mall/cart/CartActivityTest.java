package com.zenromex.mobile.newhome.mall.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.newhome.mall.order.EquipOrderEnterActivity;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart: the user's goods and totals from the server, then checkout, which opens the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheCartAndChecksOutTheSelectedGoods() throws Exception {
        UserBean user = new UserBean();
        user.setUser_id("42");
        DataManager.getInstance().setUser(user);
        server.write(C.CART_LIST, "{\"error_code\":\"0\",\"cartnum\":\"2\",\"total_money\":\"100\",\"total_save_money\":\"15.5\","
                + "\"cartdata\":[{\"type\":\"0\",\"goodsinfo\":["
                + "{\"rec_id\":\"262\",\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"goods_number\":\"1\",\"product_number\":\"5\",\"shop_price\":\"80\",\"is_valid\":\"1\",\"is_selected\":\"1\"},"
                + "{\"rec_id\":\"263\",\"goods_id\":\"156\",\"goods_name\":\"Stove\",\"goods_number\":\"1\",\"product_number\":\"5\",\"shop_price\":\"20\",\"is_valid\":\"1\",\"is_selected\":\"0\"}]}]}");
        server.write(C.CHECK_PAY_IN_CART, "{\"error_code\":\"0\",\"is_frame\":\"0\"}");
        server.write(C.CHECK_CROSS_BRODER, "{\"error_code\":\"0\"}");

        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("总额:¥100.00", ((TextView) activity.findViewById(R.id.save_tv)).getText().toString());
        assertEquals("¥15.50", ((TextView) activity.findViewById(R.id.tvCutPrice)).getText().toString());

        activity.findViewById(R.id.btn).performClick();
        StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EquipOrderEnterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("[{\"rec_id\":\"262\"}]", next.getStringExtra("JSON"));
        StubServer.Call check = null;
        for (StubServer.Call call : server.getCalls()) {
            if (call.path.endsWith(java.net.URI.create(C.CHECK_PAY_IN_CART).getPath())) check = call;
        }
        assertNotNull(check);
        assertTrue(check.form.get("cartinfo").contains("262"));
    }
}
