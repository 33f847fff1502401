// Stand-in for the Tencent QQ open SDK (not served by any registry): a QQ sign-in and share service
// that nobody is signed in to. No QQ request was ever sent from here, so no result is QQ's.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    /** Returns false: the result is not one of QQ's, and the listener hears nothing. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Does nothing: no QQ result is waiting. */
    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
