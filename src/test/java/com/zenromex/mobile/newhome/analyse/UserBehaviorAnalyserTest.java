package com.zenromex.mobile.newhome.analyse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.util.C;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** Reporting a user's interactions (a like, a reply) to the behaviour endpoint. */
@RunWith(RobolectricTestRunner.class)
public class UserBehaviorAnalyserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        String host = System.getProperty("zenromex.host");
        if (host == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                host = "http://127.0.0.1:" + socket.getLocalPort();
            }
            System.setProperty("zenromex.host", host);
        }
        server = new StubServer(folder.getRoot(), URI.create(host).getPort()).start();
        File file = new File(folder.getRoot(), URI.create(C.USER_INTERACTION_BEHAVIOR).getPath() + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"error_code\":\"0\"}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Map<String, String> posted() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.getCalls().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, server.getCalls().size());
        assertEquals(URI.create(C.USER_INTERACTION_BEHAVIOR).getPath(), server.getCalls().get(0).path);
        return server.getCalls().get(0).form;
    }

    @Test
    public void reportsALike() throws Exception {
        UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance()
                .getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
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
