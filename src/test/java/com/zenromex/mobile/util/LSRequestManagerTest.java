package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.stub.StubServer;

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

/** Domain calls through C's URLs, with C pointed at the server stand-in by "zenromex.host". */
@RunWith(RobolectricTestRunner.class)
public class LSRequestManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// C reads the host once per class loader, so every test of the run keeps the first port.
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

	private void idleUntil(List<?> done, int size) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (done.size() < size && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void followToPostsTheUserAndCallsBack() throws Exception {
		write(C.USER_FOLLOW, "{\"error_code\":\"0\"}");
		final List<MyTask> done = new ArrayList<>();
		LSRequestManager.getInstance().followTo("42", new CallBack() {
			@Override
			public void handler(MyTask task) {
				done.add(task);
			}
		});
		idleUntil(done, 1);

		assertEquals(1, done.size());
		StubServer.Call call = server.getCalls().get(0);
		assertEquals(URI.create(C.USER_FOLLOW).getPath(), call.path);
		assertEquals("42", call.form.get("user_id"));
	}

	@Test
	public void buyNowOpensTheOrderScreenWithTheNewCart() throws Exception {
		write(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART, "{\"cartinfo\":\"{\\\"rec_id\\\":\\\"9\\\"}\"}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		LSRequestManager.getInstance().buyNow(activity, "", "p1", new ArrayList<String>(), 5);
		List<Intent> started = new ArrayList<>();
		long end = System.currentTimeMillis() + 10000;
		while (started.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
			if (next != null) {
				started.add(next.intent);
				assertEquals(5, next.requestCode);
			}
			Thread.sleep(10);
		}

		assertEquals(1, started.size());
		assertEquals("{\"rec_id\":\"9\"}", started.get(0).getStringExtra("JSON"));
		assertEquals("1", server.getCalls().get(0).form.get("buy_now"));
	}
}
