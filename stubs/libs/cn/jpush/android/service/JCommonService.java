// Stand-in for the JPush SDK (not served by any registry; no push server is reached from here): the service that the push SDK runs in; it binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
