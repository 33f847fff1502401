/*
 * Lazily builds one push provider through PushManagerJPush on the first init, then initialises and
 * registers it; getPushInstance is null before that.
 */
package com.zenromex.mobile.util;

import android.content.Context;

import com.zenromex.mobile.util.push.PushBase;

/**
 * Holds the push provider that PushManagerJPush creates, once init has run.
 */
public class PushManager {
	private static PushManager instance;
	private PushBase pushInstance;

	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void init(Context context) {
		// Later init calls do nothing.
		if (pushInstance == null) {
			pushInstance = new PushManagerJPush().create();
			pushInstance.init(context);
			pushInstance.RegisterPush();
		}
	}

	public PushBase getPushInstance() {
		return pushInstance;
	}
}
