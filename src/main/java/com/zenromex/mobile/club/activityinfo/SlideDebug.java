/*
 * Holds the "slide" log tag and whether verbose logging for it was enabled at class load.
 */
package com.zenromex.mobile.club.activityinfo;

import android.util.Log;

public class SlideDebug {
    public static final String TAG = "slide";
    public static final boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
}
