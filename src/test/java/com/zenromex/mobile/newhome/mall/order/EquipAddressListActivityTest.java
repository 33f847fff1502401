package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The checkout's address list: the user's addresses from the server, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class EquipAddressListActivityTest {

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
    public void showsTheAddressesAndDeletesOne() throws Exception {
        write(C.SHOP_ADDRESS_LIST, "{\"error_code\":\"0\",\"addrdata\":["
                + "{\"address_id\":\"7\",\"consignee\":\"Li Lei\",\"mobile\":\"13800000000\",\"address\":\"1 Hill Road\",\"is_default\":\"1\"},"
                + "{\"address_id\":\"8\",\"consignee\":\"Han Mei\",\"mobile\":\"13900000000\",\"address\":\"2 Lake Road\",\"is_default\":\"0\"}]}");
        write(C.SHOP_ADDRESS_REMOVE, "{\"error_code\":\"0\"}");
        EquipAddressListActivity activity = Robolectric.setupActivity(EquipAddressListActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Han Mei", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.noNetLayout).getVisibility());

        row.findViewById(R.id.tvDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        write(C.SHOP_ADDRESS_LIST, "{\"error_code\":\"0\"}");
        EquipAddressListActivity activity = Robolectric.setupActivity(EquipAddressListActivity.class);
        View empty = activity.findViewById(R.id.noNetLayout);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
