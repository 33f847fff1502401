package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinItemModel;
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.util.SiXinDBUtil;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Two users' private chat over the chat socket: sent messages get the server's ids, reach the friend's chat and stay in the history. */
@RunWith(RobolectricTestRunner.class)
public class SixinManagerTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private final List<SiXinActivity> chats = new ArrayList<SiXinActivity>();

	@After
	public void closeChats() {
		for (SiXinActivity chat : chats) chat.finish();
	}

	/** The chat with friendId as ActivityUtil.goSiXinDetail opens it, signed in as userId. */
	private SiXinActivity open(String userId, String friendId) {
		SignIn.as(userId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiXinActivity.class).putExtra("userId", friendId);
		SiXinActivity chat = Robolectric.buildActivity(SiXinActivity.class, intent).setup().get();
		chats.add(chat);
		return chat;
	}

	/** Typed and sent with Enter. */
	private static void send(SiXinActivity chat, String text) {
		EditText reply = chat.findViewById(R.id.tv_reply);
		reply.setText(text);
		reply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/** The chat's rows of one kind whose message status is msgType (any status when negative). */
	private static List<SiXinItemModel> rows(SiXinActivity chat, int uiType, int msgType) {
		List<SiXinItemModel> rows = new ArrayList<SiXinItemModel>();
		for (SiXinItemModel item : new ArrayList<SiXinItemModel>(chat.getAdapter().getData()))
			if (item.getUiType() == uiType && (msgType < 0 || item.getMsgType() == msgType)) rows.add(item);
		return rows;
	}

	@Test
	public void twoUsersChat() throws Exception {
		SiXinActivity a = open("11", "22");
		// The first chat of the two gets its title row in the answer to the chat's list request.
		StubServerRule.idleUntil(() -> rows(a, SiXinItemModel.TYPE_TIPS_TITLE, -1).size() == 1);
		send(a, "hello");
		send(a, "again");
		StubServerRule.idleUntil(() -> rows(a, SiXinItemModel.TYPE_SEND, SiXinItemModel.msgOK).size() == 2);
		send(a, "  ");
		List<SiXinItemModel> sent = rows(a, SiXinItemModel.TYPE_SEND, SiXinItemModel.msgOK);

		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows(a, SiXinItemModel.TYPE_SEND, -1).size());
		assertEquals("hello", sent.get(0).getContent());
		assertEquals("again", sent.get(1).getContent());
		assertNotNull(sent.get(1).getServer_id());

		// The chat names the friend from the friend's userinfo in the list answer.
		server.write("/sixin/userinfo/11", "{\"nickname\":\"甲\"}");
		SiXinActivity b = open("22", "11");
		StubServerRule.idleUntil(() -> rows(b, SiXinItemModel.TYPE_RECEIVE, -1).size() == 2);
		List<SiXinItemModel> received = rows(b, SiXinItemModel.TYPE_RECEIVE, -1);
		assertEquals(2, received.size());
		assertEquals("hello", received.get(0).getContent());
		assertEquals(sent.get(0).getServer_id(), received.get(0).getServer_id());
		assertEquals(sent.get(1).getServer_id(), received.get(1).getServer_id());
		TextView name = b.findViewById(R.id.tvName);
		StubServerRule.idleUntil(() -> "甲".contentEquals(name.getText()));
		assertEquals("甲", name.getText().toString());

		// The answer reaches the chat that is open on the other side.
		send(b, "hi back");
		StubServerRule.idleUntil(() -> rows(a, SiXinItemModel.TYPE_RECEIVE, -1).size() == 1);
		assertEquals("hi back", rows(a, SiXinItemModel.TYPE_RECEIVE, -1).get(0).getContent());
		assertEquals(3, new SiXinDBUtil(b).queryItemByQueryBuilderUid("11", items -> Unit.INSTANCE).size());
	}

	@Test
	public void theKeyboardsSendActionSends() throws Exception {
		SiXinActivity a = open("33", "44");
		StubServerRule.idleUntil(() -> rows(a, SiXinItemModel.TYPE_TIPS_TITLE, -1).size() == 1);
		EditText reply = a.findViewById(R.id.tv_reply);
		reply.setText("hello");
		reply.onEditorAction(EditorInfo.IME_ACTION_SEND); // as the soft keyboard sends it: with no key event
		StubServerRule.idleUntil(() -> rows(a, SiXinItemModel.TYPE_SEND, SiXinItemModel.msgOK).size() == 1);

		assertEquals("hello", rows(a, SiXinItemModel.TYPE_SEND, SiXinItemModel.msgOK).get(0).getContent());
	}
}
