// Stand-in for the Baidu map SDK (not served by any registry; no map is drawn here): the SDK's start call.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
