package com.zenromex.mobile.newhome.mall.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The endless banner pager: an empty banner list shows a blank page, as a missing one does. */
@RunWith(RobolectricTestRunner.class)
public class TvVideoBannerAdapterTest {

    @Test
    public void anEmptyBannerListShowsABlankPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout pager = new FrameLayout(activity);
        new TvVideoBannerAdapter(activity, new ArrayList<>()).instantiateItem(pager, 7);
        assertEquals(1, pager.getChildCount());
    }
}
