/*
 * Listens for connectivity broadcasts and tells an optional NetWorkChange listener whether the
 * newly connected network is wifi. Only a connected, available network leads to any action. Wifi
 * calls isWifi straight away. A non-wifi network is ignored the first time; after that it shows a
 * toast and then calls isNotWifi, unless VideoManager.noWifiPlay is set. Every notify method
 * returns quietly when no listener is set.
 */
package com.zenromex.mobile.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.zenromex.mobile.newhome.video.util.VideoManager;

/**
 * 接收网络改变的通知，非wifi环境时给出提示
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

    private NetWorkChange netWorkChange;

    /**
     * Starts true so that the first non-wifi broadcast is swallowed once; after that, every
     * non-wifi broadcast shows the toast. Setting it back to true suppresses the next one again.
     */
    private boolean showFristInInspect = true;

    public void setShowFristInInspect(boolean showFristInInspect) {
        this.showFristInInspect = showFristInInspect;
    }

    public void setNetWorkChange(NetWorkChange netWorkChange) {
        this.netWorkChange = netWorkChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo ni = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Without network info in the extra there is nothing to decide on, so the broadcast is
            // ignored.
            if (ni == null) {
                return;
            }
            // Disconnected or unavailable states fall through with no callback and no toast.
            if (State.CONNECTED == ni.getState() && ni.isAvailable()) {
                // wifi连接上与否
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    setIsWifi();
                } else {
                    // 第一次接收时不提示
                    if (showFristInInspect) {
                        showFristInInspect = false;
                        return;
                    }
                    ToastUtil.blackCenterToast(context, "当前为非wifi环境播放，注意流量消耗");
                    setNotWifi();
                }
            }
        }

    }

    public void setIsWifi() {
        if (null == netWorkChange) {
            return;
        }
        netWorkChange.isWifi();
    }

    public void setNotWifi() {
        // When VideoManager.noWifiPlay is true, the listener is not called, although onReceive has
        // already shown the toast.
        if (null != netWorkChange && !VideoManager.noWifiPlay) {
            netWorkChange.isNotWifi();
        }
    }

    public void setNoNetWork() {
        if (null == netWorkChange) {
            return;
        }
        netWorkChange.noNetWork();
    }

    public interface NetWorkChange {
        public void isWifi();

        public void isNotWifi();

        public void noNetWork();
    }

}
