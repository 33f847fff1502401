/*
 * Checks an online event's sign-up form end to end, then checks the JSON its data object produces.
 * The first test serves the field list and a saved contact, waits until the form fills the first
 * applicant from that contact, types a reason, and submits twice. The first submit is refused
 * because of the contact's mobile, and the second goes through, sending the reason and the
 * applicants and opening the result screen. The second test builds the data object by hand and
 * parses its toString with Gson to check that quotes and backslashes survive.
 */
package com.zenromex.mobile.club.activeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.apply.LSActivePayResult;
import com.zenromex.mobile.club.model.NewApplyUpData;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The sign-up form of an online event: the fields the server asks for, filled from the saved contact and checked before sending; then sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class OnlineApplyTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Returns the last call to url's path, or null when none was made, which assertNull relies on.
	 */
	private StubServer.Call last(String url) {
		return Calls.last(server.getCalls(), url);
	}

	@Test
	public void theFormAsksForTheServersFieldsFillsTheContactRefusesAWrongMobileAndSends() throws Exception {
		SignIn.as("42");
		// The form builds its fields from this list of flags.
		server.write(C.TOPIC_ONLINE_APPLY_LIST, "{\"items\":[\"1\",\"0\",\"0\",\"1\",\"0\",\"0\",\"0\",\"0\",\"0\"]}");
		// The saved mobile has ten digits, one fewer than the "13800000000" typed later, which is
		// why the first submit is refused.
		server.write(C.CONTACTS_LIST, "{\"user_list\":[{\"name\":\"Li\",\"mobile\":\"1380000000\"}]}");
		LSOnLineApplayNew form = Robolectric.buildActivity(LSOnLineApplayNew.class,
				new Intent().putExtra("clubID", 5).putExtra("topicID", 8)).setup().visible().get();
		ListView list = form.findViewById(R.id.list);
		// Waits until the adapter's first item carries the contact's name, which shows the contact
		// has been applied.
		StubServerRule.idleUntil(() -> list.getAdapter() != null && "Li".equals(((NewApplyUpData) list.getAdapter().getItem(0)).name));
		View person = list.getAdapter().getView(0, null, list);
		assertEquals("Li", ((EditText) person.findViewById(R.id.club_apply_name)).getText().toString());
		((EditText) list.getAdapter().getView(1, null, list).findViewById(R.id.club_apply_reply)).setText("I know the way");

		form.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The refusal shows as a toast, and this is its text.
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		// The refusal happens before anything is sent, so no reply request exists yet.
		assertNull(last(C.TOPIC_ONLINE_REPLAY));
		// activity_id comes from the topicID extra, 8.
		assertEquals("8", last(C.TOPIC_ONLINE_APPLY_LIST).form.get("activity_id"));

		// With a right mobile the reason goes first, then the applicants, and the result screen opens.
		server.write(C.TOPIC_ONLINE_REPLAY, "{\"status\":\"OK\"}");
		server.write(C.TOPIC_ONLINE_SUBMIT_JOININFO, "{\"status\":\"OK\"}");
		((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.club_apply_mobile)).setText("13800000000");
		form.findViewById(R.id.btn_ok).performClick();
		// peekNextStartedActivity does not take the intent off the queue, so
		// getNextStartedActivity below still finds it.
		StubServerRule.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals("I know the way", last(C.TOPIC_ONLINE_REPLAY).form.get("content"));
		// apply_info carries the applicants, including the corrected mobile.
		assertTrue(last(C.TOPIC_ONLINE_SUBMIT_JOININFO).form.get("apply_info").contains("13800000000"));
		assertEquals(LSActivePayResult.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quotesAndBackslashesTypedIntoTheFormReachTheServerAsTyped() {
		NewApplyUpData data = new NewApplyUpData();
		data.name = "Li \"Xiao\"";
		data.addAdditionalInfo("备注", "1.8m \\ 5'11\"");
		// Parsing the output back with Gson fails, or returns other text, unless toString escapes
		// the quotes and backslashes.
		JsonObject sent = JsonParser.parseString(data.toString()).getAsJsonObject();
		assertEquals("Li \"Xiao\"", sent.get("name").getAsString());
		// Extra fields sit under "custom", keyed by the label given to addAdditionalInfo.
		assertEquals("1.8m \\ 5'11\"", sent.getAsJsonObject("custom").get("备注").getAsString());
	}
}
