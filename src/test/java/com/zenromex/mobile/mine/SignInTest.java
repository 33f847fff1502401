/*
 * Drives the account-and-password sign-in screen against the stub server twice in one activity:
 * first with a reply carrying an error code, then with a reply carrying a user id. loginCalls
 * counts the sign-in requests by path, so the wait after each click knows that the expected reply
 * has arrived. The stored user is reset before each test, so an id left by an earlier test cannot
 * pass the first check.
 */
package com.zenromex.mobile.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.mine.login.NamePassWordLoginActivity;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Signing in with account and password: the server's refusal keeps nobody signed in, its answer signs the user in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class SignInTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		// Every test starts with an empty user, so the assertion after the refused attempt sees no
		// user id.
		DataManager.getInstance().setUser(new UserBean());
	}

	private void answer(String json) throws Exception {
		server.write(C.EMAIL_LOGIN, json);
	}

	private int loginCalls() {
		// The loop walks a copy of the calls, so calls recorded while it runs cannot disturb it.
		List<StubServer.Call> calls = new ArrayList<StubServer.Call>(server.getCalls());
		int n = 0;
		for (StubServer.Call call : calls) {
			// Only paths are compared. The sign-in URL is reduced to its path, which is the form
			// each recorded call holds.
			if (call.path.equals(URI.create(C.EMAIL_LOGIN).getPath())) n++;
		}
		return n;
	}

	/**
	 * calls is the total number of sign-in requests expected after this click, earlier ones
	 * included: 1 for the first attempt and 2 for the second.
	 */
	private void signIn(NamePassWordLoginActivity activity, int calls) throws InterruptedException {
		((EditText) activity.findViewById(R.id.etPhone)).setText("13812345678");
		((EditText) activity.findViewById(R.id.etSmsCode)).setText("secret");
		activity.findViewById(R.id.btnOk).performClick();
		// The reply has landed when the request's waiting dialog is closed.
		StubServerRule.idleUntil(() -> loginCalls() == calls && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aWrongPasswordSignsNobodyInAndTheRightOneSignsTheUserIn() throws Exception {
		NamePassWordLoginActivity activity = Robolectric.buildActivity(NamePassWordLoginActivity.class).setup().get();
		// The error reply must leave the activity open and store no user id.
		answer("{\"error_code\":\"1002\",\"error\":\"密码错误\"}");
		signIn(activity, 1);
		assertFalse(activity.isFinishing());
		assertFalse(Common.notEmpty(DataManager.getInstance().getUser().getUser_id()));

		// The second attempt reuses the same activity, so the form is filled again over the old
		// text.
		answer("{\"user_id\":\"42\",\"nickname\":\"Li\"}");
		signIn(activity, 2);
		assertTrue(activity.isFinishing());
		assertEquals("42", DataManager.getInstance().getUser().getUser_id());
		// The text typed into etSmsCode reaches the last recorded call's form under the name
		// password.
		assertEquals("secret", server.getCalls().get(server.getCalls().size() - 1).form.get("password"));
	}
}
