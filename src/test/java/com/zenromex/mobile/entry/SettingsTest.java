/*
 * Drives the settings screens with a signed-in user set on DataManager before each test, plus
 * stubbed profile and update responses. The settings screen opens the profile screen for a result.
 * The profile screen asks for the user's info with the encrypted id and fills its fields, and the
 * signature screen sends an update and returns the new signature. Further cases cover the
 * birth-date picker for a profile without a birth date, a failed update followed by a retry, and
 * signing out.
 */
package com.zenromex.mobile.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.stub.Calls;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** The settings of the Mine tab: the profile with its signature, and signing out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class SettingsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() {
		// Both ids are set because requests are expected to carry the userIdEncrypt value as
		// user_id, not the plain id.
		UserBean user = new UserBean();
		user.setUser_id("42");
		user.setUserIdEncrypt("e42");
		DataManager.getInstance().setUser(user);
	}

	@Test
	public void theProfileShowsTheUserAndSavesANewSignature() throws Exception {
		// sex 0 is expected to show as the female label, and note fills the signature field.
		server.write(C.GET_SELF_INFO, "{\"nickname\":\"Li\",\"sex\":\"0\",\"note\":\"Walking\",\"mobile\":\"13800000000\"}");
		server.write(C.UPDATE_USER_INFO, "{\"error_code\":\"0\"}");
		LsSettingActivity settings = Robolectric.buildActivity(LsSettingActivity.class).setup().get();
		settings.findViewById(R.id.layoutInfo).performClick();
		// The profile screen is started for a result. Its intent is reused below, so the next
		// screen is built the way the settings screen asked for it.
		Intent toInfo = shadowOf(settings).getNextStartedActivityForResult().intent;

		LsSettingInfoActivity info = Robolectric.buildActivity(LsSettingInfoActivity.class, toInfo).setup().get();
		TextView sign = info.findViewById(R.id.change_sign_tv);
		// The profile arrives asynchronously, so the test waits for the signature text before
		// reading any field.
		StubServerRule.idleUntil(() -> sign.getText().length() > 0);
		assertEquals("Walking", sign.getText().toString());
		assertEquals("女", ((TextView) info.findViewById(R.id.change_sex_tv)).getText().toString());
		assertFalse("the birth-date picker shows only when asked for", info.findViewById(R.id.choose_borth_dp).isShown());
		boolean asked = false;
		for (StubServer.Call call : server.getCalls()) {
			// Calls are matched on the path of the URL only. The user_id form value must be e42,
			// the encrypted id, rather than 42.
			asked |= call.path.equals(URI.create(C.GET_SELF_INFO).getPath()) && "e42".equals(call.form.get("user_id"));
		}
		assertTrue("the profile is asked for the signed-in user", asked);

		sign.performClick();
		Intent toSign = shadowOf(info).getNextStartedActivityForResult().intent;
		LsChangeSelfSignActivity change = Robolectric.buildActivity(LsChangeSelfSignActivity.class, toSign).setup().get();
		((EditText) change.findViewById(R.id.tv_nickname)).setText("Climbing");
		change.findViewById(R.id.tv_save).performClick();
		// Saving waits for the update response before finishing, so the test polls isFinishing
		// instead of checking once.
		StubServerRule.idleUntil(change::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
		assertEquals("Climbing", shadowOf(change).getResultIntent().getStringExtra("sign"));
		// The last recorded call is the update. It carries the new note and also resends the
		// nickname loaded with the profile.
		StubServer.Call call = server.getCalls().get(server.getCalls().size() - 1);
		assertEquals("Climbing", call.form.get("note"));
		assertEquals("Li", call.form.get("nickname"));
	}

	/** The profile screen, open on the profile that the stand-in gives. */
	private LsSettingInfoActivity profile(String json) throws Exception {
		// The response must be written before the screen is built, because the screen asks for the
		// profile during setup.
		server.write(C.GET_SELF_INFO, json);
		LsSettingInfoActivity info = Robolectric.buildActivity(LsSettingInfoActivity.class).setup().get();
		// Waits for both the request and the filled signature, so callers act on a loaded profile;
		// this relies on the JSON having a non-empty note.
		StubServerRule.idleUntil(() -> Calls.last(server.getCalls(), C.GET_SELF_INFO) != null
				&& ((TextView) info.findViewById(R.id.change_sign_tv)).getText().length() > 0);
		return info;
	}

	@Test
	public void aProfileWithNoBirthDateOpensTheDatePicker() throws Exception {
		// The profile has no birth date, and tapping the date field must still open the picker.
		LsSettingInfoActivity info = profile("{\"nickname\":\"Li\",\"note\":\"Walking\"}");
		info.findViewById(R.id.change_born_time_tv).performClick();
		assertTrue(info.findViewById(R.id.choose_borth_dp).isShown());
	}

	@Test
	public void aFailedBirthDateUpdateKeepsTheNicknameForTheNext() throws Exception {
		LsSettingInfoActivity info = profile("{\"nickname\":\"Li\",\"note\":\"Walking\"}");
		// error_code 1 makes the first save fail and show the retry toast that the next line waits
		// for.
		server.write(C.UPDATE_USER_INFO, "{\"error_code\":\"1\",\"error\":\"busy\"}");
		info.findViewById(R.id.borth_ok).performClick();
		StubServerRule.idleUntil(() -> "数据提交失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
		server.write(C.UPDATE_USER_INFO, "{\"error_code\":\"0\"}");
		// The retry must still carry the nickname loaded from the profile, which shows the failed
		// attempt did not clear it.
		info.findViewById(R.id.borth_ok).performClick();
		// Two update calls in all: the failed one and the retry.
		StubServerRule.idleUntil(() -> Calls.to(server.getCalls(), C.UPDATE_USER_INFO).size() == 2);
		assertEquals("Li", Calls.last(server.getCalls(), C.UPDATE_USER_INFO).form.get("nickname"));
	}

	@Test
	public void signingOutLeavesNobodySignedIn() {
		LsSettingActivity settings = Robolectric.buildActivity(LsSettingActivity.class).setup().get();
		// No stub response is written here, so sign-out is judged only by its local effects: the
		// screen finishing and the stored user id becoming empty.
		settings.findViewById(R.id.btnLogout).performClick();
		assertTrue(settings.isFinishing());
		assertFalse(Common.notEmpty(Common.getUserId()));
	}
}
