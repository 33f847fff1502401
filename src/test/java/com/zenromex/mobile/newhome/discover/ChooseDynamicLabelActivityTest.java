package com.zenromex.mobile.newhome.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.discover.dynamic.ChooseDynamicLabelActivity;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel;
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
import java.util.function.BooleanSupplier;

/** Picking a post's sport label from the labels the server sends. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDynamicLabelActivityTest {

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

    private void write(String url, String json) throws Exception {
        File file = new File(folder.getRoot(), URI.create(url).getPath() + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheLabelsAndHandsBackThePickedOne() throws Exception {
        write(C.NEW_DYNAMIC_SPROT_TYPE, "{\"error_code\":\"0\",\"tag_list\":["
                + "{\"id\":\"3\",\"name\":\"Hiking\"},{\"id\":\"5\",\"name\":\"Cycling\"}]}");
        ChooseDynamicLabelActivity activity = Robolectric.setupActivity(ChooseDynamicLabelActivity.class);
        GridView grid = activity.findViewById(R.id.gridview);
        idleUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Cycling", ((TextView) cell.findViewById(R.id.tvTitle)).getText().toString());

        grid.performItemClick(cell, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        DynamicSprotTypeModel picked = (DynamicSprotTypeModel) result.getSerializableExtra("MODEL");
        assertEquals("5", picked.select.id);
    }

    @Test
    public void noLabelsShowsTheEmptyView() throws Exception {
        write(C.NEW_DYNAMIC_SPROT_TYPE, "{\"error_code\":\"0\",\"tag_list\":[]}");
        ChooseDynamicLabelActivity activity = Robolectric.setupActivity(ChooseDynamicLabelActivity.class);
        View empty = activity.findViewById(R.id.empty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
