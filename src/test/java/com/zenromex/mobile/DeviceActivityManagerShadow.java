package com.zenromex.mobile;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The Robolectric device's memory class is 0; the app sizes its image cache from it
 * (util.ImageLoaderOption), so this device reports a phone's 256 MB. Set in robolectric.properties.
 */
@Implements(ActivityManager.class)
public class DeviceActivityManagerShadow extends ShadowActivityManager {

    @Implementation
    @Override
    protected int getMemoryClass() {
        return 256;
    }
}
