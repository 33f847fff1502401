/*
 * Opens a feed video the way the app does: goVideoFullScreen starts an activity, and the started
 * intent is taken from the shadow and used to build FullScreenVideoInfoNewActivity. The test waits
 * for the list's first row. It checks that the detail request carried the video code and that the
 * row shows the author from the stub answer. A tap on the reply button must then start a screen
 * carrying the video's id and code.
 */
package com.zenromex.mobile.newhome.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video opened from a feed (goVideoFullScreen): its row from the server, then its comments. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoInfoNewActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void aVideoAndItsComments() throws Exception {
		// Signs in as user "7", different from the author's user_id "12" in the answer below.
		SignIn.as("7");
		// One video row, with id "21" and code "v21", the same values passed to goVideoFullScreen
		// below.
		server.write(C.DYNAMIC_VIDEO_DETAIL, "{\"error_code\":\"0\",\"list\":[{\"id\":\"21\",\"dynamics_code\":\"v21\","
				+ "\"user_info\":{\"user_id\":\"12\",\"nickname\":\"山友\"},\"reply_num\":\"3\",\"like_num\":\"5\","
				+ "\"video_url\":\"http://video/21.mp4\",\"content\":\"日出\"}]}");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		FullScreenVideoInfoActivity.goVideoFullScreen(from, "v21", "21", 0, 0, null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		FullScreenVideoInfoNewActivity activity = Robolectric.buildActivity(FullScreenVideoInfoNewActivity.class, intent).setup().get();
		RecyclerView list = activity.findViewById(R.id.recyclerView);
		// The row appears only after the detail answer is handled and bound.
		StubServerRule.idleUntil(() -> list.getChildCount() > 0);

		String detail = java.net.URI.create(C.DYNAMIC_VIDEO_DETAIL).getPath();
		// Matches on path alone, and checks that the code was sent as the "code" form field.
		assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(detail) && "v21".equals(c.form.get("code"))));
		View row = list.getChildAt(0);
		assertEquals("山友", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
		row.findViewById(R.id.tvReply).performClick();
		Intent comments = shadowOf(activity).getNextStartedActivity();
		// The comment screen gets both the row's id and its code as string extras.
		assertEquals("21", comments.getStringExtra("id"));
		assertEquals("v21", comments.getStringExtra("code"));
	}
}
