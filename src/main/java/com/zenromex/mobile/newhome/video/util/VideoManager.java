/*
 * Process-wide video settings kept in static fields: the VideoSendModel currently held, whether
 * play off Wi-Fi is allowed, the default mute choice and the last network state read.
 * getCanPlayStatus allows play when non-Wi-Fi play is permitted and otherwise only when Wi-Fi is
 * available. getNetWork rechecks the network and stores the result in netStatus.
 */
package com.zenromex.mobile.newhome.video.util;

import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.ToastUtil;

public class VideoManager {
    private static VideoSendModel videoSendModel;

    public static int ISNONETWORK = 2;//无网络
    public static int ISWIFI = 1;
    public static int IS4G = 0;
    /**
     * Reads as no network until getNetWork has run at least once.
     */
    public static int netStatus = ISNONETWORK;
    public static boolean isVideoSoundMute = true; //是否自动静音

    public static boolean noWifiPlay = true;//是否允许非wifi播放

    public static VideoSendModel getVideoSendModel() {
        return videoSendModel;
    }

    public static void setVideoSendModel(VideoSendModel videoSendModel) {
        VideoManager.videoSendModel = videoSendModel;
    }

    public static boolean isNoWifiPlay() {
        return noWifiPlay;
    }

    public static void setNoWifiPlay(boolean noWifiPlay) {
        VideoManager.noWifiPlay = noWifiPlay;
    }

    public static boolean getCanPlayStatus() {
        if (VideoManager.isNoWifiPlay()) {
            return true;
        } else {
            return DeviceInfo.isWifiAvailable();
        }
    }

    public static int getNetWork() {
        if (!DeviceInfo.haveNetWork()) {
            netStatus = ISNONETWORK;
        } else {
            netStatus = DeviceInfo.isWifiAvailable() ? ISWIFI : IS4G;
        }

        // Every call that finds a non-Wi-Fi connection shows the warning again, so repeated calls
        // repeat the toast.
        if (netStatus == IS4G) {

            ToastUtil.blackCenterToast(DemoApplication.getInstance(), "当前为非wifi环境播放，注意流量消耗");
        }

        return netStatus;
    }
}
