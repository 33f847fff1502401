/*
 * Follows a sign-in through DataManager into SharedPreferencesHelper and back out through
 * Common.logOut. It runs under DemoApplication, the app class Robolectric is told to use. The
 * leading logOut clears any user an earlier test left, which the first isLogin check needs.
 */
package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class SignedInUserTest {

	/** A sign-in is saved, so the user read back on the next start is the same; logOut clears it. */
	@Test
	public void signInSurvivesInPreferencesUntilLogOut() {
		Common.logOut();
		assertFalse(Common.isLogin(null));
		UserBean user = new UserBean();
		user.setUser_id("42");
		user.setUserIdEncrypt("e42");
		user.setNickname("hiker");
		// setUser alone both signs the user in and writes the user to preferences, as the
		// read-back below shows.
		DataManager.getInstance().setUser(user);

		assertTrue(Common.isLogin(null));
		assertEquals("42", Common.getUserId());
		UserBean saved = SharedPreferencesHelper.getUser();
		assertEquals("42", saved.getUser_id());
		assertEquals("e42", saved.getUserIdEncrypt());
		assertEquals("hiker", saved.getNickname());

		Common.logOut();
		assertFalse(Common.isLogin(null));
		assertTrue(Common.isLogOut);
		// After logOut the stored user still reads back, but with an empty id.
		assertEquals("", SharedPreferencesHelper.getUser().getUser_id());
	}
}
