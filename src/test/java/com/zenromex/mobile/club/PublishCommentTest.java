/*
 * setUp serves a success reply for the comment URL. publish() opens the publish screen for a topic
 * comment on object 9 by user 42, types the text, taps publish and waits. One test checks that the
 * trimmed text and the ids reach the server and that the comment comes back as the result. The
 * other checks that blank text sends nothing and leaves the screen open.
 */
package com.zenromex.mobile.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.newtopic.PublishCommentActivity;
import com.zenromex.mobile.club.newtopic.PublishedComment;
import com.zenromex.mobile.club.newtopic.PublishedTopicComment;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;

/** A comment on a topic: it is posted to the server stand-in and handed back to the topic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class PublishCommentTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		server.write(C.PUBLISH_COMMENT, "{\"error_code\":\"0\"}");
	}

	private PublishCommentActivity publish(String text) throws InterruptedException {
		// The setters chain, so the comment is built in one expression and passed as the
		// publish_comment extra.
		PublishedComment comment = new PublishedTopicComment().setObjectId("9").setUserId("42");
		PublishCommentActivity activity = Robolectric.buildActivity(PublishCommentActivity.class,
				new Intent().putExtra("publish_comment", comment).putExtra("reply_header", "")).setup().get();
		((EditText) activity.findViewById(R.id.etComment)).setText(text);
		activity.findViewById(R.id.btnPublish).performClick();
		// For blank text there is nothing to wait for, so the condition is true at once. For other
		// text it waits until the screen finishes.
		StubServerRule.idleUntil(() -> activity.isFinishing() || text.trim().isEmpty());
		return activity;
	}

	@Test
	public void aCommentIsPostedAndReturned() throws Exception {
		PublishCommentActivity activity = publish(" Great trip ");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getSerializableExtra("published") instanceof PublishedTopicComment);
		// The last logged call is taken as the publish request, because the app's own requests
		// come earlier.
		StubServer.Call call = server.getCalls().get(server.getCalls().size() - 1);
		assertEquals(URI.create(C.PUBLISH_COMMENT).getPath(), call.path);
		// " Great trip " arrives trimmed to "Great trip".
		assertEquals("Great trip", call.form.get("commentStr"));
		assertEquals("topic", call.form.get("type"));
		assertEquals("9", call.form.get("objectId"));
	}

	@Test
	public void anEmptyCommentIsNotPosted() throws Exception {
		PublishCommentActivity activity = publish("   ");
		assertFalse(activity.isFinishing());
		// Every logged call is checked by path, so a publish request at any point would fail the
		// test.
		for (StubServer.Call call : server.getCalls()) {
			assertFalse(call.path.equals(URI.create(C.PUBLISH_COMMENT).getPath()));
		}
	}
}
