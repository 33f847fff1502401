/*
 * Adds LSRecommendLiveMainKT to a plain host activity and checks that its view pager gets one page
 * for each tab entry in the stubbed C.LIVE_MAIN_LIST reply.
 */
package com.zenromex.mobile.newhome.selection.selection1911.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live tab makes one page per tag that C.LIVE_MAIN_LIST returns. */
@RunWith(RobolectricTestRunner.class)
public class LSRecommendLiveMainKTTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void eachTagOfTheLivePageGetsAPage() throws Exception {
        server.write(C.LIVE_MAIN_LIST, ("{\"error_code\":\"0\",\"tab\":[{\"id\":\"1\",\"name\":\"推荐\"},{\"id\":\"2\",\"name\":\"户外\"},"
                + "{\"id\":\"3\",\"name\":\"回放\"}]}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSRecommendLiveMainKT fragment = new LSRecommendLiveMainKT();
        // commitNow attaches the fragment synchronously, so requireView can be called on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.requireView().findViewById(R.id.viewPager);
        // The test treats a null adapter as the tab reply still pending; the three tabs in the
        // stub should give a count of 3.
        StubServerRule.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
