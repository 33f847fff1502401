/*
 * Contract for a push-notification service: set up with a Context, register or unregister, and
 * read or store the device token.
 */
package com.zenromex.mobile.util.push;

import android.content.Context;

public interface PushBase {
	public void init(Context context);
	public void RegisterPush();
	public void UnRegisterPush();
	public String getToken();
	public void setToken(String token);
}
