package com.zenromex.mobile.stub;

import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;

/** Signs a user in for a test, where the app keeps the signed-in user (DataManager). */
public final class SignIn {

	private SignIn() {
	}

	public static void as(String userId) {
		UserBean user = new UserBean();
		user.setUser_id(userId);
		DataManager.getInstance().setUser(user);
	}
}
