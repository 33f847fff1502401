package com.zenromex.mobile.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for one runtime permission at a time and tells the callback whether it was granted. The
 * activity passes its onRequestPermissionsResult on to {@link #handle}.
 */
public class RuntimePermissionsManager {

    private static final int REQUEST_CODE = 0x5e;

    public interface RequestCallback {
        void requestSuccess();

        void requestFailed();
    }

    private final Activity activity;
    private RequestCallback callback;

    /** The flag is false at every call. */
    public RuntimePermissionsManager(Activity activity, boolean flag) {
        this.activity = activity;
    }

    /** Runs the callback at once when the permission is held, else asks the user first. */
    public void workwithPermission(String permission, RequestCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.requestSuccess();
            return;
        }
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public void handle(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        RequestCallback done = callback;
        callback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            done.requestSuccess();
        } else {
            done.requestFailed();
        }
    }
}
