package com.zenromex.mobile.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.newtopic.PublishCommentActivity;
import com.zenromex.mobile.club.newtopic.PublishedComment;
import com.zenromex.mobile.club.newtopic.PublishedTopicComment;
import com.zenromex.mobile.entry.application.DemoApplication;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A comment on a topic: it is posted to the server stand-in and handed back to the topic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class PublishCommentTest {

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
		File file = new File(folder.getRoot(), URI.create(C.PUBLISH_COMMENT).getPath() + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "{\"error_code\":\"0\"}".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private PublishCommentActivity publish(String text) throws InterruptedException {
		PublishedComment comment = new PublishedTopicComment().setObjectId("9").setUserId("42");
		PublishCommentActivity activity = Robolectric.buildActivity(PublishCommentActivity.class,
				new Intent().putExtra("publish_comment", comment).putExtra("reply_header", "")).setup().get();
		((EditText) activity.findViewById(R.id.etComment)).setText(text);
		activity.findViewById(R.id.btnPublish).performClick();
		long end = System.currentTimeMillis() + 10000;
		while (!activity.isFinishing() && !text.trim().isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return activity;
	}

	@Test
	public void aCommentIsPostedAndReturned() throws Exception {
		PublishCommentActivity activity = publish(" Great trip ");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getSerializableExtra("published") instanceof PublishedTopicComment);
		StubServer.Call call = server.getCalls().get(server.getCalls().size() - 1);
		assertEquals(URI.create(C.PUBLISH_COMMENT).getPath(), call.path);
		assertEquals("Great trip", call.form.get("commentStr"));
		assertEquals("topic", call.form.get("type"));
		assertEquals("9", call.form.get("objectId"));
	}

	@Test
	public void anEmptyCommentIsNotPosted() throws Exception {
		PublishCommentActivity activity = publish("   ");
		assertFalse(activity.isFinishing());
		for (StubServer.Call call : server.getCalls()) {
			assertFalse(call.path.equals(URI.create(C.PUBLISH_COMMENT).getPath()));
		}
	}
}
