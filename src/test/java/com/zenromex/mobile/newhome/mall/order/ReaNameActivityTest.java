package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The real-name check of a cross-border order: the form's checks, then the verified result handed back. */
@RunWith(RobolectricTestRunner.class)
public class ReaNameActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private ReaNameActivity activity;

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
        activity = Robolectric.setupActivity(ReaNameActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<StubServer.Call> identifyCalls() {
        List<StubServer.Call> calls = new ArrayList<>();
        for (StubServer.Call call : server.getCalls()) {
            if (call.path.equals(URI.create(C.USERIDENTIFY_OPERATE_USER_IDENTIFY).getPath())) calls.add(call);
        }
        return calls;
    }

    private void fill(String name, String id) {
        ((EditText) activity.findViewById(R.id.userNameEt)).setText(name);
        ((EditText) activity.findViewById(R.id.userIdEt)).setText(id);
        ((EditText) activity.findViewById(R.id.phoneNumEt)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.inputVerificationCode)).setText("1234");
    }

    @Test
    public void anIdNumberOfTheWrongLengthIsRefused() {
        fill("Li Lei", "1101011990");
        activity.findViewById(R.id.go_verification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(identifyCalls().isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aVerifiedNameIsHandedBack() throws Exception {
        File file = new File(folder.getRoot(), URI.create(C.USERIDENTIFY_OPERATE_USER_IDENTIFY).getPath() + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"error_code\":\"0\"}".getBytes(StandardCharsets.UTF_8));
        fill("Li Lei", "11010119900307 1234");
        activity.findViewById(R.id.go_verification).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("110101199003071234", identifyCalls().get(0).form.get("identify_no"));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("isRealName", false));
    }
}
