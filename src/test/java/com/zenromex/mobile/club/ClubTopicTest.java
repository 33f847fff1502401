/*
 * Signs in a user directly through DataManager, serves a topic detail reply, opens the topic
 * screen with topicID 12, and waits for the like count to show. It then checks the counts and the
 * author on screen, the URL the web view loaded, and the form of the detail request.
 */
package com.zenromex.mobile.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;

/** A club topic, as the web pages' goTopicInfo opens it: its detail, counts and page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class ClubTopicTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void aTopicShowsItsAuthorCountsAndPage() throws Exception {
		UserBean user = new UserBean();
		user.setUser_id("42");
		user.setUserIdEncrypt("e42");
		// The user is set before the screen starts. Its encrypted id "e42" is what gets appended
		// to the page URL.
		DataManager.getInstance().setUser(user);
		server.write(C.TOPIC_OR_DYNAMIC_DETIAL, "{\"list\":{\"id\":\"12\",\"title\":\"Snow\",\"nickname\":\"Wang\",\"like_num\":\"5\","
				+ "\"reply_num\":\"2\",\"is_like\":\"0\",\"care_status\":\"3\",\"web_url\":\"http://127.0.0.1/t/12\"}}");
		LSClubTopicActivity topic = Robolectric.buildActivity(LSClubTopicActivity.class,
				new Intent().putExtra("topicID", 12)).setup().get();
		TextView likes = topic.findViewById(R.id.tv_like);
		// The like count is empty until the reply is bound, so "5" marks the detail as loaded.
		StubServerRule.idleUntil(() -> likes.getText().toString().equals("5"));
		assertEquals("5", likes.getText().toString());
		assertEquals("2", ((TextView) topic.findViewById(R.id.tv_reply_num)).getText().toString());
		assertEquals("Wang", ((TextView) topic.findViewById(R.id.user_name_in_title_tv)).getText().toString());
		// The web view loads the reply's web_url with userID=e42 appended as a query.
		assertEquals("http://127.0.0.1/t/12?userID=e42",
				shadowOf((WebView) topic.findViewById(R.id.rich_text_webview)).getLastLoadedUrl());
		StubServer.Call call = null;
		// Keeps the last call whose path matches the path part of the detail URL.
		for (StubServer.Call c : server.getCalls()) {
			if (c.path.equals(URI.create(C.TOPIC_OR_DYNAMIC_DETIAL).getPath())) call = c;
		}
		// obj_id comes from the topicID extra, and type marks the request as being for a topic.
		assertEquals("12", call.form.get("obj_id"));
		assertEquals("topic", call.form.get("type"));
	}
}
