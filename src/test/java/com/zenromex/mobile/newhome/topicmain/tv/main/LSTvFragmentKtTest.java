/*
 * Drives the TV tab fragment against a stub server that answers the tab list and the recommend
 * feed. The fragment is attached with commitNow, and the test waits for the ViewPager adapter,
 * which appears only after the tab answer arrives. It checks which page class sits at each index
 * and which index opens first. For the "other" page it waits until the feed list has rows and the
 * server has seen a list request carrying that tab's id. A third test only starts and destroys a
 * screen holding the recommend page, and passes if teardown throws nothing.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection1911.fragment.LSOthersFragment1911Kt;
import com.zenromex.mobile.newhome.topicmain.tv.main.fragment.TvRecommendFragment;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;

/** The TV tab builds a page per server tab and opens the selected one; an "other" tag lists its own feed. */
@RunWith(RobolectricTestRunner.class)
public class LSTvFragmentKtTest {

    /**
     * A new stub server for each test, whose answers are set with write and whose received
     * requests are read back with getCalls.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theSelectedOtherTagShowsItsFeed() throws Exception {
        // Two tabs, and only the second, id 9, carries selected "1". So the pager should open at
        // index 1 rather than 0.
        server.write(C.TV_FRAGMENT_TABS, "{\"error_code\":\"0\",\"tabList\":[{\"id\":\"1\",\"name\":\"推荐\"},"
                + "{\"id\":\"9\",\"name\":\"骑行\",\"selected\":\"1\"}]}");
        // One dynamic row is enough for the feed list to become non-empty.
        server.write(C.HOME_19_RECOMMEND_LIST, "{\"error_code\":\"0\",\"recommend\":[{\"type\":\"dynamic\",\"dynamic_type\":\"0\","
                + "\"id\":\"31\",\"title\":\"环湖骑行\",\"user_info\":{\"nickname\":\"甲\"}}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSTvFragmentKt fragment = new LSTvFragmentKt();
        // commitNow runs the transaction at once, so requireView on the next line already has a
        // view to search.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager pager = fragment.requireView().findViewById(R.id.viewpager);
        // The pager gets its adapter only after the tab answer is handled, so the count and the
        // current item are read only once it exists.
        StubServerRule.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof TvRecommendFragment);
        Fragment others = pages.getItem(1);
        assertTrue(others instanceof LSOthersFragment1911Kt);

        // Recorded calls are matched on the URL path alone, so the path is cut out of the endpoint
        // constant once and reused in both checks.
        String path = URI.create(C.HOME_19_RECOMMEND_LIST).getPath();
        // All three must hold together: the page's view exists, its list has at least one row, and
        // a list request was sent with tag_id "9", the id of the selected tab.
        StubServerRule.idleUntil(() -> others.getView() != null
                && ((RecyclerView) others.requireView().findViewById(R.id.rv)).getAdapter().getItemCount() > 0
                && server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "9".equals(c.form.get("tag_id"))));
        RecyclerView feed = others.requireView().findViewById(R.id.rv);
        assertTrue(feed.getAdapter().getItemCount() >= 1);
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "9".equals(c.form.get("tag_id"))));
    }

    @Test
    public void aHeaderWithNoFixedItemsStillLoadsTheFeed() throws Exception {
        server.write(C.TV_FRAGMENT_TABS, "{\"error_code\":\"0\",\"tabList\":[{\"id\":\"1\",\"name\":\"推荐\"},"
                + "{\"id\":\"9\",\"name\":\"骑行\",\"selected\":\"1\"}]}");
        // The header answer has an empty notice and an empty fixation array. The feed must still
        // load even though the header supplies nothing.
        server.write(C.HOME_19_RECOMMEND_HEADER, "{\"error_code\":\"0\",\"notice\":\"\",\"fixation\":[]}");
        server.write(C.HOME_19_RECOMMEND_LIST, "{\"error_code\":\"0\",\"recommend\":[{\"type\":\"dynamic\",\"dynamic_type\":\"0\","
                + "\"id\":\"31\",\"title\":\"环湖骑行\",\"user_info\":{\"nickname\":\"甲\"}}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSTvFragmentKt fragment = new LSTvFragmentKt();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager pager = fragment.requireView().findViewById(R.id.viewpager);
        StubServerRule.idleUntil(() -> pager.getAdapter() != null);
        Fragment others = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        // Waits for more than one item, where the first test needed only one.
        StubServerRule.idleUntil(() -> others.getView() != null
                && ((RecyclerView) others.requireView().findViewById(R.id.rv)).getAdapter().getItemCount() > 1);
        assertTrue(((RecyclerView) others.requireView().findViewById(R.id.rv)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void theRecommendPageClosesWithItsScreen() {
        // The screen is only created and started, never resumed, before stop and destroy. The test
        // has no assertion and fails only if closing the screen throws.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).create().start();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TvRecommendFragment()).commitNow();
        screen.stop().destroy();
    }
}
