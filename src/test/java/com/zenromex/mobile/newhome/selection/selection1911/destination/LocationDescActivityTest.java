package com.zenromex.mobile.newhome.selection.selection1911.destination;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationDescModel;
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
import java.util.List;

/** A place's description screen lists the entries that C.LOCATION_DETAIL_DESCRIPTION returns. */
@RunWith(RobolectricTestRunner.class)
public class LocationDescActivityTest {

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
    public void theDescriptionEntriesOfThePlaceAreListed() throws Exception {
        File file = new File(folder.getRoot(), URI.create(C.LOCATION_DETAIL_DESCRIPTION).getPath() + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"error_code\":\"0\",\"info\":[{\"title\":\"开放时间\",\"content\":\"全天\"},"
                + "{\"title\":\"电话\",\"list\":[\"010-1234\"]}]}").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent().putExtra("location_id", "12");
        LocationDescActivity activity = Robolectric.buildActivity(LocationDescActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<LocationDescModel.LocationDesc, ?> adapter = (BaseQuickAdapter<LocationDescModel.LocationDesc, ?>) list.getAdapter();
        long end = System.currentTimeMillis() + 10000;
        while (adapter.getData().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<LocationDescModel.LocationDesc> rows = adapter.getData();
        assertEquals(2, rows.size());
        assertEquals("全天", rows.get(0).content);
        assertEquals("010-1234", rows.get(1).list.get(0));
    }
}
