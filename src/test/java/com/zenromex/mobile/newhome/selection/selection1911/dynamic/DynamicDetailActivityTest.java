/*
 * Drives a post's detail screen the way the app opens it: MaxVideoActivityUtil.goVideoInfoActivity
 * starts an intent from a bare host activity, and that recorded intent is handed to Robolectric to
 * build DynamicDetailActivity. Each test first stubs the detail, full-screen info and
 * recommendation replies the screen asks for. The first test signs in, likes the post, checks the
 * request and the counter, then opens the reply list. The second checks that a broadcast through
 * HandlerLikeList leaves an unliked post's count alone. The After hook logs out so the signed-in
 * user does not carry into later tests.
 */
package com.zenromex.mobile.newhome.selection.selection1911.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection190101.reply.ReplyListActivity;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.shortvideo.MaxVideoActivityUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** A post's page: the post shows, a like is sent and counted, and its comments open on the post. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void signOut() {
        Common.logOut();
    }

    @Test
    public void thePostIsLikedAndItsCommentsOpen() throws Exception {
        SignIn.as("42");
        server.write(C.TOPIC_OR_DYNAMIC_DETIAL, "{\"error_code\":\"0\",\"list\":{\"obj_code\":\"code1\"}}");
        // like_num 9 with is_like 0 is the starting state, so one like should show 10.
        server.write(C.VIDEO_FULL_SCREEN_INFO, "{\"error_code\":\"0\",\"dynamic\":{\"id\":\"d1\",\"type\":\"dynamic\",\"content\":\"到山顶了\","
                + "\"dynamics_code\":\"code1\",\"like_num\":\"9\",\"reply_num\":\"2\",\"is_like\":\"0\","
                + "\"user_info\":{\"user_id\":\"7\",\"nickname\":\"山野\",\"is_follow\":\"0\"}}}");
        server.write(C.DYNAMICSRECOMMEND, "{\"error_code\":\"0\",\"list\":[]}");
        server.write(C.DYNAMIC_LIKE, "{\"error_code\":\"0\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoSendModel post = new VideoSendModel();
        post.dynamicId = "d1";
        // The app's own helper builds the intent, so DynamicDetailActivity reads the extras that
        // real callers send.
        MaxVideoActivityUtil.goVideoInfoActivity(host, post);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = detail.findViewById(R.id.userNameTitle);
        StubServerRule.idleUntil(() -> "山野".contentEquals(name.getText()));
        assertEquals("山野", name.getText().toString());

        TextView like = detail.findViewById(R.id.tv_like);
        like.performClick();
        // The count of 9 plus one like gives 10 once the reply to C.DYNAMIC_LIKE is handled.
        StubServerRule.idleUntil(() -> "10".contentEquals(like.getText()));
        assertEquals("10", like.getText().toString());
        // Calls are recorded by path, so the full URL constant is reduced to its path for
        // matching.
        String path = URI.create(C.DYNAMIC_LIKE).getPath();
        // The like request must carry the post id d1 and user_id 7, which is the author's id from
        // the stubbed user_info, not the signed-in 42.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "d1".equals(c.form.get("dynamics_id"))
                && "7".equals(c.form.get("user_id"))));
        // A second tap on the already liked post must not send another request: after a short real
        // wait, the like path is still counted exactly once.
        like.performClick();
        Thread.sleep(300);
        assertEquals(1, server.getCalls().stream().filter(c -> c.path.equals(path)).count());

        detail.findViewById(R.id.layout_reply).performClick();
        // The reply sheet must start with the post's id d1 and the obj_code code1 from the
        // C.TOPIC_OR_DYNAMIC_DETIAL reply.
        Intent sheet = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("d1", sheet.getStringExtra("id"));
        assertEquals("code1", sheet.getStringExtra("code"));
    }

    @Test
    public void aLikeElsewhereLeavesThisPostsCount() throws Exception {
        server.write(C.TOPIC_OR_DYNAMIC_DETIAL, "{\"error_code\":\"0\",\"list\":{\"obj_code\":\"code1\"}}");
        server.write(C.VIDEO_FULL_SCREEN_INFO, "{\"error_code\":\"0\",\"dynamic\":{\"id\":\"d1\",\"type\":\"dynamic\",\"dynamics_code\":\"code1\","
                + "\"like_num\":\"9\",\"is_like\":\"0\",\"user_info\":{\"user_id\":\"7\",\"nickname\":\"山野\",\"is_follow\":\"0\"}}}");
        server.write(C.DYNAMICSRECOMMEND, "{\"error_code\":\"0\",\"list\":[]}");
        // HandlerLikeList is a singleton, so its state is emptied first; otherwise anything left
        // by an earlier test could react to the broadcast below.
        HandlerLikeList.getInstance().clean();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoSendModel post = new VideoSendModel();
        post.dynamicId = "d1";
        MaxVideoActivityUtil.goVideoInfoActivity(host, post);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView like = detail.findViewById(R.id.tv_like);
        // Waiting until the stubbed 9 shows means the later assertion compares against loaded
        // data, not the view's initial text.
        StubServerRule.idleUntil(() -> "9".contentEquals(like.getText()));

        // Another list's like goes out to every like listener; this post was not liked.
        HandlerLikeList.getInstance().handlerAall();
        assertEquals("9", like.getText().toString());
    }
}
