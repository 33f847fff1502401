/*
 * Covers the signed-in collections screen and its tab fragments against a stub server. It checks
 * that the content tab's rows bind an article's and a post's titles, and that rows with no author
 * bind an empty name. It checks that a programme list with only a recommendation answer shows two
 * items. It also checks that recreating the screen keeps the chosen tab shown without adding
 * fragments. Tabs are switched by clicking SlidingTabLayout item views and then idling the main
 * looper, so the fragment transactions run before anything is read.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TopicCollectAdapter;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

/** My collections: the content tab lists the collected article and post. */
@RunWith(RobolectricTestRunner.class)
public class CollectMainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * SignIn.as signs in for the whole app, so every test ends by logging out, keeping the next
     * test from starting signed in.
     */
    @After
    public void signOut() {
        Common.logOut();
    }

    @Test
    public void theContentTabListsTheCollectedArticleAndPost() throws Exception {
        SignIn.as("42");
        // One topic and one dynamic row; the topic carries a title, while the dynamic carries only
        // content.
        server.write(C.COLLECT_TOPIC_LIST, "{\"error_code\":\"0\",\"totalPage\":\"2\",\"list\":["
                + "{\"type\":\"topic\",\"id\":\"8\",\"title\":\"雪线之上\",\"img\":[\"http://img/a.jpg\"],\"user_info\":{\"nickname\":\"甲\"}},"
                + "{\"type\":\"dynamic\",\"dynamic_type\":\"0\",\"id\":\"9\",\"content\":\"日落\",\"img\":[\"http://img/b.jpg\"],"
                + "\"activity\":{},\"user_info\":{\"nickname\":\"乙\"}}]}");
        CollectMainActivity collect = Robolectric.buildActivity(CollectMainActivity.class).setup().get();
        // The video tab's failed list hides 编辑 first, so that its answer can't reach the content tab before its view exists.
        StubServerRule.idleUntil(() -> collect.findViewById(R.id.editTv).getVisibility() == View.GONE);
        ((SlidingTabLayout) collect.findViewById(R.id.slidingTabLayout)).getItemView(2).performClick();
        // The tab click only schedules the fragment change, and idling the main looper runs it so
        // the fragment can be found below.
        shadowOf(Looper.getMainLooper()).idle();
        // The content tab is found by its class among all fragments the manager holds, not by its
        // position.
        CollectTopicFragment topics = (CollectTopicFragment) collect.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectTopicFragment).findFirst().get();
        RecyclerView list = topics.requireView().findViewById(R.id.recyclerView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        StringBuilder titles = new StringBuilder();
        // Each row is created and bound directly through the adapter, so the text is read without
        // depending on the list's layout pass.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            titles.append(((TextView) ((BaseViewHolder) row).getView(R.id.title)).getText()).append('|');
        }
        // The article shows its title "雪线之上", and the post shows its content "日落" in the same
        // title view, which gives "雪线之上|日落|".
        assertEquals("雪线之上|日落|", titles.toString());
    }

    @Test
    public void anArticleAndAPostWithoutTheirAuthorStillShow() {
        // Uses a plain activity and an adapter filled by hand, so no server or sign-in is
        // involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TopicCollectAdapter rows = new TopicCollectAdapter();
        for (String type : new String[] {"topic", "dynamic"}) {
            RecommendModel row = new RecommendModel();
            row.type = type;
            row.activity = new RecommendModel.ActivityBean();
            // Each row has only a type and an empty activity, with no author set, and setItemTye
            // is called before the row is added.
            row.setItemTye();
            rows.addData(row);
        }
        list.setAdapter(rows);
        for (int i = 0; i < 2; i++) {
            BaseViewHolder row = rows.createViewHolder(list, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            // For both the topic and the dynamic row, binding leaves the author name as empty text
            // rather than failing.
            assertEquals("", ((TextView) row.getView(R.id.selectionUserNameTv)).getText().toString());
        }
    }

    @Test
    public void aFailedProgrammeListShowsItsEmptyNoticeAndRecommendations() throws Exception {
        SignIn.as("42");
        // Only the recommendation list gets an answer; nothing is written for the programme list
        // itself.
        server.write(C.TV_DETAIL_RECOMMEND_LIST, "{\"error_code\":\"0\",\"list\":[{\"id\":\"5\",\"title\":\"雪线之上\"}]}");
        CollectMainActivity collect = Robolectric.buildActivity(CollectMainActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Exactly two items with one recommendation written. The test's name reads this as the
        // empty notice plus that recommendation.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aRotationKeepsTheShownTabAndAddsNoSecondCopyOfAny() throws Exception {
        SignIn.as("42");
        server.write(C.TV_DETAIL_RECOMMEND_LIST, "{\"error_code\":\"0\",\"list\":[{\"id\":\"5\",\"title\":\"雪线之上\"}]}");
        server.write(C.COLLECT_TOPIC_LIST, "{\"error_code\":\"0\",\"totalPage\":\"2\",\"list\":[{\"type\":\"topic\",\"id\":\"8\",\"title\":\"雪线之上\",\"user_info\":{\"nickname\":\"甲\"}}]}");
        ActivityController<CollectMainActivity> controller = Robolectric.buildActivity(CollectMainActivity.class).setup();
        RecyclerView programmes = controller.get().findViewById(R.id.recyclerView);
        // Waits for the programme tab to fill before switching, so its answer can't arrive after
        // the recreate.
        StubServerRule.idleUntil(() -> programmes.getAdapter() != null && programmes.getAdapter().getItemCount() >= 2);
        ((SlidingTabLayout) controller.get().findViewById(R.id.slidingTabLayout)).getItemView(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 编辑 showing again is the sign that the content tab's list has loaded.
        StubServerRule.idleUntil(() -> controller.get().findViewById(R.id.editTv).getVisibility() == View.VISIBLE);
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebuild, only the content tab is shown, and the manager still holds two tab
        // fragments, so no second copy was added.
        assertEquals("CollectTopicFragment of 2", shownTabs(controller.get()));
        ((SlidingTabLayout) controller.get().findViewById(R.id.slidingTabLayout)).getItemView(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching back to tab 0 shows the programme fragment, and the count is still two.
        assertEquals("CollectTvFragment of 2", shownTabs(controller.get()));
    }

    /** The tab fragments that are shown, of how many the fragment manager holds. */
    private static String shownTabs(CollectMainActivity collect) {
        // Only fragments of the CollectFragmentBase type count as tabs; any other fragment the
        // manager holds is left out.
        List<Fragment> tabs = collect.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectFragmentBase).collect(Collectors.toList());
        // Shown tab names are joined with commas, and the total follows. One shown out of two held
        // reads "CollectTopicFragment of 2".
        return tabs.stream().filter(f -> !f.isHidden()).map(f -> f.getClass().getSimpleName()).collect(Collectors.joining(","))
                + " of " + tabs.size();
    }
}
