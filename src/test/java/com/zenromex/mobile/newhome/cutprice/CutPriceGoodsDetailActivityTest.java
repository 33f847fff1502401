/*
 * Opens the bargain goods page through CutPriceActivityUtil with bargain id 77 and waits for the
 * goods name from the canned reply. It then presses go and checks which page opens and what the
 * server received.
 */
package com.zenromex.mobile.newhome.cutprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bargain: the bargain goods page, then starting a bargain, which opens the user's own bargain page. */
@RunWith(RobolectricTestRunner.class)
public class CutPriceGoodsDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheGoodsAndStartsABargain() throws Exception {
        server.write(C.CUT_PRICE_GOODS_DETAIL, "{\"error_code\":\"0\",\"goods_staus\":\"0\",\"goods_id\":\"155\",\"goods_sn\":\"FY1\","
                + "\"goods_name\":\"Tent\",\"market_price\":\"99\",\"detail\":[]}");
        // bargain_user_id is a JSON number here, yet the next page receives it as the string extra
        // "31".
        server.write(C.CUT_PRICE_START_CUT_PRICE, "{\"error_code\":\"0\",\"status\":1,\"bargain_user_id\":31}");
        Activity list = Robolectric.setupActivity(Activity.class);
        CutPriceActivityUtil.goGoodsDetail(list, "77", null);
        Intent open = shadowOf(list).getNextStartedActivity();
        CutPriceGoodsDetailActivity detail = Robolectric.buildActivity(CutPriceGoodsDetailActivity.class, open).setup().get();
        // The lambda allows for a missing view as well as checking its text, so it can be polled
        // before the page has been filled.
        StubServerRule.idleUntil(() -> {
            TextView name = detail.findViewById(R.id.tvGoodsName);
            return name != null && "Tent".contentEquals(name.getText());
        });
        assertEquals("Tent", ((TextView) detail.findViewById(R.id.tvGoodsName)).getText().toString());

        detail.findViewById(R.id.btnGo).performClick();
        // peekNextStartedActivity leaves the intent in place so that getNextStartedActivity can
        // take it afterwards.
        StubServerRule.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent mine = shadowOf(detail).getNextStartedActivity();
        assertEquals(CutPriceInfoActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("31", mine.getStringExtra("bargain_user_id"));
        // The id given to goGoodsDetail must reach the server as bargain_id.
        assertTrue(server.getCalls().stream().anyMatch(c -> "77".equals(c.form.get("bargain_id"))));
    }
}
