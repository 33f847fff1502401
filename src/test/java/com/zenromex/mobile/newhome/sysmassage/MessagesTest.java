/*
 * Covers three message screens against stubbed replies, with user 7 signed in before each test.
 * The system message test lists one message, taps the title bar's right button to clear all, then
 * checks the clearing request and the emptied list. The likes and replies screens share the
 * C.MESSAGE_LIKE_REPLY_LIST endpoint and are told apart by the type form field each sends. Each of
 * those tests therefore checks that field as well as the rows.
 */
package com.zenromex.mobile.newhome.sysmassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** The message screens: system messages (and clearing them), received likes, replies. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() {
		SignIn.as("7");
	}

	/**
	 * Reads the text of the TextView with the given id in a row; the cast fails if that id belongs
	 * to another kind of view.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void systemMessagesAreListedAndCleared() throws Exception {
		// The reply carries both totPage and totpage with value 1, so it reports one page under
		// either spelling.
		server.write(C.NEW_SYS_MASSAGE_LIST, "{\"error_code\":\"0\",\"totPage\":1,\"totpage\":1,\"lists\":["
				+ "{\"title\":\"订单已支付\",\"content\":\"雪山徒步报名成功\",\"createtime\":\"05-01\",\"state\":0,\"type\":\"1\"}]}");
		server.write(C.SYS_MASSAGE_CLEANALL, "{\"error_code\":\"0\"}");
		SysMassageActivity activity = Robolectric.buildActivity(SysMassageActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list);
		StubServerRule.idleUntil(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("订单已支付", text(row, R.id.sys_massage_title_tv));
		assertEquals("雪山徒步报名成功", text(row, R.id.sys_massage_content_tv));

		// The right-hand title button sends the clear-all request.
		activity.findViewById(R.id.titleRight).performClick();
		// The success toast shows that the clearing reply was handled, so the clearing call is by
		// then the last one recorded.
		StubServerRule.idleUntil(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
		// The last recorded call must be the clear request, sent with the signed-in user's id 7.
		StubServer.Call clear = server.getCalls().get(server.getCalls().size() - 1);
		assertEquals(URI.create(C.SYS_MASSAGE_CLEANALL).getPath(), clear.path);
		assertEquals("7", clear.form.get("user_id"));
		// After clearing, the list may either lose its adapter or keep an empty one, and both
		// pass.
		assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
	}

	@Test
	public void receivedLikesAreListed() throws Exception {
		server.write(C.MESSAGE_LIKE_REPLY_LIST, "{\"error_code\":\"0\",\"total_page\":\"1\",\"new_num\":\"1\",\"info\":["
				+ "{\"object_id\":\"3\",\"nickname\":\"山友\",\"notice_content\":\"赞了你的动态\",\"type\":\"1\",\"createtime\":\"05-01\"}]}");
		ReceivedLikeActivity activity = Robolectric.buildActivity(ReceivedLikeActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list);
		StubServerRule.idleUntil(() -> list.getAdapter() != null);
		// The likes screen must ask with type parise, exactly as spelled here.
		assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(URI.create(C.MESSAGE_LIKE_REPLY_LIST).getPath())
				&& "parise".equals(c.form.get("type"))));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("山友", text(row, R.id.name_tv));
	}

	@Test
	public void repliesAreListed() throws Exception {
		server.write(C.MESSAGE_LIKE_REPLY_LIST, "{\"error_code\":\"0\",\"total_page\":\"1\",\"new_num\":\"0\",\"info\":["
				+ "{\"object_id\":\"3\",\"nickname\":\"山友\",\"notice_content\":\"好美\",\"type\":\"1\",\"createtime\":\"05-01\"}]}");
		ReplyMeActivity activity = Robolectric.buildActivity(ReplyMeActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list);
		StubServerRule.idleUntil(() -> list.getAdapter() != null);
		// This is the same endpoint as the likes screen, told apart by type reply; the one entry
		// in the stub should give one row.
		assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(URI.create(C.MESSAGE_LIKE_REPLY_LIST).getPath())
				&& "reply".equals(c.form.get("type"))));
		assertEquals(1, list.getAdapter().getCount());
	}
}
