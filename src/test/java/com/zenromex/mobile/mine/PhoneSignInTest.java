/*
 * Follows the sign-in chain for a signed-out user: the profile row in the settings starts
 * LSLoginActivity, the phone button starts LSPhoneLoginActivity for a result, and that screen
 * posts the number and SMS code. Each activity is built from the intent captured from the previous
 * one. A ten-digit number must not reach PHONE_LOGIN. An eleven-digit number signs in user 42, and
 * the returned result then finishes the login screen with loginOK.
 */
package com.zenromex.mobile.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.entry.LsSettingActivity;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.mine.login.LSPhoneLoginActivity;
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

/** Signing in by phone and SMS code, from a place that needs a signed-in user (the profile in the settings). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class PhoneSignInTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void theProfileAsksASignedOutUserToSignInByPhone() throws Exception {
		// An empty UserBean counts as signed out, so the profile row leads to sign-in.
		DataManager.getInstance().setUser(new UserBean());
		LsSettingActivity settings = Robolectric.buildActivity(LsSettingActivity.class).setup().get();
		settings.findViewById(R.id.layoutInfo).performClick();
		Intent toLogin = shadowOf(settings).getNextStartedActivity();
		assertEquals(LSLoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LSLoginActivity login = Robolectric.buildActivity(LSLoginActivity.class, toLogin).setup().get();
		login.findViewById(R.id.btnPhoneLogin).performClick();
		// The phone screen is started for a result, so it is read from
		// getNextStartedActivityForResult.
		Intent toPhone = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(LSPhoneLoginActivity.class.getName(), toPhone.getComponent().getClassName());

		// The answer is written before the screen is built and is only used once a valid number is
		// submitted.
		server.write(C.PHONE_LOGIN, "{\"user_id\":\"42\",\"nickname\":\"Li\",\"is_new\":\"0\"}");
		LSPhoneLoginActivity phone = Robolectric.buildActivity(LSPhoneLoginActivity.class, toPhone).setup().get();
		((EditText) phone.findViewById(R.id.etPhone)).setText("1381234567");
		((EditText) phone.findViewById(R.id.etSmsCode)).setText("2468");
		phone.findViewById(R.id.btnOk).performClick();
		// Running the main looper lets any posted work finish before checking that nothing was
		// sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("a number of ten digits is not sent", phone.isFinishing());
		for (StubServer.Call call : server.getCalls()) {
			assertFalse(call.path.equals(URI.create(C.PHONE_LOGIN).getPath()));
		}

		((EditText) phone.findViewById(R.id.etPhone)).setText("13812345678");
		phone.findViewById(R.id.btnOk).performClick();
		// The screen finishes only after the login answer is handled, so the wait ends once the
		// user has been stored.
		StubServerRule.idleUntil(phone::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
		assertEquals("42", DataManager.getInstance().getUser().getUser_id());
		// The login is the last recorded call, and its form carries the entered number and code.
		StubServer.Call call = server.getCalls().get(server.getCalls().size() - 1);
		assertEquals("13812345678", call.form.get("mobile"));
		assertEquals("2468", call.form.get("sms_code"));

		// The phone screen's result is not passed on to the separately built login screen, so it
		// is delivered to the login screen by hand.
		shadowOf(login).receiveResult(toPhone, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals(LoginStatus.loginOK, shadowOf(login).getResultIntent().getIntExtra("login", -1));
	}
}
