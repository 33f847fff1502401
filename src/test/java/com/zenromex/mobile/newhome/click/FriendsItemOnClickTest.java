package com.zenromex.mobile.newhome.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.club.model.UserInfo;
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

/** Following a user from a user row, then unfollowing, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsItemOnClickTest {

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
        write(C.USER_FOLLOW, "{\"error_code\":\"0\"}");
        write(C.USER_UNFOLLOW, "{\"error_code\":\"0\"}");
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

    private void idleUntil(UserInfo user, int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (user.getIsAttention() != state && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void followsThenUnfollows() throws Exception {
        UserBean me = new UserBean();
        me.setUser_id("7");
        DataManager.getInstance().setUser(me);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView button = new TextView(activity);
        UserInfo user = new UserInfo();
        user.user_id = 42;
        FriendsItemOnClick click = new FriendsItemOnClick(activity, button, user);

        click.onClick(button);
        idleUntil(user, 1);
        assertEquals(1, user.getIsAttention());
        assertTrue(button.isSelected());
        assertEquals("已关注", button.getText().toString());

        click.onClick(button);
        idleUntil(user, 0);
        assertEquals(0, user.getIsAttention());
        assertEquals("+ 关注", button.getText().toString());
    }
}
