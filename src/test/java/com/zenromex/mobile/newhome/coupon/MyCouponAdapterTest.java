/*
 * Checks how MyCouponAdapter reuses rows, using two coupons of which only the second has a
 * description.
 */
package com.zenromex.mobile.newhome.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.MyCouponModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** My coupons: a row that the list recycles shows the description of the coupon that it now holds. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponAdapterTest {

    @Test
    public void aRecycledRowShowsTheNextCouponsDescription() {
        MyCouponModel.CouponBean plain = new MyCouponModel.CouponBean();
        plain.setTitle("Ten off");
        MyCouponModel.CouponBean described = new MyCouponModel.CouponBean();
        described.setTitle("Five off");
        described.setDescription("Tents only");
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyCouponAdapter adapter = new MyCouponAdapter(activity, Arrays.asList(plain, described));
        ListView list = new ListView(activity);

        // The row built for position 0, whose coupon has no description, is passed back as
        // convertView for position 1, as a scrolling ListView does. tv_info must then be visible
        // and show the second coupon's text.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        TextView info = row.findViewById(R.id.tv_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Tents only", info.getText().toString());
    }
}
