/*
 * Contract for receiving broadcast events as an event code plus an untyped payload.
 */
package com.zenromex.mobile.kf.easemob.helpdesk.interfaces;

/**
 * IListener
 */

public interface IListener {

    void notifyEvent(String eventCode, Object obj);
}
