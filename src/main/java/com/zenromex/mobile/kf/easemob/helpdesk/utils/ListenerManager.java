/*
 * Keeps one lazily created, shared registry of IListener subscribers and passes each broadcast's
 * event code and payload to every registered listener, in the order they registered. Registering a
 * listener that is already present is ignored, so each listener is notified once per broadcast.
 */
package com.zenromex.mobile.kf.easemob.helpdesk.utils;

import com.zenromex.mobile.kf.easemob.helpdesk.interfaces.IListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ListenerManager
 */

public class ListenerManager {

    public static ListenerManager instance;

    public static ListenerManager getInstance() {
        if (null == instance) {
            instance = new ListenerManager();
        }
        return instance;
    }

    /**
     * The copy-on-write list lets sendBroadCast iterate over a snapshot, so listeners can register
     * or unregister during a broadcast without a ConcurrentModificationException.
     */
    private List<IListener> iListenerList = new CopyOnWriteArrayList<IListener>();

    /**
     * 注册监听
     */
    public void registerListener(IListener iListener) {
        if (!iListenerList.contains(iListener)) {
            iListenerList.add(iListener);
        }
    }

    /**
     * 取消注册监听
     */
    public void unRegisterListener(IListener iListener) {
        if (iListenerList.contains(iListener)) {
            iListenerList.remove(iListener);
        }
    }

    /**
     * 发送广播
     */
    public void sendBroadCast(String eventCode, Object obj) {

        for (IListener iListener : iListenerList) {
            iListener.notifyEvent(eventCode, obj);
        }

    }
}
