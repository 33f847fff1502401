/*
 * Drives the online event topic screen against stubbed head and reply-list responses. It waits
 * until the apply button shows the apply label and the first reply row shows its nickname. It then
 * checks that the first tap on that button starts nothing. The second tap starts the sign-up form
 * for a result, carrying the club and topic ids taken from the head.
 */
package com.zenromex.mobile.club.activeonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSClubTopicNewActivity;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An online event topic, as the web pages' goTopicInfo opens it: its head, then the way to its sign-up form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class OnlineEventTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void theEventListsItsRepliesAndApplyingAfterTheShareHintOpensItsForm() throws Exception {
		// Signs in as user 42 before the screen is built, so the topic opens for a signed-in user.
		SignIn.as("42");
		// applyStatus 0 in the head is what the test expects to turn into the apply label. club_id
		// 5 and activity_id 8 come back later as the form's int extras.
		server.write(C.TOPIC_ONLINE_HEAD, "{\"club_id\":\"5\",\"activity_id\":\"8\",\"title\":\"Night walk\",\"applyStatus\":0,\"linedays\":2,\"introductionList\":[],\"prizeList\":[],\"lists\":[]}");
		server.write(C.TOPIC_ONLINE_REPLAY_LIST, "{\"totpage\":1,\"applylist\":[{\"id\":\"3\",\"content\":\"See you\",\"createtime\":\"12-01\","
				+ "\"nickname\":\"Wang\",\"reply_id\":\"0\",\"user_id\":\"9\",\"floor\":\"1\"}]}");
		LSClubTopicNewActivity topic = Robolectric.buildActivity(LSClubTopicNewActivity.class,
				new Intent().putExtra("topicID", 8)).setup().get();
		Button apply = topic.findViewById(R.id.btn_ok);
		// Responses arrive asynchronously, so the label is polled until it matches rather than
		// read once after setup.
		StubServerRule.idleUntil(() -> "立即申请".equals(apply.getText().toString()));
		assertEquals("立即申请", apply.getText().toString());
		ListView replies = topic.findViewById(R.id.list);
		// The list carries header views, so the first reply sits at position
		// getHeaderViewsCount(). Waiting for a count above that means at least one reply row has
		// been added.
		StubServerRule.idleUntil(() -> replies.getAdapter() != null && replies.getAdapter().getCount() > replies.getHeaderViewsCount());
		View reply = replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies);
		assertEquals("Wang", ((TextView) reply.findViewById(R.id.text_1)).getText().toString());

		apply.performClick();
		// peekNextStartedActivity leaves the started queue untouched, so the second tap's intent
		// is still the first one found below.
		assertEquals("the first tap only asks for a share", null, shadowOf(topic).peekNextStartedActivity());
		apply.performClick();
		// The form is started for a result, so it is read with getNextStartedActivityForResult
		// rather than getNextStartedActivity.
		Intent form = shadowOf(topic).getNextStartedActivityForResult().intent;
		assertEquals(LSOnLineApplayNew.class.getName(), form.getComponent().getClassName());
		// club_id arrives as the string 5 in the JSON but is read back as an int extra, so the
		// screen converts it before passing it on.
		assertEquals(5, form.getIntExtra("clubID", 0));
		assertEquals(8, form.getIntExtra("topicID", 0));
	}
}
