/*
 * Opens the package screen through its launch helper, with a package reply whose goods list is
 * empty. It then checks that the total still renders once the list adapter is set.
 */
package com.zenromex.mobile.newhome.mall.equip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A goods' package offer: a package that the server sends with no goods opens with a nought total. */
@RunWith(RobolectricTestRunner.class)
public class SetPackageActivityTest {

    /**
     * Fresh stub server per test, holding the package reply.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aPackageWithNoGoodsOpensWithANoughtTotal() throws Exception {
        // goodsInfo is an empty array, so the total is summed over no goods.
        server.write(C.ACTIVITY_SET_PACKAGE, "{\"error_code\":\"0\",\"packages_id\":\"3\",\"packages_type\":\"2\",\"left_time\":\"60\",\"goodsInfo\":[]}");
        Activity goods = Robolectric.setupActivity(Activity.class);
        // The helper is given the package id "3" and goods id "155"; its intent is captured from
        // the host and used to build the screen.
        ActivityUtil.goSetPackageActivity(goods, "3", "155");
        SetPackageActivity pack = Robolectric.buildActivity(SetPackageActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();

        ListView list = pack.findViewById(R.id.package_lv);
        // The adapter is set only after the reply is handled, so the total is read only after
        // that.
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        // Nothing to add, so the total is zero, shown with the currency sign and two decimals.
        assertEquals("¥0.00", ((TextView) pack.findViewById(R.id.zongjia_tv)).getText().toString());
    }
}
