/*
 * Opens a brand page through its launch helper and checks the title and first goods request. It
 * then clicks the price tab and checks the new request. The number of goods list calls is recorded
 * before the click so the wait can tell a new request from the first one. The last call then
 * carries the changed sort order and the same brand id.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A brand's page: its name and goods, newest first, and the price tab sorting them again. */
@RunWith(RobolectricTestRunner.class)
public class PinPaiDetailActivityTest {

    /**
     * Fresh stub server per test; its recorded calls are read through the Calls helpers by
     * endpoint.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsTheBrandsGoodsAndSortsThemByPrice() throws Exception {
        // Brand id "7" named "Alpine", matching the id passed to the launch helper.
        server.write(C.NEW_BRAND_DETAIL, "{\"error_code\":\"0\",\"sale_goods_num\":\"1\",\"new_goods_num\":\"0\",\"brandinfo\":{\"id\":\"7\",\"name\":\"Alpine\"}}");
        // One goods entry, so the list has items once the reply is bound.
        server.write(C.BRAND_GOODSLIST_NEW, "{\"error_code\":\"0\",\"totalPage\":\"1\",\"equiplist\":["
                + "{\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"shop_price\":\"80\",\"activity_type\":\"0\",\"discount_type\":\"0\"}]}");
        Activity mall = Robolectric.setupActivity(Activity.class);
        ActivityUtil.goPinPaiInfoActivity(mall, "7");
        // visible() attaches the window so the goods list can be populated and the tab clicked.
        PinPaiDetailActivity brand = Robolectric.buildActivity(PinPaiDetailActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().visible().get();

        RecyclerView goods = brand.findViewById(R.id.listView);
        // The adapter may be missing or empty until the goods reply is bound, so both are checked.
        StubServerRule.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        assertEquals("Alpine", ((TextView) brand.findViewById(R.id.titleTv)).getText().toString());
        // The first goods request sends orderType "8".
        assertEquals("8", Calls.last(server.getCalls(), C.BRAND_GOODSLIST_NEW).form.get("orderType"));

        // Snapshot of the request count so the wait below fires only on a request sent after the
        // click.
        int sent = Calls.to(server.getCalls(), C.BRAND_GOODSLIST_NEW).size();
        // pageTab3 is the price tab; clicking it triggers a fresh goods request.
        brand.findViewById(R.id.pageTab3).performClick();
        StubServerRule.idleUntil(() -> Calls.to(server.getCalls(), C.BRAND_GOODSLIST_NEW).size() > sent);
        // The re-sort request sends orderType "3".
        assertEquals("3", Calls.last(server.getCalls(), C.BRAND_GOODSLIST_NEW).form.get("orderType"));
        // The brand id must carry over to the re-sort request.
        assertEquals("7", Calls.last(server.getCalls(), C.BRAND_GOODSLIST_NEW).form.get("brand_id"));
    }
}
