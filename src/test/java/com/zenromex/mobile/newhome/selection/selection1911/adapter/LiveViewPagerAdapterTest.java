/*
 * Sets a LiveViewPagerAdapter with no entries on a ViewPager, then measures and lays out the pager
 * at a fixed size. It checks that no page view is added.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The hot-live row's pager: a live list with no entries shows no pages. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewPagerAdapterTest {

    /**
     * The pager must be attached, measured and laid out before it asks its adapter for pages, so
     * the child count means something.
     */
    @Test
    public void anEmptyLiveListShowsNoPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        // An empty live list, so getCount gives no page to instantiate.
        pager.setAdapter(new LiveViewPagerAdapter(activity, new ArrayList<>()));
        // Exact 1080 by 600 bounds so the layout pass runs at a real size.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        assertEquals(0, pager.getChildCount());
    }
}
