/*
 * Checks the community tab fragment, added directly to a bare FragmentActivity. It opens on page 1
 * with the recommend feed, whose request carries the tab's tag, and whose rows each build and bind
 * from their own layout. selectFollow turns the pager to page 0, the follow feed, held by an
 * LSConcernFragment1911Kt child. That page shows either its list or a prompt whose text depends on
 * sign-in. A follow answer that arrives after the screen is destroyed must be handled without
 * failing.
 */
package com.zenromex.mobile.newhome.selection.selection1911;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.newhome.selection.selection1911.fragment.LSConcernFragment1911Kt;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The community tab: it opens on the recommend feed, and selectFollow turns to the follow feed, which
 * shows a prompt in place of an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class LSSelectionMainFragment11KtTest {

    /**
     * Serves the answers written in each test and records each request.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * A post row; the two %s take the id and the title, and its nickname is always "甲".
     */
    private static final String POST = "{\"type\":\"dynamic\",\"dynamic_type\":\"0\",\"id\":\"%s\",\"title\":\"%s\",\"user_info\":{\"nickname\":\"甲\"}}";

    /** Rows of the recommend feed other than posts, each with the fields its row shows. */
    private static final String ROWS = ",{\"type\":\"theme\",\"id\":\"31\",\"title\":\"露营\",\"scan_num\":\"9\",\"join_num\":\"3\"}"
            + ",{\"type\":\"advertise\",\"id\":\"32\"},{\"type\":\"line\",\"id\":\"33\",\"title\":\"川西小环线\",\"dynamic_num\":\"2\"}"
            + ",{\"type\":\"interest\",\"id\":\"34\"},{\"type\":\"follow_banner\",\"id\":\"35\"}"
            + ",{\"type\":\"daren\",\"id\":\"36\",\"user_info\":{\"nickname\":\"丙\",\"fan_num\":\"4\"},\"daren\":{\"description\":\"攀岩\"}}"
            + ",{\"type\":\"tv\",\"id\":\"37\",\"user_info\":{\"nickname\":\"丁\"},\"tv\":{\"content\":\"雪山视频\",\"like_num\":\"5\"}}"
            + ",{\"type\":\"communityCard\",\"id\":\"38\",\"communityCard\":{\"title\":\"徒步\",\"join_num\":12}}";

    /**
     * Stubs the tabs, an empty banner, a feed of two posts plus every other row type, and one
     * follow post.
     */
    @Test
    public void theTabShowsTheRecommendFeedThenTheFollowFeed() throws Exception {
        // One recommend tab with tagId "7"; the feed request is expected to carry that tag.
        server.write(C.RECOMMEND_MAIN_TABS, "{\"error_code\":\"0\",\"tagList\":[{\"tagId\":\"7\",\"name\":\"户外\",\"type\":\"2\"}]}");
        server.write(C.COMMUNITY_BANNER, "{\"error_code\":\"0\",\"banner\":[]}");
        server.write(C.COMMUNITY_RECOMMEND_LIST, "{\"error_code\":\"0\",\"list\":[" + String.format(POST, "11", "山顶")
                + "," + String.format(POST, "12", "湖边") + ROWS + "]}");
        server.write(C.GETINDEXFOLLOWCONTENT, "{\"error_code\":\"0\",\"follow_page\":\"1\",\"list\":["
                + String.format(POST, "21", "朋友的帖子") + "]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSSelectionMainFragment11Kt fragment = new LSSelectionMainFragment11Kt();
        // commitNow attaches the fragment at once, so its views exist on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager pager = fragment.requireView().findViewById(R.id.viewPager);
        // The pager opens on item 1, the recommend page.
        assertEquals(1, pager.getCurrentItem());
        // feed() can be null until the page's view exists, so that is checked before the adapter.
        StubServerRule.idleUntil(() -> feed(fragment) != null && feed(fragment).getAdapter().getItemCount() > 0);
        RecyclerView feed = feed(fragment);
        // At least the two posts; the other row types may or may not be kept.
        assertTrue(feed.getAdapter().getItemCount() >= 2);
        // Each row of the feed is built and bound from its own layout; the theme row shows its counts.
        BaseQuickAdapter rows = (BaseQuickAdapter) feed.getAdapter();
        TextView seen = null;
        // Data rows start after the header rows, so positions are offset by getHeaderLayoutCount.
        for (int i = rows.getHeaderLayoutCount(); i < rows.getHeaderLayoutCount() + rows.getData().size(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(feed, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            // Keeps the first seeTv found, which belongs to the theme row.
            seen = seen != null ? seen : row.itemView.findViewById(R.id.seeTv);
        }
        // The theme row's scan_num 9 and join_num 3 make this text.
        assertEquals("9人围观 3人讨论", seen.getText().toString());
        // The recommend feed request carries the tab's tag "7" in its form.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.endsWith(java.net.URI.create(C.COMMUNITY_RECOMMEND_LIST).getPath())
                && String.valueOf(c.form).contains("7")));

        fragment.selectFollow();
        // selectFollow turns the pager to item 0, the follow page.
        assertEquals(0, pager.getCurrentItem());
        ListView follow = fragment.requireView().findViewById(R.id.adapter_list);
        // Waits for the follow answer to fill the list's adapter.
        StubServerRule.idleUntil(() -> follow.getAdapter() != null && follow.getAdapter().getCount() > 1);
        // Row 0 shows the nickname of post "21" and its item is that post's model.
        assertEquals("甲", ((TextView) follow.getAdapter().getView(0, null, follow).findViewById(R.id.nickName)).getText().toString());
        assertEquals("21", ((com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel) follow.getAdapter().getItem(0)).id);
    }

    @Test
    public void anEmptyFollowFeedAsksToSignInOrFollowAndALoadedOneShowsTheList() throws Exception {
        // A user with no id counts as signed out here.
        DataManager.getInstance().setUser(new UserBean());
        server.write(C.GETINDEXFOLLOWCONTENT, "{\"error_code\":\"0\",\"follow_page\":\"1\",\"list\":[]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSSelectionMainFragment11Kt fragment = new LSSelectionMainFragment11Kt();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the follow page has been created and has its view, so it can be read after
        // selectFollow.
        StubServerRule.idleUntil(() -> follow(fragment) != null && follow(fragment).getView() != null);
        fragment.selectFollow();
        View page = follow(fragment).requireView();
        TextView go = page.findViewById(R.id.go_tv);
        // With an empty list, the empty view is shown, the list view hidden and the prompt asks to
        // sign in.
        StubServerRule.idleUntil(() -> page.findViewById(R.id.no_list_data_view_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.pull_refresh_view).getVisibility());
        assertEquals("去登录", go.getText().toString());

        // Signed in, an answer without a list asks the user to follow someone.
        UserBean me = new UserBean();
        // With a user id set, the same empty answer, now with no list field at all, gives the
        // follow prompt.
        me.setUser_id("42");
        DataManager.getInstance().setUser(me);
        server.write(C.GETINDEXFOLLOWCONTENT, "{\"error_code\":\"0\",\"follow_page\":\"1\"}");
        fragment.selectFollow();
        StubServerRule.idleUntil(() -> "去关注".contentEquals(go.getText()));
        assertEquals("去关注", go.getText().toString());
        // Back to signed out for the last step.
        DataManager.getInstance().setUser(new UserBean());

        server.write(C.GETINDEXFOLLOWCONTENT, "{\"error_code\":\"0\",\"follow_page\":\"1\",\"list\":["
                + String.format(POST, "21", "朋友的帖子") + "]}");
        // A list with one post swaps the empty view for the list view.
        fragment.selectFollow();
        StubServerRule.idleUntil(() -> page.findViewById(R.id.pull_refresh_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.no_list_data_view_ll).getVisibility());
        assertTrue(((ListView) page.findViewById(R.id.adapter_list)).getAdapter().getCount() > 1);
    }

    /**
     * The follow request is held back until the screen is destroyed, then its answer is delivered.
     */
    @Test
    public void aFollowFeedAnswerAfterTheUserLeftIsDropped() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        LSSelectionMainFragment11Kt fragment = new LSSelectionMainFragment11Kt();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits for the follow page, so selectFollow has a page to load.
        StubServerRule.idleUntil(() -> follow(fragment) != null && follow(fragment).getView() != null);
        // The follow feed fails, and its answer waits until the screen is gone.
        PausedExecutorService requests = new PausedExecutorService();
        // AsyncTask work now goes to the paused executor, so the request does not run until
        // runAll.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        fragment.selectFollow();
        // The screen is destroyed while the request is still queued.
        screen.pause().stop().destroy();
        requests.runAll();
        // Runs the posted results on the main thread; the test fails if handling them on the
        // destroyed screen throws.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the follow request really ran, so the late answer path was exercised.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.endsWith(java.net.URI.create(C.GETINDEXFOLLOWCONTENT).getPath())));
    }

    /**
     * Finds the follow page among the child fragments; null while the pager has not created it.
     */
    private static LSConcernFragment1911Kt follow(LSSelectionMainFragment11Kt fragment) {
        for (Fragment page : fragment.getChildFragmentManager().getFragments())
            if (page instanceof LSConcernFragment1911Kt) return (LSConcernFragment1911Kt) page;
        return null;
    }

    /**
     * The recommend feed's list; null until the page holding it has a view.
     */
    private static RecyclerView feed(LSSelectionMainFragment11Kt fragment) {
        return fragment.requireView().findViewById(R.id.rv);
    }
}
