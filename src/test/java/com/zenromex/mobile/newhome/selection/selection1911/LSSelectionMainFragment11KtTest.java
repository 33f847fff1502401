package com.zenromex.mobile.newhome.selection.selection1911;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community tab: it opens on the recommend feed, and selectFollow turns to the follow feed. */
@RunWith(RobolectricTestRunner.class)
public class LSSelectionMainFragment11KtTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static final String POST = "{\"type\":\"dynamic\",\"dynamic_type\":\"0\",\"id\":\"%s\",\"title\":\"%s\",\"user_info\":{\"nickname\":\"甲\"}}";

    @Test
    public void theTabShowsTheRecommendFeedThenTheFollowFeed() throws Exception {
        server.write(C.RECOMMEND_MAIN_TABS, "{\"error_code\":\"0\",\"tagList\":[{\"tagId\":\"7\",\"name\":\"户外\",\"type\":\"2\"}]}");
        server.write(C.COMMUNITY_BANNER, "{\"error_code\":\"0\",\"banner\":[]}");
        server.write(C.COMMUNITY_RECOMMEND_LIST, "{\"error_code\":\"0\",\"list\":[" + String.format(POST, "11", "山顶")
                + "," + String.format(POST, "12", "湖边") + "]}");
        server.write(C.GETINDEXFOLLOWCONTENT, "{\"error_code\":\"0\",\"follow_page\":\"1\",\"list\":["
                + String.format(POST, "21", "朋友的帖子") + "]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSSelectionMainFragment11Kt fragment = new LSSelectionMainFragment11Kt();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager pager = fragment.requireView().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        StubServerRule.idleUntil(() -> feed(fragment) != null && feed(fragment).getAdapter().getItemCount() > 0);
        RecyclerView feed = feed(fragment);
        assertTrue(feed.getAdapter().getItemCount() >= 2);
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.endsWith(java.net.URI.create(C.COMMUNITY_RECOMMEND_LIST).getPath())
                && String.valueOf(c.form).contains("7")));

        fragment.selectFollow();
        assertEquals(0, pager.getCurrentItem());
        ListView follow = fragment.requireView().findViewById(R.id.adapter_list);
        StubServerRule.idleUntil(() -> follow.getAdapter() != null && follow.getAdapter().getCount() > 1);
        assertEquals("21", ((com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel) follow.getAdapter().getItem(0)).id);
    }

    private static RecyclerView feed(LSSelectionMainFragment11Kt fragment) {
        return fragment.requireView().findViewById(R.id.rv);
    }
}
