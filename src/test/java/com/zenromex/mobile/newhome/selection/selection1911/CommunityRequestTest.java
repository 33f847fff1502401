package com.zenromex.mobile.newhome.selection.selection1911;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenromex.mobile.newhome.selection.selection1911.model.CommunityTabsModel;
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest;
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
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The talent tab's pages come from the tags that CommunityRequest reads off the server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRequestTest {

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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void talentTabsArriveAsTagsWithTheirPageTypes() throws Exception {
        File file = new File(folder.getRoot(), URI.create(C.COMMUNITY_TALENT_TABS).getPath() + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"error_code\":\"0\",\"tagList\":[{\"tagId\":\"7\",\"name\":\"热门\",\"type\":\"1\"},"
                + "{\"tagId\":\"9\",\"name\":\"直播\",\"type\":\"3\"}]}").getBytes(StandardCharsets.UTF_8));
        final List<CommunityTabsModel> done = new ArrayList<>();
        new CommunityRequest().getTalentTabs(model -> {
            done.add(model);
            return Unit.INSTANCE;
        }, task -> Unit.INSTANCE);
        long end = System.currentTimeMillis() + 10000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, done.size());
        assertEquals(2, done.get(0).tagList.size());
        assertEquals("9", done.get(0).tagList.get(1).tagId);
        assertEquals("3", done.get(0).tagList.get(1).type);
    }
}
