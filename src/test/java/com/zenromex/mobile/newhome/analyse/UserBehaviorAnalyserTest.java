/*
 * Commits a like and a reply through the analyser that MaxAnalyserService hands out for user
 * behaviour, then inspects the single form posted to the interaction endpoint. Each test asks the
 * analyser for the params object of its behaviour type, fills it in and commits it. The posted
 * helper then waits for the request.
 */
package com.zenromex.mobile.newhome.analyse;

import static org.junit.Assert.assertEquals;

import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Reporting a user's interactions (a like, a reply) to the behaviour endpoint. */
@RunWith(RobolectricTestRunner.class)
public class UserBehaviorAnalyserTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        server.write(C.USER_INTERACTION_BEHAVIOR, "{\"error_code\":\"0\"}");
    }

    /**
     * Requires exactly one post, so a commit that reported twice would fail; it returns the form
     * fields of that post.
     */
    private Map<String, String> posted() throws InterruptedException {
        StubServerRule.idleUntil(() -> !Calls.to(server.getCalls(), C.USER_INTERACTION_BEHAVIOR).isEmpty());
        List<StubServer.Call> posts = Calls.to(server.getCalls(), C.USER_INTERACTION_BEHAVIOR);
        assertEquals(1, posts.size());
        return posts.get(0).form;
    }

    @Test
    public void reportsALike() throws Exception {
        UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance()
                .getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
        // Asking with the praise type gives a LikeParams, whose dataType, toUid and bodyId are
        // posted as data_type, to_uid and body_id.
        UserBehaviorAnalyser.LikeParams like = (UserBehaviorAnalyser.LikeParams) analyser.getParam(UserBehaviorAnalyser.BEHAVOIR_TYPE_PRAISE);
        like.dataType = UserBehaviorAnalyser.LikeParams.DATA_TYPE_DYNAMIC;
        like.toUid = "9";
        like.bodyId = "5";
        analyser.commit(like);

        Map<String, String> form = posted();
        assertEquals("praise", form.get("type"));
        assertEquals("dynamic", form.get("data_type"));
        assertEquals("9", form.get("to_uid"));
        assertEquals("5", form.get("body_id"));
    }

    @Test
    public void aReplyIsReportedAsReplyWithItsBehaviour() throws Exception {
        UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance()
                .getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
        UserBehaviorAnalyser.ReplyParams reply = (UserBehaviorAnalyser.ReplyParams) analyser.getParam(UserBehaviorAnalyser.BEHAVOIR_TYPE_REPLY);
        // A ReplyParams takes its dataType from the LikeParams constants, and its behaviorType is
        // posted as behavior.
        reply.dataType = UserBehaviorAnalyser.LikeParams.DATA_TYPE_TOPIC;
        reply.behaviorType = "comment";
        reply.bodyId = "3";
        analyser.commit(reply);

        Map<String, String> form = posted();
        assertEquals("reply", form.get("type"));
        assertEquals("comment", form.get("behavior"));
        assertEquals("3", form.get("body_id"));
    }
}
