/*
 * Opens a topic page and a circle page through the same ActivityUtil helpers the feeds use,
 * passing each started intent on to Robolectric. Both pages read posts from
 * C.COMMUNITY_COMMUNITYCARD_DYNAMICLIST, stubbed with the two-post POSTS reply. sent matches
 * recorded calls by URL path plus a predicate on the call. rows counts a missing adapter as zero,
 * so waits can poll before the list is set up. The topic test also switches tabs and checks the
 * empty-list header, and the circle test joins the circle and checks the request.
 */
package com.zenromex.mobile.newhome.topicmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.function.Predicate;

/** A topic's page and a circle's page, opened as the feeds open them, with their posts. */
@RunWith(RobolectricTestRunner.class)
public class TopicAndCircleDetailTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Two dynamic posts with ids 51 and 52; the tests check for at least two rows rather than
     * exactly two.
     */
    private static final String POSTS = "{\"error_code\":\"0\",\"totalPage\":\"1\",\"list\":[{\"type\":\"dynamic\","
            + "\"dynamic_type\":\"0\",\"id\":\"51\",\"title\":\"雪山\",\"user_info\":{\"nickname\":\"甲\"}},{\"type\":\"dynamic\",\"dynamic_type\":\"0\",\"id\":\"52\",\"title\":\"草原\",\"user_info\":{\"nickname\":\"乙\"}}]}";

    @After
    public void signOut() {
        Common.logOut();
    }

    private boolean sent(String url, Predicate<StubServer.Call> call) {
        String path = URI.create(url).getPath();
        return server.getCalls().stream().anyMatch(c -> c.path.equals(path) && call.test(c));
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aTopicShowsItsPostsAndATabAsksForItsKind() throws Exception {
        server.write(C.COMMUNITY_COMMUNITYCARD_DYNAMICDETAIL, "{\"error_code\":\"0\",\"info\":{\"title\":\"徒步\",\"scan_num\":\"120\",\"join_num\":\"8\"}}");
        server.write(C.COMMUNITY_COMMUNITYCARD_DYNAMICLIST, POSTS);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Topic id t1 is the id the tab request is later expected to carry.
        ActivityUtil.goTopicMain(host, "t1", null);
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = topic.findViewById(R.id.recyclerView);
        TextView title = topic.findViewById(R.id.titleTv);
        // The title comes from the detail reply and the rows from the post list, so the wait
        // covers both replies.
        StubServerRule.idleUntil(() -> rows(list) >= 2 && "徒步".contentEquals(title.getText()));
        assertEquals("徒步", title.getText().toString());
        assertTrue(rows(list) >= 2);

        // The stub is switched to an empty list before the tab tap, so the next post request
        // returns no posts.
        server.write(C.COMMUNITY_COMMUNITYCARD_DYNAMICLIST, "{\"error_code\":\"0\",\"totalPage\":\"1\",\"list\":[]}");
        // realTimeLl selects the tab whose request carries type 2.
        topic.findViewById(R.id.realTimeLl).performClick();
        StubServerRule.idleUntil(() -> sent(C.COMMUNITY_COMMUNITYCARD_DYNAMICLIST, c -> "2".equals(c.form.get("type"))));
        // The same call must also carry the topic id t1.
        assertTrue(sent(C.COMMUNITY_COMMUNITYCARD_DYNAMICLIST, c -> "2".equals(c.form.get("type")) && "t1".equals(c.form.get("id"))));
        BaseQuickAdapter<?, ?> posts = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // With no posts, a header appears in the adapter; the checked text is the first child of
        // its first child group.
        StubServerRule.idleUntil(() -> posts.getHeaderLayoutCount() > 0);
        assertEquals("暂时没有内容", ((TextView) ((ViewGroup) posts.getHeaderLayout().getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aCircleShowsItsCountsAndIsJoined() throws Exception {
        SignIn.as("42");
        server.write(C.COMMUNITY_CIRCLE_CIRCLE_DETAIL, "{\"error_code\":\"0\",\"circleData\":{\"id\":\"c7\",\"title\":\"骑行圈\","
                + "\"user_number\":\"12\",\"dynamic_number\":\"3\",\"user_is_join\":\"0\"}}");
        server.write(C.COMMUNITY_COMMUNITYCARD_DYNAMICLIST, POSTS);
        server.write(C.CIRCLE_ADD_REMOVE, "{\"error_code\":\"0\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Circle id c7 is what the join request must carry.
        ActivityUtil.goCircleDetailActivity(host, "c7", null);
        CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = circle.findViewById(R.id.circleName);
        RecyclerView list = circle.findViewById(R.id.recyclerView);
        StubServerRule.idleUntil(() -> "骑行圈".contentEquals(name.getText()) && rows(list) >= 2);
        // The user_number 12 and dynamic_number 3 are formatted into a single label.
        assertEquals("12人加入 3篇内容", ((TextView) circle.findViewById(R.id.numTv)).getText().toString());
        assertTrue(rows(list) >= 2);

        TextView join = circle.findViewById(R.id.isFollowTv);
        join.performClick();
        // The label changes as soon as the button is clicked, before any join request is seen, so
        // it is checked without waiting.
        assertEquals("已加入", join.getText().toString());
        StubServerRule.idleUntil(() -> sent(C.CIRCLE_ADD_REMOVE, c -> true));
        // Joining an unjoined circle (user_is_join 0) must send type 0 with the circle id.
        assertTrue(sent(C.CIRCLE_ADD_REMOVE, c -> "c7".equals(c.form.get("circle_id")) && "0".equals(c.form.get("type"))));
    }
}
