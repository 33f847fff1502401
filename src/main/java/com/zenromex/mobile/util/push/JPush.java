package com.zenromex.mobile.util.push;

import android.content.Context;

/**
 * The JPush provider. The JPush SDK is not served (stubs/ holds its receiver and message types), so
 * registering does nothing here and the token is the registration id that MyJPushMessageReceiver hands on.
 */
public class JPush implements PushBase {
	private String token;

	@Override
	public void init(Context context) {
	}

	@Override
	public void RegisterPush() {
	}

	@Override
	public void UnRegisterPush() {
		token = null;
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public void setToken(String token) {
		this.token = token;
	}
}
