package com.zenromex.mobile.newhome.selection.selection1911.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.util.C;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The live tab makes one page per tag that C.LIVE_MAIN_LIST returns. */
@RunWith(RobolectricTestRunner.class)
public class LSRecommendLiveMainKTTest {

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
    public void eachTagOfTheLivePageGetsAPage() throws Exception {
        File file = new File(folder.getRoot(), URI.create(C.LIVE_MAIN_LIST).getPath() + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"error_code\":\"0\",\"tab\":[{\"id\":\"1\",\"name\":\"推荐\"},{\"id\":\"2\",\"name\":\"户外\"},"
                + "{\"id\":\"3\",\"name\":\"回放\"}]}").getBytes(StandardCharsets.UTF_8));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LSRecommendLiveMainKT fragment = new LSRecommendLiveMainKT();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.requireView().findViewById(R.id.viewPager);
        long end = System.currentTimeMillis() + 10000;
        while (pager.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, pager.getAdapter().getCount());
    }
}
